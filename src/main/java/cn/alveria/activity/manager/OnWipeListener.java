package cn.alveria.activity.manager;

/**
 * If implemented, represents the wipe interface.
 */
public interface OnWipeListener extends BaseManagerInterface {
    /**
     * Erases the object contents (e.g., for deletion), returning it to its
     * initial state.
     */
    void onWipe();
}
