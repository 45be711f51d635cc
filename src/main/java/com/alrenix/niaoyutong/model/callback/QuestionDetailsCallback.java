/*
 * Parses the question-details reply into a QuestionDetails object with Gson for subclasses to
 * handle.
 */
package com.alrenix.niaoyutong.model.callback;

import com.google.gson.Gson;
import com.alrenix.niaoyutong.model.QuestionDetails;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class QuestionDetailsCallback extends Callback<QuestionDetails> {
    @Override
    public QuestionDetails parseNetworkResponse(Response response, int id) throws Exception {
        // string() reads the whole body once; a second read is not possible.
        String result = response.body().string();
        // The newline puts the JSON on its own log line; it is logged before parsing so it shows
        // even when Gson fails.
        LogUtils.e("问题详情：\n" + result);
        QuestionDetails data = new Gson().fromJson(result, QuestionDetails.class);
        return data;
    }
}
