/*
 * Static shortcuts for error logging under one app-wide tag or a caller's tag, and for showing
 * short toasts.
 */
package com.alrenix.niaoyutong.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Log and toast shortcuts.
 */
public class LogUtils {

    private static final String TAG = "niaoyutong";

    public static void e(String msg) {
        // String.valueOf turns a null message into the text null, so a null never reaches Log.e.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
