// Stand-in for the XG push SDK: told of each notification while it is registered.
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {
    void handleNotify(XGNotifaction notifaction);
}
