/*
 * Holds the WeChat access token, its expiry and the openid in one lazily created shared instance.
 * The instance calls the inherited load() once, right after it is constructed. The setters only
 * change the fields in memory.
 */
package cn.alveria.library.model;

import cn.alveria.library.common.AbstractSpStore;

/**
 * WeChat sign-in token of this device, kept in its own preferences file.
 */
public class WeiXinAccessTokenModel extends AbstractSpStore {

    private String accessToken;

    /**
     * The expiry is kept as text, not as a number or a time.
     */
    private String expiresIn;

    private String openid;

    private static WeiXinAccessTokenModel instance;

    /**
     * Synchronized so that two threads calling it at first use cannot each build and load a
     * separate instance.
     */
    public static synchronized WeiXinAccessTokenModel getInstance() {
        if (instance == null) {
            instance = new WeiXinAccessTokenModel();
            instance.load();
        }
        return instance;
    }
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public String getOpenid() {
        return openid;
    }

}
