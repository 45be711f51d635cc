// Stand-in for the WeChat SDK's request base class (WeChat, a sign-in and pay service, cannot be had here).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
