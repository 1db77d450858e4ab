/*
 * Receives the string reply sent back through the bridge.
 */
package com.jz.jzmy.utilsweb;

public interface CallBackFunction {
	 void onCallBack(String data);
}
