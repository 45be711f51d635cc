// Stand-in for the WeChat SDK's sign-in request and answer (WeChat, a sign-in service, cannot be had here).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        /** The one-time authorization code. */
        public String code;
        public String state;
    }
}
