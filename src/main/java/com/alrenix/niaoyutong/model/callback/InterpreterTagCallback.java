/*
 * Parses the interpreter-tag reply into an InterpreterTag object with Gson, leaving the handling
 * of the result to concrete subclasses.
 */
package com.alrenix.niaoyutong.model.callback;

import com.google.gson.Gson;
import com.alrenix.niaoyutong.model.InterpreterTag;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class InterpreterTagCallback extends Callback<InterpreterTag> {
    @Override
    public InterpreterTag parseNetworkResponse(Response response, int id) throws Exception {
        // Consumes the body in one read; the raw text is not logged here.
        String result = response.body().string();
        InterpreterTag data = new Gson().fromJson(result, InterpreterTag.class);
        return data;
    }
}
