/*
 * An ExitCallback that does nothing, for callers that need no exit action.
 */
package cn.alveria.module.update.contract;

public class EmptyExitCallback implements ExitCallback {
    @Override
    public void onExit() {

    }
}
