/*
 * Same wiring as SystemWebView, but on the com.tencent.smtt.sdk WebView: JavaScript on, a plain
 * WebViewClient, and a JsBridge under jzmyBridge whose scripts go through evaluateJavascript.
 */
package com.jz.jzmy.utilsweb;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends WebView implements WebViewJavascriptBridge {
    private final JsBridge bridge = new JsBridge(script -> evaluateJavascript(script, null));

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
        addJavascriptInterface(bridge, "jzmyBridge");
    }

    @Override
    public JsBridge bridge() {
        return bridge;
    }
}
