// Stand-in for com.tencent.mm.sdk.openapi.SendMessageToWX (old WeChat SDK, not served): a share to a chat or to Moments.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.openapi.BaseReq;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
