/*
 * Parses the time-update reply into a TimeUpdate object with Gson for subclasses to handle.
 */
package com.alrenix.niaoyutong.model.callback;

import com.google.gson.Gson;
import com.alrenix.niaoyutong.model.TimeUpdate;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class TimeUpdateCallback extends Callback<TimeUpdate> {
    @Override
    public TimeUpdate parseNetworkResponse(Response response, int id) throws Exception {
        // string() reads the whole body once; a second read is not possible.
        String result = response.body().string();
        // Logged before parsing, so the raw reply survives a parse failure.
        LogUtils.e("更新时间：" + result);
        TimeUpdate data = new Gson().fromJson(result, TimeUpdate.class);
        return data;
    }
}
