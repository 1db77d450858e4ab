/*
 * Shows a short or long toast through runOnUiThread, so callers on any thread can use it.
 */
package com.valvobex.center.widget;

import android.app.Activity;
import android.widget.Toast;

public class SSToast {
    public static void showToast(Activity activity, String msg, boolean isLong, boolean center) {
        activity.runOnUiThread(() -> Toast.makeText(activity, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }
}
