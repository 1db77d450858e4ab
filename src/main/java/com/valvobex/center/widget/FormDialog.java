/*
 * An AlertDialog with one EditText per hint resource name, stacked vertically, whose OK button
 * submits only when every field has text. The OK listener is swapped in on show, which keeps the
 * dialog open after a click. submit gets the trimmed values in hint order, and closing is left to
 * the caller.
 */
package com.valvobex.center.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valvobex.utils.ResourceHelper;

import java.util.Arrays;

public class FormDialog extends AlertDialog {
    public interface Submit {
        void onSubmit(FormDialog dialog, String[] values);
    }

    /**
     * Public so callers can set input types and prefill text; the index matches the hint order.
     */
    public final EditText[] fields;

    public FormDialog(Activity activity, String title, Submit submit, String... hints) {
        super(activity);
        setTitle(ResourceHelper.getStringById(activity, title));
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        fields = new EditText[hints.length];
        for (int i = 0; i < hints.length; i++) {
            fields[i] = new EditText(activity);
            fields[i].setHint(ResourceHelper.getStringById(activity, hints[i]));
            layout.addView(fields[i]);
        }
        setView(layout);
        // getButton returns null until the dialog is shown, so a null listener creates the button
        // now and the real one is attached in the show listener.
        setButton(BUTTON_POSITIVE, ResourceHelper.getStringById(activity, "ssc_right_ok"), (OnClickListener) null);
        setOnShowListener(d -> getButton(BUTTON_POSITIVE).setOnClickListener(v -> {
            String[] values = new String[fields.length];
            for (int i = 0; i < values.length; i++) values[i] = fields[i].getText().toString().trim();
            // " bob " passes as "bob", while " " trims to "" and only shows a toast; with no hints
            // the array is empty and submit runs at once.
            if (Arrays.asList(values).contains("")) {
                SSToast.showToast(activity, ResourceHelper.getStringById(activity, "ssc_empty_tip"), false, true);
            } else {
                submit.onSubmit(this, values);
            }
        }));
    }
}
