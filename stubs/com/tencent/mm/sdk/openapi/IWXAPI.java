// Stand-in for com.tencent.mm.sdk.openapi.IWXAPI (old WeChat SDK, not served).
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
