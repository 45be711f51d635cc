/*
 * Converts dp to whole pixels using the screen density; adding 0.5 before the cast rounds, so 3 dp
 * at density 1.5 gives 5 px.
 */
package com.alrenix.niaoyutong.utils;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
