/*
 * Builds an upgrade dialog from the two static fields, which must be set before checkUpdateInfo is
 * called, and sends the user to the store page of the running package. Each getInstance call makes
 * a new object bound to the given context.
 */
package cn.alveria.utils.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Gen-A upgrade prompt: shows the new-version text of the last upgrade answer
 * (JSONHelper.parseUpgradeInfo) and opens the app's market page; a forced upgrade ("1") cannot be
 * dismissed and closes the screen when declined.
 */
public class UpdateManager {

	/**
	 * Both fields are read at each checkUpdateInfo call, and null text shows an empty message.
	 */
	public static String verNewInfo;
	public static String force_upgrade;

	private final Context context;

	private UpdateManager(Context context) {
		this.context = context;
	}

	public static UpdateManager getInstance(Context context) {
		return new UpdateManager(context);
	}

	public void checkUpdateInfo() {
		// Only "1" forces an upgrade, with surrounding spaces ignored; null or any other value
		// gives a normal, cancelable prompt.
		final boolean force = "1".equals(force_upgrade == null ? null : force_upgrade.trim());
		new AlertDialog.Builder(context)
				.setTitle("发现新版本")
				.setMessage(verNewInfo == null ? "" : verNewInfo)
				.setCancelable(!force)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
						// NEW_TASK lets the market open even when the context is not an activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							context.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
							Toast.makeText(context, "未找到应用市场，无法更新", Toast.LENGTH_LONG).show();
							// Without a store app, a forced upgrade closes the activity, just as
							// declining it does.
							if (force && context instanceof Activity) {
								((Activity) context).finish();
							}
						}
					}
				})
				.setNegativeButton(force ? "退出" : "以后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (force && context instanceof Activity) {
							((Activity) context).finish();
						}
					}
				})
				.show();
	}
}
