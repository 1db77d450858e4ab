/*
 * Central SDK entry point holding one shared state for init, login, logout and exit. init stores
 * the activity and listener, opens the local database and requests server config through
 * UserAction. The response caches contact and area settings, sets the visitor flags and protocol
 * URL, and either moves status to Initialized or shows a blocking emulator dialog. Checks compare
 * enum ordinals, so Default < Initialized < Logined < Logouted. Exit paths clear the listener and
 * the static instance, so the next getInstance starts fresh.
 */
package com.valvobex.center;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.valvobex.center.bean.RoleBean;
import com.valvobex.center.controller.DBHelper;
import com.valvobex.center.controller.Floating;
import com.valvobex.center.controller.LoginController;
import com.valvobex.center.controller.UserAction;
import com.valvobex.center.widget.ContactDialog;
import com.valvobex.center.widget.NormalDialog;
import com.valvobex.center.widget.RealNameDialog;
import com.valvobex.center.widget.SSToast;
import com.valvobex.utils.ResourceHelper;
import com.valvobex.utils.SDKUtils;
import com.valvobex.utils.http.HttpListener;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SDK 主页面 提供初始化、登陆、退出、登出等接口
 */
public class SSCenter {
    /**
     * Comes from init; dialogs, preferences and reports use it, so most methods assume init ran
     * first.
     */
    private Activity mActivity;
    private RoleBean roleBean;
    private SDKListener mListener;
    /**
     * Starts at Default and is compared by ordinal, so the enum constants must keep their declared
     * order.
     */
    private Status status = Status.Default;
    /**
     * Volatile, paired with the synchronized getInstance. Exit paths set it to null so that a
     * later getInstance builds a new center.
     */
    private static volatile SSCenter mCenter;
    /**
     * Kept in a field so the contact dialog's dismiss listener can show it again.
     */
    private NormalDialog dialog;
    /**
     * Holds whole seconds, not milliseconds. It is 0 before the first login, so that call always
     * passes the throttle.
     */
    private long lastLoginTime; // 上次调用登陆的时间
    /**
     * This and the two flags below come from the init response; each is true only when the server
     * sends 1.
     */
    private boolean visitorOn;
    private boolean visitorAutoLogin;
    private boolean visitorShowP;
    private String protocolUrl;

