/*
 * Parses a list reply into a YYWDList object with Gson for subclasses to handle.
 */
package com.alrenix.niaoyutong.model.callback;

import com.google.gson.Gson;
import com.alrenix.niaoyutong.model.YYWDList;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class YYWDListCallback extends Callback<YYWDList> {

    @Override
    public YYWDList parseNetworkResponse(Response response, int id) throws Exception {
        // string() reads the whole body once; a second read is not possible.
        String result = response.body().string();
        // Logged under a generic tag before parsing, so failures still show the raw text.
        LogUtils.e("列表：" + result);
        YYWDList data = new Gson().fromJson(result, YYWDList.class);
        return data;
    }
}
