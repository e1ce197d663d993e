/*
 * Called by UpdatePresenter when the user cancels a forced update.
 */
package cn.alveria.module.update.contract;

public interface ExitCallback {

    void onExit();
}
