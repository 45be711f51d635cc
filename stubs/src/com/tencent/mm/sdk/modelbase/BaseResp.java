// Stand-in for the WeChat SDK's answer base class (WeChat, a sign-in and pay service, cannot be had here).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    /** The WeChat user the answer is for. */
    public String openId;

    public interface ErrCode {
        int ERR_OK = 0;
    }
}
