/*
 * Default methods route sends, handler calls and registrations to the JsBridge returned by
 * bridge(). The plain send passes a null handler name.
 */
package com.jz.jzmy.utilsweb;

public interface WebViewJavascriptBridge {
	JsBridge bridge();

	default void send(String data) {
		bridge().call(null, data, null);
	}

	default void send(String data, CallBackFunction responseCallback) {
		bridge().call(null, data, responseCallback);
	}

	default void registerHandler(String handlerName, BridgeHandler handler) {
		bridge().register(handlerName, handler);
	}

	default void callHandler(String handlerName, String data, CallBackFunction callBack) {
		bridge().call(handlerName, data, callBack);
	}
}
