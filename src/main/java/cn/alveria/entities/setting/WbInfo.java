/*
 * Keeps the bound Weibo account's uid, name, access token, expiry time and two verification fields
 * as a singleton persisted by the base store. isBindWb tests whether a uid is stored, and
 * oauthToken turns the stored values into an SDK token object.
 */
package cn.alveria.entities.setting;

import cn.alveria.utils.string.StringHelper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.io.Serializable;

public class WbInfo extends AbstractSpStore implements Serializable {
    private static final long serialVersionUID = 2L;

    private static WbInfo instance = null;

    protected String wb_uid;
    protected String wb_name;
    protected String token;
    protected long expires_at;
    protected boolean wb_v;
    protected String wb_vs;
    /**
     * Calls getInstance(), so on first use this also loads the file; it returns true only when
     * StringHelper accepts the stored uid.
     */
    public static boolean isBindWb(){
        String wbuid = getInstance().getWb_uid();
        return StringHelper.isValidate(wbuid);
    }

    private WbInfo(){

    }

    public synchronized static WbInfo getInstance(){
        if(instance==null){
            instance = new WbInfo();
            instance.load();
        }

        return instance;
    }

    /**
     * Builds a new SDK token on each call from the stored fields, so a change made to the returned
     * object is not saved.
     */
    public Oauth2AccessToken oauthToken (){
        Oauth2AccessToken token = new Oauth2AccessToken() ;
        token.setToken(this.token);
        token.setUid(wb_uid);
        token.setExpiresTime(expires_at);
        return token;
    }


    public String getWb_uid() {
        return wb_uid;
    }

    public void setWb_uid(String wb_uid) {
        this.wb_uid = wb_uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String wb_token) {
        this.token = wb_token;
    }

    public long getExpires_at() {
        return expires_at;
    }

    public void setExpires_at(long expires_at) {
        this.expires_at = expires_at;
    }

    public boolean isWb_v() {
        return wb_v;
    }

    public void setWb_v(boolean wb_v) {
        this.wb_v = wb_v;
    }

    public String getWb_vs() {
        return wb_vs;
    }

    public void setWb_vs(String wb_vs) {
        this.wb_vs = wb_vs;
    }

    public String getWb_name() {
        return wb_name;
    }

    public void setWb_name(String wb_name) {
        this.wb_name = wb_name;
    }
}
