/*
 * Wraps android.util.Log so each message carries its tag twice: once as the log tag and once as a
 * prefix joined by "___". For example, tag "Net" with text "up" logs "Net___up". The Class
 * overloads use the class's simple name as the tag.
 */
package cn.alveria.utils.logs;

import android.util.Log;

public class LogHelper {
	private static final String SEPARATE = "___";
	/**
	 * Setting this to false makes every method here return without logging.
	 */
	private static final boolean DBG = true;

	/**
	 * The tag comes from the class's simple name, so an anonymous class gets an empty tag and
	 * prefix.
	 */
	public static void d(Class<?> clazz, CharSequence text) {
		if (!DBG)
			return;
		Log.d(clazz.getSimpleName(), clazz.getSimpleName() + SEPARATE
				+ text);
	}

	public static void d(String tag, CharSequence text) {
		if (!DBG)
			return;
		Log.d(tag, tag + SEPARATE + text);
	}

	public static void e(Class<?> clazz, CharSequence text) {
		if (!DBG)
			return;
		Log.e(clazz.getSimpleName(), clazz.getSimpleName() + SEPARATE
				+ text);
	}

	public static void e(String tag, CharSequence text) {
		if (!DBG)
			return;
		Log.e(tag, tag + SEPARATE + text);
	}

	public static void i(Class<?> clazz, CharSequence text) {
		if (!DBG)
			return;
		Log.i(clazz.getSimpleName(), clazz.getSimpleName() + SEPARATE
				+ text);
	}

	public static void i(String tag, CharSequence text) {
		if (!DBG)
			return;
		Log.i(tag, tag + SEPARATE + text);
	}

	public static void v(Class<?> clazz, CharSequence text) {
		if (!DBG)
			return;
		Log.v(clazz.getSimpleName(), clazz.getSimpleName() + SEPARATE
				+ text);
	}

	public static void v(String tag, CharSequence text) {
		if (!DBG)
			return;
		Log.v(tag, tag + SEPARATE + text);
	}

	public static void w(Class<?> clazz, CharSequence text) {
		if (!DBG)
			return;
		Log.w(clazz.getSimpleName(), clazz.getSimpleName() + SEPARATE
				+ text);
	}

	public static void w(String tag, CharSequence text) {
		if (!DBG)
			return;
		Log.w(tag, tag + SEPARATE + text);
	}
}
