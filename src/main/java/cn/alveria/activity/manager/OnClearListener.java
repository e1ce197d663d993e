package cn.alveria.activity.manager;

/**
 * If implemented, represents the clear interface.
 */
public interface OnClearListener extends BaseManagerInterface {
    /**
     * Clears this object's contents.
     */
    void onClear();
}
