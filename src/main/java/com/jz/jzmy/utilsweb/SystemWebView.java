/*
 * Platform WebView with JavaScript enabled that exposes its own JsBridge to pages as jzmyBridge
 * and runs the bridge's outgoing scripts through evaluateJavascript.
 */
package com.jz.jzmy.utilsweb;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SystemWebView extends WebView implements WebViewJavascriptBridge {
    /**
     * Field initialisers run before the constructor body, so bridge already exists when
     * addJavascriptInterface is reached.
     */
    private final JsBridge bridge = new JsBridge(script -> evaluateJavascript(script, null));

    public SystemWebView(Context context, AttributeSet attrs) {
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
