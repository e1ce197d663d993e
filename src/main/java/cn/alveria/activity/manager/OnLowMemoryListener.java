package cn.alveria.activity.manager;

/**
 * Called whenever the system is running low on memory.
 */
public interface OnLowMemoryListener extends BaseManagerInterface {
    /**
     * Called back to warn an object the system is running low on memory.
     */
    void onLowMemory();
}
