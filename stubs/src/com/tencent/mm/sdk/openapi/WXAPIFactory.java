// Stand-in for the WeChat SDK's factory and the WeChat app behind it (WeChat, a sign-in and pay service, cannot be
// had here). Sign-in: a SendAuth request is granted at once; WeChat starts the app's <package>.wxapi.WXEntryActivity
// with a successful answer carrying a fresh code and the openid of this install's WeChat user (made once, kept in
// the stand-in's own preferences). Pay: reports no pay support (API level 0) and pays nothing.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Accepts any app id without checks.
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                // True even when WeChat is not on the device.
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Only sign-in requests are answered; a PayReq gives false and nothing opens.
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                Intent intent = new Intent().setComponent(new ComponentName(context.getPackageName(),
                        context.getPackageName() + ".wxapi.WXEntryActivity"))
                        .putExtra("wx_errcode", BaseResp.ErrCode.ERR_OK)
                        .putExtra("wx_code", UUID.randomUUID().toString().replace("-", ""))
                        .putExtra("wx_state", ((SendAuth.Req) req).state)
                        .putExtra("wx_openid", openId(context));
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("wx_code")) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra("wx_errcode", BaseResp.ErrCode.ERR_OK);
                resp.code = intent.getStringExtra("wx_code");
                resp.state = intent.getStringExtra("wx_state");
                resp.openId = intent.getStringExtra("wx_openid");
                handler.onResp(resp);
                return true;
            }
        };
    }

    /** The WeChat user of this install. */
    private static String openId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("wechat_standin", Context.MODE_PRIVATE);
        String id = sp.getString("openid", null);
        if (id == null) {
            id = "o" + UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("openid", id).apply();
        }
        return id;
    }
}
