/*
 * Template for notifications: show runs the subclass's needShow check and only then calls
 * showNotification with the same arguments.
 */
package cn.alveria.utils.notifaction;

abstract class AbstractNotification {
    public void show(Object... params) {
        if (needShow(params)) showNotification(params);
    }

    protected abstract boolean needShow(Object... params);

    protected abstract void showNotification(Object... params);
}
