/*
 * Hosts the game page in a web view and links it to the SDK centre. onCreate builds the view,
 * registers the bridge handlers the page can call, starts loading the game URL and only then calls
 * center.init with this activity as its listener. Each handler turns a page call into an SSCenter
 * call, and the onInit, onLogin and onLogout results go back to the page as {code, msg} JSON
 * through toPage. Resume and pause are passed on to the web view and SSPSDK.
 */
package com.jz.jzmy;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jz.jzmy.util.AppUtils;
import com.jz.jzmy.util.GameConfig;
import com.jz.jzmy.util.LogUtil;
import com.jz.jzmy.utilsweb.H5WebViewManager;
import com.valvobex.center.SDKListener;
import com.valvobex.center.SSCenter;
import com.valvobex.psdk.SSPSDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class MainActivity extends Activity implements SDKListener {
    private final H5WebViewManager web = H5WebViewManager.getInstance();
    private final SSCenter center = SSCenter.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SSPSDK.getInstance().init(this);
        setContentView(web.initWebView(this, AppUtils.isUseX5WebView()));
        web.registerHandler("login", (data, function) -> center.login());
        web.registerHandler("logout", (data, function) -> center.logout());
        web.registerHandler("realName", (data, function) -> center.realName());
        web.registerHandler("exit", (data, function) -> center.exit());
        // Replies to the page with the age as text, so an age of 0 is sent as "0".
        web.registerHandler("getUserAge", (data, function) -> function.onCallBack("" + center.getUserAge()));
        web.registerHandler("gameInitReport", (data, function) -> {
            try {
                // A body that is not JSON is only logged and the page gets no reply; missing keys
                // read as status 0 and reason "".
                JSONObject report = new JSONObject(data);
                center.gameInitReport(report.optInt("status"), report.optString("reason"));
            } catch (JSONException e) {
                LogUtil.e("gameInitReport: " + data, e);
            }
        });
        web.loadUrl(GameConfig.GAME_URL(), new HashMap<>());
        // Runs last, after every handler exists and the page load has been started.
        center.init(this, this);
    }

    @Override
    public void onInit(int code, String msg) {
        toPage("onInit", code, msg);
    }

    @Override
    public void onLogin(int code, String msg) {
        toPage("onLogin", code, msg);
    }

    @Override
    public void onLogout(int code, String msg) {
        toPage("onLogout", code, msg);
    }

    @Override
    public void onExit() {
        finish();
    }

    private void toPage(String handlerName, int code, String msg) {
        // Builds the message by hand: code stays a bare number and quote() escapes msg, so code
        // 1000 with msg a"b gives {"code":1000,"msg":"a\"b"}. With a null callback, JsBridge sends
        // no callbackId, so the page is not asked to reply.
        web.callHandler(handlerName, "{\"code\":" + code + ",\"msg\":" + JSONObject.quote(msg) + "}", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        web.onResume();
        SSPSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        web.onPause();
        SSPSDK.getInstance().onPause();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the activity directly; with no page history it
        // hands over to center.exit(), and finish() here happens only in onExit.
        if (!web.canGoBack()) center.exit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        center.onConfigurationChanged();
    }

    @Override
    protected void onDestroy() {
        // Releases the web view before the activity's own teardown.
        web.destroy();
        super.onDestroy();
    }
}
