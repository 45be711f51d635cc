/*
 * Parses the interpreter-list reply into an InterpreterList object with Gson, leaving the handling
 * of the result to concrete subclasses.
 */
package com.alrenix.niaoyutong.model.callback;

import com.google.gson.Gson;
import com.alrenix.niaoyutong.model.InterpreterList;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class InterpreterListCallback extends Callback<InterpreterList> {
    @Override
    public InterpreterList parseNetworkResponse(Response response, int id) throws Exception {
        // Consumes the body in one read; the raw text is not logged here.
        String result = response.body().string();
        InterpreterList data = new Gson().fromJson(result, InterpreterList.class);
        return data;
    }
}
