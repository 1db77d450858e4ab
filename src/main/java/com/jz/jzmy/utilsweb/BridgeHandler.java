/*
 * Receives a named bridge call's data and a function for replying.
 */
package com.jz.jzmy.utilsweb;

public interface BridgeHandler {

	void handler(String data, CallBackFunction function);

}
