/*
 * Carries messages both ways between the page and native code. The page calls callHandler or
 * response on the object exposed as jzmyBridge; both hop to the main thread and look up a
 * registered handler or a pending callback. Each outgoing message is one JSON object wrapped in a
 * _handleMessageFromNative script and handed to the evaluator.
 */
package com.jz.jzmy.utilsweb;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The page's jzmyBridge (README). */
public class JsBridge {
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final Handler ui = new Handler(Looper.getMainLooper());
    private final CallBackFunction evaluator;
    private int nextId;

    JsBridge(CallBackFunction evaluator) {
        this.evaluator = evaluator;
    }

    void register(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    void call(String handlerName, String data, CallBackFunction callBack) {
        // Ids count up from native_1; without a callback no id is made and nothing is parked.
        String id = callBack == null ? null : "native_" + ++nextId;
        if (callBack != null) callbacks.put(id, callBack);
        toPage("handlerName", handlerName, "data", data, "callbackId", id);
    }

    @JavascriptInterface
    public void callHandler(String handlerName, String data, String callbackId) {
        // JavaScript-interface methods run on a WebView background thread, so the lookup and the
        // handler run on the main looper instead.
        ui.post(() -> {
            BridgeHandler handler = handlers.get(handlerName);
            // An unknown handler name is ignored and the page gets no reply.
            if (handler != null) {
                handler.handler(data, response -> toPage("responseId", callbackId, "responseData", response));
            }
        });
    }

    @JavascriptInterface
    public void response(String callbackId, String data) {
        ui.post(() -> {
            // remove makes each callback fire at most once; a repeated or unknown id does nothing.
            CallBackFunction callBack = callbacks.remove(callbackId);
            if (callBack != null) callBack.onCallBack(data);
        });
    }

    private void toPage(String... message) {
        Map<String, String> json = new HashMap<>();
        // Takes key/value pairs and drops pairs whose value is null, so call("onLogin", "hi",
        // null) sends {"data":"hi","handlerName":"onLogin"}, with keys in HashMap order.
        for (int i = 0; i < message.length; i += 2) if (message[i + 1] != null) json.put(message[i], message[i + 1]);
        evaluator.onCallBack("WebViewJavascriptBridge._handleMessageFromNative(" + new JSONObject(json) + ");");
    }
}
