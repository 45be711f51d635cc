// Stand-in for the XG push SDK (a push service that cannot be had here): the device token, kept for the install.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    static final String PREFS = "xg_push";

    /**
     * Does nothing, unlike the SDK's debug logging.
     */
    public static void enableDebug(Context context, boolean debug) {
    }

    /** The token handed out at registration, or null before the first one. */
    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("token", null);
    }
}
