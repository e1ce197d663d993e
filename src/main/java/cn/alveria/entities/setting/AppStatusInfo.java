/*
 * A lazily created singleton of app status values saved by the base store; its setters change
 * memory only, so callers must call store() to keep a change.
 */
package cn.alveria.entities.setting;

public class AppStatusInfo extends AbstractSpStore {
    private static AppStatusInfo instance = null;
    private boolean  coupons_inited;
    
    private float update_last_ver;

    private AppStatusInfo(){
    }
    
    /**
     * Synchronized so that racing first callers share one instance, which is loaded before it is
     * returned.
     */
    public synchronized static AppStatusInfo getInstance(){
        if(instance==null){
            instance = new AppStatusInfo();
            instance.load();
        }

        return instance;
    }

	public boolean isCoupons_inited() {
		return coupons_inited;
	}
	public void setCoupons_inited(boolean coupons_inited) {
		this.coupons_inited = coupons_inited;
	}

	public float getUpdate_last_ver() {
		return update_last_ver;
	}

	public void setUpdate_last_ver(float update_last_ver) {
		this.update_last_ver = update_last_ver;
	}
}
