// Stand-in for the WeChat SDK's API handle (WeChat, a sign-in and pay service, cannot be had here).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** The WeChat API level; pay needs 570425345 or more. */
    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    /** Hands an answer WeChat delivered in the intent to the handler; false if the intent holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
