package cn.alveria.activity.manager;

/**
 * If implemented, represents the close interface.
 */
public interface OnCloseListener extends BaseManagerInterface {
    /**
     * Called to close this object, freeing any leaking resources.
     */
    void onClose();
}
