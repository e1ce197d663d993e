/*
 * A singleton holding the push registration ID, persisted by the base store; clearAll does not
 * reset it.
 */
package cn.alveria.entities.setting;

public class XiaomiPush extends AbstractSpStore {
    private static XiaomiPush instance = null;

    private String regId;

    private XiaomiPush() {

    }

    public synchronized static XiaomiPush getInstance() {
        if (instance == null) {
            instance = new XiaomiPush();
            instance.load();
        }

        return instance;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }
}
