// Stand-in for com.sina.weibo.sdk.auth.Oauth2AccessToken (old Sina Weibo SDK 2.x/3.x, not served): a Weibo token, valid while it is set and not expired.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    private long expiresTime;

    /** Reads access_token, uid and expires_in (seconds from now) as a sign-in result carries them. */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        if (values != null) {
            accessToken.setToken(values.getString("access_token"));
            accessToken.setUid(values.getString("uid"));
            String expiresIn = values.getString("expires_in");
            if (!TextUtils.isEmpty(expiresIn)) {
                try {
                    accessToken.setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
                } catch (NumberFormatException ignored) {
                    // stays expired
                }
            }
        }
        return accessToken;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
