/*
 * AlertDialog with a message plus negative and positive buttons that adapt View.OnClickListener
 * callbacks. A click passes the pressed Button to its listener, a null listener is skipped, and
 * the dialog closes either way.
 */
package com.valvobex.center.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class NormalDialog extends AlertDialog {
    public NormalDialog(Context context, String content, String negative, View.OnClickListener onNegative,
                        String positive, View.OnClickListener onPositive) {
        super(context);
        setMessage(content);
        setButton(BUTTON_NEGATIVE, negative, (d, which) -> click(onNegative, which));
        setButton(BUTTON_POSITIVE, positive, (d, which) -> click(onPositive, which));
    }

    private void click(View.OnClickListener listener, int which) {
        if (listener != null) listener.onClick(getButton(which));
    }
}
