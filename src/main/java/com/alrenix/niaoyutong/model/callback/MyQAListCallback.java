/*
 * Parses the my-questions-and-answers reply into a MyQAList object with Gson for subclasses to
 * handle.
 */
package com.alrenix.niaoyutong.model.callback;

import com.google.gson.Gson;
import com.alrenix.niaoyutong.model.MyQAList;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class MyQAListCallback extends Callback<MyQAList> {
    @Override
    public MyQAList parseNetworkResponse(Response response, int id) throws Exception {
        // string() reads the whole body once; a second read is not possible.
        String result = response.body().string();
        // Logged before parsing, so the raw reply survives a parse failure.
        LogUtils.e("我的问答：" + result);
        MyQAList data = new Gson().fromJson(result, MyQAList.class);
        return data;
    }
}
