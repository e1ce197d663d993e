/*
 * A singleton of global app settings: boolean message flags, a String, a mask flag and a long key,
 * each saved under its field name by the base store. The setters change memory only; store()
 * writes them and clear() resets them to the Java defaults (false, null, 0).
 */
package cn.alveria.entities.setting;

public class GlobalInfo extends AbstractSpStore {
    private static GlobalInfo instance = null;
    private boolean msgsound;
    private boolean msgmotion;
    private boolean msgLed;
    private String hotsex;
    private boolean showMaskKey;

    private long initFollowsAndFriendsKey;
    
    private GlobalInfo(){
    }
    
    /**
     * Built and loaded once under the class lock; after AbstractSpStore.clear() nulls instance,
     * the next call creates and reloads it.
     */
    public synchronized static GlobalInfo getInstance(){
        if(instance==null){
            instance = new GlobalInfo();
            instance.load();
        }

        return instance;
    }

	public boolean isMsgsound() {
		return msgsound;
	}

	public void setMsgsound(boolean msgsound) {
		this.msgsound = msgsound;
	}

	public boolean isMsgmotion() {
		return msgmotion;
	}

	public void setMsgmotion(boolean msgmotion) {
		this.msgmotion = msgmotion;
	}

	public boolean isMsgLed() {
		return msgLed;
	}

	public void setMsgLed(boolean msgLed) {
		this.msgLed = msgLed;
	}

	public String getHotsex() {
		return hotsex;
	}

	public void setHotsex(String string) {
		this.hotsex = string;
	}
	public boolean isShowMaskKey() {
		return showMaskKey;
	}
	public void setShowMaskKey(boolean showMaskKey) {
		this.showMaskKey = showMaskKey;
	}
	public long getInitFollowsAndFriendsKey() {
		return initFollowsAndFriendsKey;
	}
	public void setInitFollowsAndFriendsKey(long initFollowsAndFriendsKey) {
		this.initFollowsAndFriendsKey = initFollowsAndFriendsKey;
	}
}
