/*
 * Shows short toasts from a string, a character sequence or a string resource, or shows a supplied
 * view as a toast at the bottom centre for the given duration.
 */
package cn.alveria.utils.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * 显示Toast的工具类
 */
public class ToastHelper {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, CharSequence msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 以自定义的View显示Toast，位置在底部，按给定的偏移量移动
	 */
	public static void showToast(Context context, View view, int duration, int xOffset, int yOffset) {
		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(duration);
		// Offsets are in pixels from that bottom-centre anchor; a positive yOffset lifts the toast
		// higher above the bottom edge.
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, xOffset, yOffset);
		toast.show();
	}
}
