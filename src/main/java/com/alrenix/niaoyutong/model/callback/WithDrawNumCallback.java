/*
 * Parses the withdrawal-account reply into a WithDrawNum object with Gson for subclasses to
 * handle.
 */
package com.alrenix.niaoyutong.model.callback;

import com.google.gson.Gson;
import com.alrenix.niaoyutong.model.WithDrawNum;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class WithDrawNumCallback extends Callback<WithDrawNum> {
    @Override
    public WithDrawNum parseNetworkResponse(Response response, int id) throws Exception {
        // string() reads the whole body once; a second read is not possible.
        String result = response.body().string();
        // Logged before parsing, so the raw reply stays visible even if Gson throws.
        LogUtils.e("提现账号：" + result);
        WithDrawNum data = new Gson().fromJson(result, WithDrawNum.class);
        return data;
    }
}
