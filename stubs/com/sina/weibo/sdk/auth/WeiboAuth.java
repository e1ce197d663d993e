// Stand-in for com.sina.weibo.sdk.auth.WeiboAuth (old Sina Weibo SDK 2.x, not served): the web sign-in holder that SsoHandler takes.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
    public WeiboAuth(Context context, AuthInfo authInfo) {
    }

    /** The 2.x form of the sign-in parameters. */
    public static class AuthInfo {
        public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        }
    }
}
