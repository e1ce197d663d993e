/*
 * Template: show calls showNotification only when needShow, given the same params, returns true.
 */
package cn.alveria.widget.notification;

/**
 * 推送通知基类
 * 
 */
abstract class AbstractNotification {

	public void show(Object... params) {
		if (needShow(params)) {
			showNotification(params);
		}
	}

	protected abstract boolean needShow(Object... params);

	protected abstract void showNotification(Object... params);

}
