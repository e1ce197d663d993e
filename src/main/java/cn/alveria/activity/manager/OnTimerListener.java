package cn.alveria.activity.manager;

/**
 * Called every timer tick, to prompt another action.
 */
public interface OnTimerListener extends BaseManagerInterface {
    /**
     * Tick interval in milliseconds: 1000 ms, one second.
     */
    public static final int DELAY = 1000;

    /**
     * Called back on every timer tick so that an object can do information
     * updates.
     */
    void onTimer();
}
