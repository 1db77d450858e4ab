/*
 * Debug logging that writes only while the static DEBUG flag, false at start, is true.
 */
package com.valvobex.utils;

import android.util.Log;

public class SDKLogger {
    public static boolean DEBUG = false;

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, msg);
    }
}
