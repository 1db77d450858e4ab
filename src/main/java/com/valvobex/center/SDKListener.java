/*
 * Results the SDK centre reports back; MainActivity implements it and relays the first three to
 * the page.
 */
package com.valvobex.center;

public interface SDKListener {
    void onInit(int code, String msg);

    void onLogin(int code, String msg);

    void onLogout(int code, String msg);

    void onExit();
}
