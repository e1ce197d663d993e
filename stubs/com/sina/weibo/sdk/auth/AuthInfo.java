// Stand-in for com.sina.weibo.sdk.auth.AuthInfo (old Sina Weibo SDK 3.x, not served): the app key, redirect URL and scope of a sign-in.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
