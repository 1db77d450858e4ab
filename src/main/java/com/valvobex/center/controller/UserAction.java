/*
 * Thin wrappers over HttpUtils.post. init sends the device model to /init with the caller's
 * listener, while report posts type, status and reason to /report with no listener, so its outcome
 * is never seen.
 */
package com.valvobex.center.controller;

import android.app.Activity;
import android.os.Build;

import com.valvobex.utils.http.HttpListener;
import com.valvobex.utils.http.HttpUtils;

public class UserAction {
    public static void init(Activity activity, HttpListener listener) {
        HttpUtils.post("/init", listener, "model", Build.MODEL);
    }

    public static void report(Activity activity, int type, int status, String reason) {
        HttpUtils.post("/report", null, "type", "" + type, "status", "" + status, "reason", reason);
    }
}
