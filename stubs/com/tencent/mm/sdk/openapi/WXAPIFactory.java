// Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory (old WeChat SDK, not served): WeChat is not reachable here, so registering fails and no request is sent (both answer false, as with WeChat not installed).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
