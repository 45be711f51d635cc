// Stand-in for the Alipay client SDK (a pay service that cannot be had here): no Alipay app takes the order, so
// every payment ends unpaid, with the SDK's "cancelled by the user" status (6001) and no result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocks like the real call (run it off the main thread) and answers in the SDK's result format. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // Ignores both arguments, unlike Alipay's, which sends orderInfo.
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
