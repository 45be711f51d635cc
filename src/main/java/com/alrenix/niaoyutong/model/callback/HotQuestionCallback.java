/*
 * Parses the hot-question reply into a HotQuestion object with Gson, leaving the handling of the
 * result to concrete subclasses.
 */
package com.alrenix.niaoyutong.model.callback;

import com.google.gson.Gson;
import com.alrenix.niaoyutong.model.HotQuestion;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class HotQuestionCallback extends Callback<HotQuestion> {
    @Override
    public HotQuestion parseNetworkResponse(Response response, int id) throws Exception {
        // Consumes the body; unlike some sibling callbacks, nothing is logged.
        String result = response.body().string();
        HotQuestion data = new Gson().fromJson(result, HotQuestion.class);
        return data;
    }
}
