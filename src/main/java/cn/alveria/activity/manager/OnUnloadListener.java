package cn.alveria.activity.manager;

/**
 * If implemented, represents the unload interface.
 */
public interface OnUnloadListener extends BaseManagerInterface {
    /**
     * Unloads the object state.
     */
    void onUnload();
}
