/*
 * Keeps the QQ sign-in grant as a process-wide singleton built on AbstractSpStore. The first
 * getInstance call creates the object and calls load, and every later call returns that same
 * object. The setters only assign fields in memory; nothing in this class writes them back to
 * storage.
 */
package cn.alveria.entities.setting;

/**
 * QQ登录返回的授权信息，保存在本地
 */
public class QQInfo extends AbstractSpStore {

    /**
     * Stays null until the first getInstance call and is never reset here.
     */
    private static QQInfo instance = null;

    private String appid;
    private String qq_expires_in;
    private String openid;
    private String pay_token;
    private String pf;
    private String pfkey;
    private String access_token;
    private String qq_name;

    private QQInfo() {
    }

    /**
     * Being synchronized stops two threads from each creating and loading their own instance on
     * first use.
     */
    public synchronized static QQInfo getInstance() {
        if (instance == null) {
            instance = new QQInfo();
            // load runs once and inside the lock, so no caller receives the instance before load
            // has returned.
            instance.load();
        }
        return instance;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getQq_expires_in() {
        return qq_expires_in;
    }

    public void setQq_expires_in(String qq_expires_in) {
        this.qq_expires_in = qq_expires_in;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPay_token(String pay_token) {
        this.pay_token = pay_token;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public void setPfkey(String pfkey) {
        this.pfkey = pfkey;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setQq_name(String qq_name) {
        this.qq_name = qq_name;
    }

}
