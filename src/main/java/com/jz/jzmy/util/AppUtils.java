/*
 * Chooses the X5 web view only below Android 6.0 (API 23).
 */
package com.jz.jzmy.util;

import android.os.Build;

public class AppUtils {


    public static Boolean isUseX5WebView() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
