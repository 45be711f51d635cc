/*
 * Shows one modal loading dialog, built in code as a spinner beside a message, and closes it
 * again. Both static methods share the static dialog field. showProgress first closes any dialog
 * still up, so only one is tracked at a time, and dissmiss clears the field whether or not the
 * dialog was showing.
 */
package com.alrenix.niaoyutong.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The one loading dialog of the app: a spinner with a message.
 */
public class CustomProgress extends Dialog {

    /**
     * The most recently shown dialog, or null after dissmiss.
     */
    private static CustomProgress dialog;

    private CustomProgress(Context context) {
        super(context);
    }

    public static CustomProgress showProgress(Context context, CharSequence message, boolean cancelable,
                                              DialogInterface.OnCancelListener cancelListener) {
        // Closing the earlier dialog first means a second call replaces the spinner instead of
        // stacking another on top.
        dissmiss();
        dialog = new CustomProgress(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(30, 0, 0, 0);
        layout.addView(text);
        dialog.setContentView(layout);
        // With false, the back key does not cancel the dialog, so cancelListener is not reached
        // that way.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    /** Closes the dialog if one shows; does nothing otherwise. */
    public static void dissmiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
