/*
 * Turns the server's finish-consult reply into a FinishConsult object with Gson for an OkHttp
 * callback, leaving the success and error handlers to subclasses.
 */
package com.alrenix.niaoyutong.model.callback;

import com.google.gson.Gson;
import com.alrenix.niaoyutong.model.FinishConsult;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class FinishConsultCallback extends Callback<FinishConsult> {
    @Override
    public FinishConsult parseNetworkResponse(Response response, int id) throws Exception {
        // The body can be read only once; string() consumes it.
        String result = response.body().string();
        // Logged before parsing, so the raw reply shows even if Gson fails.
        LogUtils.e("结束咨询：" + result);
        FinishConsult data = new Gson().fromJson(result, FinishConsult.class);
        return data;
    }
}
