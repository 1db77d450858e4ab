/*
 * Keeps at most one square label on the activity's decor view. showFloat removes any earlier label
 * before adding a new one, and destroyFloat detaches it. onConfigurationChanged pulls it back
 * inside the screen after a size change, with the single instance holding the view between these
 * calls.
 */
package com.valvobex.center.controller;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvobex.utils.ResourceHelper;

public class Floating {
    private static Floating instance;
    private TextView ball;

    public static synchronized Floating getInstance() {
        if (instance == null) instance = new Floating();
        return instance;
    }

    public void showFloat(Activity activity) {
        destroyFloat();
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // 48 dp in pixels: density 2.0 gives 96, so on a 1080-pixel-wide screen x is 984, flush
        // right, and y sits at two thirds of the height.
        int size = (int) (48 * screen.density);
        ball = new TextView(activity);
        ball.setText(ResourceHelper.getStringById(activity, "ssc_account_hint"));
        ball.setTextColor(0xFFFFFFFF);
        ball.setBackgroundColor(0xFFE65100);
        ball.setX(screen.widthPixels - size);
        ball.setY(screen.heightPixels * 2 / 3f);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(ball, size, size);
    }

    public void destroyFloat() {
        if (ball != null && ball.getParent() != null) ((ViewGroup) ball.getParent()).removeView(ball);
        ball = null;
    }

    public void onConfigurationChanged() {
        if (ball == null) return;
        DisplayMetrics screen = ball.getResources().getDisplayMetrics();
        int size = ball.getLayoutParams().width;
        // Clamps only toward the top and left, using the size addView stored in the layout params:
        // after a change to a height of 1080, a 96-pixel ball at y 1440 moves to 984, while one
        // already inside stays put.
        ball.setX(Math.min(ball.getX(), screen.widthPixels - size));
        ball.setY(Math.min(ball.getY(), screen.heightPixels - size));
    }
}
