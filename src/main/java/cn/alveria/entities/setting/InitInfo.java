/*
 * Holds server addresses, the app version and a clock offset as a singleton persisted by the base
 * store. The field initializers act as defaults that load() overwrites only for keys present in
 * the file.
 */
package cn.alveria.entities.setting;

import android.util.Log;

import cn.alveria.utils.packages.PackagesHelper;
import cn.alveria.utils.string.StringHelper;

public class InitInfo extends AbstractSpStore{
    private static final long serialVersionUID = 1L;

    private static InitInfo instance;

    private String ip = "203.0.113.10";
    /**
     * The default can be replaced by the alveria.xmpp system property, but a saved xmpp value
     * still overrides it on load.
     */
    private String xmpp = System.getProperty("alveria.xmpp", "203.0.113.11");

    private Float fVer = 0.01f;
    private String ver;

    private String version;
    private long timeDiff = 0;

    private InitInfo(){}

    public synchronized static InitInfo getInstance(){
        if(instance == null){
            instance = new InitInfo();
            instance.load();
        }
        return instance;
    }

    public String getIp() {
        Log.e("dface", "-----------------------------------------"+ip);
        // Logs the raw value on every call, then returns a fixed host name when StringHelper
        // rejects the stored ip.
        return StringHelper.isInvalidate(ip)?"www.server.example":ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
    

    public String getXmpp() {
        return StringHelper.isInvalidate(xmpp)?"xmpp.server.example":xmpp;
    }

    public void setXmpp(String xmpp) {
        this.xmpp = xmpp;
    }

    public String getVer() {
        return ver;
    }

    /**
     * ver is assigned before the conversion, so if versionToFloat throws, ver holds the new string
     * while fVer keeps its old number.
     */
    public void setVer(String ver) throws NumberFormatException{
        this.ver = ver;
        fVer = PackagesHelper.versionToFloat(ver);
    }

    public Float getFVer() {
        return fVer;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getTimeDiff() {
        return timeDiff;
    }

    public void setTimeDiff(long timeDiff) {
        this.timeDiff = timeDiff;
    }
}
