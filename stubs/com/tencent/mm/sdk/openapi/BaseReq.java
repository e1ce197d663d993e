// Stand-in for com.tencent.mm.sdk.openapi.BaseReq (old WeChat SDK, not served; only com.tencent.mm.opensdk is): a request sent to WeChat.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
