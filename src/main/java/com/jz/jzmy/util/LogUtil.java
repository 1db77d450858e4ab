/*
 * Thin wrapper over android.util.Log that prints nothing unless GameConfig.JYMY_LOG_DEBUG is true,
 * and that flag is false as declared, so output appears only if some code sets the public static
 * to true. Overloads without a tag use the shared tag below, and the rest pass the caller's tag
 * through.
 */
package com.jz.jzmy.util;

import android.util.Log;

public class LogUtil {

    private static final String LOG_TAG = "jzmySDK_log";

    public LogUtil() {
    }

    public static void i(String tag, String msg) {
        if (GameConfig.JYMY_LOG_DEBUG)
                Log.i(tag, msg);
    }

    public static void i(String msg) {
        if (GameConfig.JYMY_LOG_DEBUG)
                Log.i(LOG_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (GameConfig.JYMY_LOG_DEBUG)
                Log.d(tag, msg);
    }

    public static void d(String msg) {
        if (GameConfig.JYMY_LOG_DEBUG)
                Log.d(LOG_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (GameConfig.JYMY_LOG_DEBUG)
                Log.e(tag, msg);
    }

    public static void e(String msg) {
        if (GameConfig.JYMY_LOG_DEBUG)
                Log.e(LOG_TAG, msg);
    }

    public static void e(String msg, Throwable throwable) {
        if (GameConfig.JYMY_LOG_DEBUG)
                Log.e(LOG_TAG, msg, throwable);
    }


}
