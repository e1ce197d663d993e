package cn.alveria.activity.manager;

/**
 * If implemented, represents the load interface.
 */
public interface OnLoadListener extends BaseManagerInterface {
    /**
     * Called to load the object state.
     */
    void onLoad();
}
