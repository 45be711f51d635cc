// Stand-in for the XG push SDK (a push service that cannot be had here): registration hands back a token kept for
// the install; notifications that XGPushService is given go to the registered callback.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.UUID;

public class XGPushManager {

    private static XGPushNotifactionCallback notifactionCallback;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        String token = XGPushConfig.getToken(context);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            context.getSharedPreferences(XGPushConfig.PREFS, Context.MODE_PRIVATE).edit().putString("token", token).apply();
        }
        // Succeeds at once with a locally made token; no XG server is asked.
        callback.onSuccess(token, 0);
    }

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        notifactionCallback = callback;
    }

    /** Hands a notification to the registered callback; without one it is dropped. */
    public static void deliver(XGNotifaction notifaction) {
        if (notifactionCallback != null) {
            notifactionCallback.handleNotify(notifaction);
        }
    }
}
