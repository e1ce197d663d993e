/*
 * Builds explicit Intents for a target class and copies a map of parameters into extras, choosing
 * each extra by the value's runtime type. It starts an Intent only after checking that some
 * activity resolves it. The flag and action variants build through newIntentWithParams and then
 * set one more field on the result.
 */
package cn.alveria.utils.intent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 生成Intent的工具类，参数表中的每一项按其类型放入extras
 */
public class IntentHelper {

	public static Intent newIntent(Context context, Class<?> cls) {
		return new Intent(context, cls);
	}

	public static Intent newIntentWithParams(Context context, Class<?> cls, Map<String, ?> params) {
		Intent intent = new Intent(context, cls);
		putParams(intent, params);
		return intent;
	}

	public static Intent newIntentWithParamsAndFlags(Context context, Class<?> cls, Map<String, ?> params, int flags) {
		Intent intent = newIntentWithParams(context, cls, params);
		// setFlags replaces any flags already on the Intent instead of adding to them.
		intent.setFlags(flags);
		return intent;
	}

	public static Intent newIntentWithParamsAndAction(Context context, Class<?> cls, Map<String, ?> params, String action) {
		Intent intent = newIntentWithParams(context, cls, params);
		intent.setAction(action);
		return intent;
	}

	/**
	 * 是否有Activity能处理该Intent
	 */
	public static boolean isSafe(Context context, Intent intent) {
		// Only intent filters with the default category are considered. An empty result makes
		// safeStart skip startActivity and return false.
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list != null && list.size() > 0;
	}

	/**
	 * 只有在有Activity能处理时才启动
	 */
	public static boolean safeStart(Context context, Intent intent) {
		if (isSafe(context, intent)) {
			context.startActivity(intent);
			return true;
		}
		return false;
	}

	private static void putParams(Intent intent, Map<String, ?> params) {
		// A null map adds nothing, and a null value is skipped, so its key is absent rather than
		// present with null.
		if (params == null) {
			return;
		}
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();
			if (value == null) {
				continue;
			}
			// Checks run in order: Bundle comes before Parcelable because a Bundle is also
			// Parcelable, and Parcelable comes before Serializable, so a type that is both goes in
			// as Parcelable. A value that is neither is stored as its toString() text.
			if (value instanceof String) {
				intent.putExtra(key, (String) value);
			} else if (value instanceof Integer) {
				intent.putExtra(key, (Integer) value);
			} else if (value instanceof Long) {
				intent.putExtra(key, (Long) value);
			} else if (value instanceof Boolean) {
				intent.putExtra(key, (Boolean) value);
			} else if (value instanceof Double) {
				intent.putExtra(key, (Double) value);
			} else if (value instanceof Float) {
				intent.putExtra(key, (Float) value);
			} else if (value instanceof String[]) {
				intent.putExtra(key, (String[]) value);
			} else if (value instanceof Bundle) {
				intent.putExtra(key, (Bundle) value);
			} else if (value instanceof Parcelable) {
				intent.putExtra(key, (Parcelable) value);
			} else if (value instanceof Serializable) {
				intent.putExtra(key, (Serializable) value);
			} else {
				intent.putExtra(key, value.toString());
			}
		}
	}
}
