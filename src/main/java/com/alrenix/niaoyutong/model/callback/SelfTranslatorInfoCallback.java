/*
 * Parses the translator's own profile reply into a SelfTranslatorInfo object with Gson, leaving
 * handling to concrete subclasses.
 */
package com.alrenix.niaoyutong.model.callback;

import com.google.gson.Gson;
import com.alrenix.niaoyutong.model.SelfTranslatorInfo;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class SelfTranslatorInfoCallback extends Callback<SelfTranslatorInfo> {
    @Override
    public SelfTranslatorInfo parseNetworkResponse(Response response, int id) throws Exception {
        // Consumes the body in one read; unlike several siblings, nothing is logged before
        // parsing.
        String result = response.body().string();
        SelfTranslatorInfo data = new Gson().fromJson(result, SelfTranslatorInfo.class);
        return data;
    }
}
