/*
 * Parses the WeChat login reply into a WxLoginData object with Gson for subclasses to handle.
 */
package com.alrenix.niaoyutong.model.callback;

import com.google.gson.Gson;
import com.alrenix.niaoyutong.model.WxLoginData;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class WxLoginDataCallback extends Callback<WxLoginData> {
    @Override
    public WxLoginData parseNetworkResponse(Response response, int id) throws Exception {
        // string() reads the whole body once; a second read is not possible.
        String result = response.body().string();
        // Logged before parsing, so the raw reply stays visible even if Gson throws.
        LogUtils.e("微信登录：" + result);
        WxLoginData data = new Gson().fromJson(result, WxLoginData.class);
        return data;
    }
}
