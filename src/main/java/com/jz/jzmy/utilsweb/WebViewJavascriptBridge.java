package com.jz.jzmy.utilsweb;

/**
 * send with a callback lets the page's reply arrive through CallBackFunction.
 */
public interface WebViewJavascriptBridge {
	
	void send(String data);

	void send(String data, CallBackFunction responseCallback);
}
