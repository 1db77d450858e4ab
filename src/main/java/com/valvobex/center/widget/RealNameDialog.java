/*
 * Name and ID-card form that posts both to /realName with the current user's token, or "" when
 * nobody is logged in. On success it stores the answer's age on that user, closes itself and calls
 * the listener with its OK button. On failure it only shows a toast and stays open for correction.
 */
package com.valvobex.center.widget;

import android.app.Activity;
import android.view.View;

import com.valvobex.center.bean.UserBean;
import com.valvobex.center.controller.LoginController;
import com.valvobex.utils.http.HttpListener;
import com.valvobex.utils.http.HttpUtils;

import org.json.JSONObject;

public class RealNameDialog extends FormDialog {
    public RealNameDialog(Activity activity, View.OnClickListener listener) {
        super(activity, "ssc_realname_title", (dialog, values) -> {
            // Read at submit time, so a login made while the form is open is picked up.
            UserBean user = LoginController.getInstance().getCurrUser();
            HttpUtils.post("/realName", new HttpListener() {
                @Override
                public void onResponse(JSONObject object) {
                    user.setAge(object.optInt("age"));
                    dialog.dismiss();
                    listener.onClick(dialog.getButton(BUTTON_POSITIVE));
                }

                @Override
                public void onFailed(int code, String error) {
                    SSToast.showToast(activity, error, false, true);
                }
            }, "token", user == null ? "" : user.getToken(), "name", values[0], "idCard", values[1]);
        }, "ssc_name_hint", "ssc_idcard_hint");
    }
}