    public static synchronized SSCenter getInstance() {
        if (mCenter == null) {
            mCenter = new SSCenter();
        }
        return mCenter;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public SDKListener getListener() {
        return mListener;
    }

    public RoleBean getRoleBean() {
        return roleBean;
    }

    public void setRoleBean(RoleBean roleBean) {
        this.roleBean = roleBean;
    }

    public boolean isVisitorOn() {
        return visitorOn;
    }

    public boolean isVisitorAutoLogin() {
        return visitorAutoLogin;
    }

    public boolean isVisitorShowP() {
        return visitorShowP;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    /**
     * mActivity and mListener are stored before the request so the asynchronous callbacks can use
     * them. The callbacks call mListener without a null check, so the listener must be non-null.
     */
    public void init(Activity activity, SDKListener sdkListener) {
        mActivity = activity;
        mListener = sdkListener;
        DBHelper.getInstance().init(mActivity);
        UserAction.init(activity, new HttpListener() {
            @Override
            public void onResponse(JSONObject object) {
                // 保存init接口的返回参数
                Map<String, String> map = new ArrayMap<>();
                map.put("customerQQ", object.optString("customerQQ"));
                map.put("customerTEL", object.optString("customerTEL"));
                map.put("wxOfficeNo", object.optString("wxOfficeNo"));
                map.put("aliPhoneAuthKey", object.optString("aliPhoneAuthKey"));
                map.put("wxAppId", object.optString("wxAppId"));
                JSONArray array = object.optJSONArray("areaCode");
                // A missing areaCode array is saved as an empty string rather than null.
                map.put("areas", array == null ? "" : array.toString());
                map.put("activeTime", object.optString("activeTime"));
                SDKUtils.saveSP(mActivity, map);

                String errCode = object.optString("errorCode");
                // A missing key counts as 0. For example, tourist=1 makes visitorOn true, while 0
                // or absent leaves it false.
                visitorOn = object.optInt("tourist", 0) == 1;
                visitorAutoLogin = object.optInt("touristAutoLogin", 0) == 1;
                visitorShowP = object.optInt("touristProtocol", 0) == 1;
                // Falls back to the built-in agreement page when the response has no protocolUrl.
                protocolUrl = object.optString("protocolUrl", "https://agreement.sdk-host.example/web/agreement.html");
                // An empty or missing errorCode means success. Any other text leaves status
                // unchanged and opens the emulator dialog showing that code.
                if (TextUtils.isEmpty(errCode)) {
                    status = Status.Initialized;
                    mListener.onInit(1000, "init success!");
                    // Uses 1 as the report type, where gameInitReport uses 2; the next argument is
                    // 1 for success and 0 for failure.
                    UserAction.report(activity, 1, 1, "SDK初始化成功");
                } else {
                    mListener.onInit(1001, errCode);
                    UserAction.report(activity, 1, 0, "模拟器环境启动");
                    emulatorTip(errCode);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                SSToast.showToast(mActivity, error, false, true);
                mListener.onInit(1001, error);
                UserAction.report(activity, 1, 0, error);
            }
        });
    }

    /**
     * 模拟器环境下的弹窗提示
     */
    private void emulatorTip(String errCode) {
        String content = ResourceHelper.getStringById(mActivity, "ssc_emulator_tips") + errCode;
        String negative = ResourceHelper.getStringById(mActivity, "ssc_contact_us_title");
        String positive = ResourceHelper.getStringById(mActivity, "ssc_exit_yes");
        // The negative button opens the contact dialog. The positive button shuts the SDK down and
        // finishes the activity.
        dialog = new NormalDialog(mActivity, content, negative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactDialog cDialog = new ContactDialog(mActivity);
                cDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Shows the emulator dialog again once the contact dialog closes.
                        SSCenter.this.dialog.show();
                    }
                });
                cDialog.show();
            }
        }, positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Teardown order is the database, then the listener, the shared instance and
                // finally the activity.
                DBHelper.getInstance().destroy();
                mListener = null;
                mCenter = null;
                mActivity.finish();
            }
        });
        // Not cancelable, so the back key cannot dismiss it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 游戏初始化结果上报
     *
     * @param status    0代表失败，1代表成功
     * @param reason    失败时候，上传的原因
     */
    public void gameInitReport(final int status, final String reason) {
        UserAction.report(mActivity, 2, status, reason);
    }

    /**
     * 登陆接口调用
     */
    public void login() {
        // The ordinal check also lets Logouted through, so login works again after logout; only
        // Default is refused.
        if (status.ordinal() < Status.Initialized.ordinal()) {
            if (mListener != null) {
                mListener.onLogin(1001, "not init success!");
            }
            return;
        }
        // The throttle works in whole seconds. With lastLoginTime 98 and now 100, 100 - 98 = 2 <
        // 3, so the call is rejected; at 101 it passes. Rejected calls do not update
        // lastLoginTime.
        if ((System.currentTimeMillis() / 1000) - lastLoginTime < 3) {
            if (mListener != null) {
                mListener.onLogin(1001, "frequently call login!");
            }
            return;
        }
        // Removes the floating view from the current session before logging in again.
        if (status.ordinal() == Status.Logined.ordinal()) {
            Floating.getInstance().destroyFloat();
        }
        lastLoginTime = System.currentTimeMillis() / 1000;
        // Role info belongs to the previous session, so it is cleared before the login flow
        // starts.
        roleBean = null; // 重置角色信息
        LoginController.getInstance().login(mActivity);
    }

    /**
     * 获取用户年龄
     *
     * @return 用户年龄，未登录时返回0
     */
    public int getUserAge() {
        // Only Logined counts, so Logouted also returns 0.
        if (status.ordinal() != Status.Logined.ordinal()) {
            return 0;
        }
        return LoginController.getInstance().getCurrUser().getAge();
    }

    /**
     * Asks for confirmation first. Only the positive button opens RealNameDialog, whose own click
     * listener does nothing here.
     */
    public void realName() {
        String content = ResourceHelper.getStringById(mActivity, "ssc_pay_tip1");
        String negative = ResourceHelper.getStringById(mActivity, "ssc_left_no");
        String positive = ResourceHelper.getStringById(mActivity, "ssc_right_ok");
        new NormalDialog(mActivity, content, negative, null, positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RealNameDialog(mActivity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        }).show();
    }

    /**
     * 屏幕旋转通知SDK
     */
    public void onConfigurationChanged() {
        Floating.getInstance().onConfigurationChanged();
    }

    /**
     * 登出接口
     */
    public void logout() {
        // The ordinal check admits both Logined and Logouted, so a repeated logout runs the
        // teardown and the listener again.
        if (status.ordinal() < Status.Logined.ordinal()) {
            return;
        }
        LoginController.getInstance().destroy();
        Floating.getInstance().destroyFloat();
        status = Status.Logouted;
        if (mListener != null) {
            mListener.onLogout(1000, "logout success!");
        }
    }

    /**
     * 退出游戏
     */
    public void exit() {
        // Dialog work is posted to the UI thread, so exit may be called from any thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String content = ResourceHelper.getStringById(mActivity, "ssc_exit_tips");
                String negative = ResourceHelper.getStringById(mActivity, "ssc_exit_no");
                String positive = ResourceHelper.getStringById(mActivity, "ssc_exit_yes");
                new NormalDialog(mActivity, content, negative, null, positive, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A confirmed exit tears down login, floating view and database, then
                        // notifies the game before dropping the listener and instance. Unlike the
                        // emulator path, it does not finish the activity.
                        LoginController.getInstance().destroy();
                        Floating.getInstance().destroyFloat();
                        DBHelper.getInstance().destroy();
                        if (mListener != null) {
                            mListener.onExit();
                        }
                        mListener = null;
                        mCenter = null;
                    }
                }).show();
            }
        });
    }

    public enum Status {
        Default,
        Initialized,
        Logined,
        Logouted;
    }
}
