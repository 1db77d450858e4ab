// Stand-in for Kuaishou's ad SDK: keeps what it is told in events.
package com.kwai.monitor.log;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TurboAgent {
    /**
     * In this stub each call is only appended here as text, and nothing is sent to the ad service.
     */
    public static final List<String> events = new ArrayList<>();

    public static void init(TurboConfig c) {
        events.add("init appId=" + c.appId + " appName=" + c.appName + " channel=" + c.appChannel);
    }

    public static void registerOAIDListener(Context context, OAIDListener listener) {
    }

    public static void onPageResume(Context context) {
        events.add("pageResume");
    }

    public static void onPagePause(Context context) {
        events.add("pagePause");
    }

    public static void onRegister() {
        events.add("register");
    }

    public static void onPay(double amount) {
        events.add("pay " + amount);
    }
}
