/*
 * Parses the post-question reply into a PostQuestion object with Gson, leaving the handling of the
 * result to concrete subclasses.
 */
package com.alrenix.niaoyutong.model.callback;

import com.google.gson.Gson;
import com.alrenix.niaoyutong.model.PostQuestion;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class PostQuestionCallback extends Callback<PostQuestion> {
    @Override
    public PostQuestion parseNetworkResponse(Response response, int id) throws Exception {
        // Consumes the body in one read; the raw text is not logged here.
        String result = response.body().string();
        PostQuestion data = new Gson().fromJson(result, PostQuestion.class);
        return data;
    }
}
