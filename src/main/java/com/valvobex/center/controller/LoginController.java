/*
 * Runs the login flow and keeps the logged-in user. When visitor login and auto-login are both on,
 * login posts a visitor request at once. Otherwise it shows a two-field form prefilled with the
 * last saved account, with an optional visitor button and protocol message. On success, request
 * stores a UserBean, remembers the account, closes the form, marks SSCenter as Logined, shows the
 * floating ball and reports 1000 with the raw answer. On failure it shows a toast and reports
 * 1001, leaving the form open for another try.
 */
package com.valvobex.center.controller;

import android.app.Activity;
import android.text.InputType;

import com.valvobex.center.SDKListener;
import com.valvobex.center.SSCenter;
import com.valvobex.center.bean.UserBean;
import com.valvobex.center.widget.FormDialog;
import com.valvobex.center.widget.SSToast;
import com.valvobex.utils.ResourceHelper;
import com.valvobex.utils.http.HttpListener;
import com.valvobex.utils.http.HttpUtils;

import org.json.JSONObject;

public class LoginController {
    private static LoginController instance;
    private UserBean currUser;
    private FormDialog dialog;

    public static synchronized LoginController getInstance() {
        if (instance == null) instance = new LoginController();
        return instance;
    }

    public UserBean getCurrUser() {
        return currUser;
    }

    public void login(Activity activity) {
        SSCenter center = SSCenter.getInstance();
        if (center.isVisitorOn() && center.isVisitorAutoLogin()) {
            request(activity, "visitor", "1");
            return;
        }
        dialog = new FormDialog(activity, "ssc_login_title",
                (d, values) -> request(activity, "account", values[0], "password", values[1]),
                "ssc_account_hint", "ssc_password_hint");
        // Masks the password field's input.
        dialog.fields[1].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        dialog.fields[0].setText(DBHelper.getInstance().lastAccount());
        if (center.isVisitorOn()) {
            // AlertDialog dismisses itself after a neutral click, so the form closes as the
            // visitor request goes out.
            dialog.setButton(FormDialog.BUTTON_NEUTRAL, ResourceHelper.getStringById(activity, "ssc_visitor_login"),
                    (d, which) -> request(activity, "visitor", "1"));
        }
        if (center.isVisitorShowP()) {
            dialog.setMessage(ResourceHelper.getStringById(activity, "ssc_protocol") + center.getProtocolUrl());
        }
        dialog.show();
    }

    /**
     * params are form pairs: ("account", name, "password", pw) has length 4 and ("visitor", "1")
     * has 2. HttpUtils delivers both callbacks on the main thread, so the view work below runs on
     * the UI thread.
     */
    private void request(Activity activity, String... params) {
        HttpUtils.post("/login", new HttpListener() {
            @Override
            public void onResponse(JSONObject object) {
                currUser = new UserBean(object);
                // Only the four-param account form saves params[1]; a visitor login leaves
                // lastAccount unchanged.
                if (params.length == 4) DBHelper.getInstance().saveAccount(params[1]);
                if (dialog != null) dialog.dismiss();
                SSCenter.getInstance().setStatus(SSCenter.Status.Logined);
                Floating.getInstance().showFloat(activity);
                answer(1000, object.toString());
            }

            @Override
            public void onFailed(int code, String error) {
                SSToast.showToast(activity, error, false, true);
                answer(1001, error);
            }
        }, params);
    }

    private static void answer(int code, String msg) {
        // With no listener set, the result is dropped.
        SDKListener listener = SSCenter.getInstance().getListener();
        if (listener != null) listener.onLogin(code, msg);
    }

    public void destroy() {
        currUser = null;
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }
}
