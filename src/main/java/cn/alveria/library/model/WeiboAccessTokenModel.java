/*
 * Holds the Weibo access token, its expiry and the uid in one lazily created shared instance. The
 * instance calls the inherited load() once, right after it is constructed. The setters only change
 * the fields in memory.
 */
package cn.alveria.library.model;

import cn.alveria.library.common.AbstractSpStore;

/**
 * Weibo sign-in token of this device, kept in its own preferences file.
 */
public class WeiboAccessTokenModel extends AbstractSpStore {

    private String accessToken;

    /**
     * The expiry is kept as text, not as a number or a time.
     */
    private String expiresIn;

    private String uid;

    private static WeiboAccessTokenModel instance;

    /**
     * Synchronized so that two threads calling it at first use cannot each build and load a
     * separate instance.
     */
    public static synchronized WeiboAccessTokenModel getInstance() {
        if (instance == null) {
            instance = new WeiboAccessTokenModel();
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

    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getAccessToken() {
        return accessToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public String getUid() {
        return uid;
    }

}
