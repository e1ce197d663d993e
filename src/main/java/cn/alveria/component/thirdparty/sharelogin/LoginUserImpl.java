/*
 * A package-private, mutable LoginUser filled in through setters. The share service builds one
 * after a login or a successful share and hands it over inside a Response. Fields that are never
 * set stay null.
 */
package cn.alveria.component.thirdparty.sharelogin;

import cn.alveria.component.thirdparty.LoginUser;
import cn.alveria.component.thirdparty.Platform;

class LoginUserImpl implements LoginUser {
    private String token;
    private String openId;
    private Platform platform;
    private String expiresIn;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    /**
     * Expiry is stored as text; the service converts the library's long value, so 7200 becomes
     * "7200".
     */
    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getOpenId() {
        return openId;
    }

    @Override
    public Platform getPlatform() {
        return platform;
    }

    @Override
    public String getExpiresIn() {
        return expiresIn;
    }
}
