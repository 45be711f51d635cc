/*
 * Turns the funds-details reply into a FundsDetails object with Gson and leaves the success and
 * error handlers to subclasses.
 */
package com.alrenix.niaoyutong.model.callback;

import com.google.gson.Gson;
import com.alrenix.niaoyutong.model.FundsDetails;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class FundsDetailsCallback extends Callback<FundsDetails> {
    @Override
    public FundsDetails parseNetworkResponse(Response response, int id) throws Exception {
        // Reading with string() consumes the body, so it cannot be read again.
        String result = response.body().string();
        // Logged before parsing, so bad JSON still leaves the raw text in the log.
        LogUtils.e("资金明细：" + result);
        FundsDetails data = new Gson().fromJson(result, FundsDetails.class);
        return data;
    }
}
