// Stand-in for com.qiniu.auth.Authorizer (Qiniu Android SDK 6.x, not served): holds an upload token.
package com.qiniu.auth;

public class Authorizer {
    private String uploadToken;

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }
}
