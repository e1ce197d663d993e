package cn.alveria.activity.manager;

/**
 * If implemented, represents the initialize interface.
 */
public interface OnInitializedListener extends BaseManagerInterface {
    /**
     * Called once the implementing object has finished initializing.
     */
    public void onInitialized();
}
