/*
 * On each broadcast with a connected network of known type, records that type and whether it is
 * neither type 1 nor 6, for comparison with the next broadcast.
 */
package cn.alveria.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.alveria.utils.connection.ConnectionHelper;

public class TrafficStatsReceiver extends BroadcastReceiver {

	/**
	 * Instance state that lasts only while the same receiver object is reused; it keeps its last
	 * connected values while disconnected.
	 */
	private boolean last3G = false;
	private Integer lastConnectionType = null;

	@Override
	public void onReceive(Context context, Intent intent) {

		Integer connectionType = ConnectionHelper.getType(context);
		boolean isConnected = ConnectionHelper.isNetworkConnected(context);
		if (connectionType != null && isConnected) {

			int uid = context.getApplicationInfo().uid;

			// 3G
			boolean curr3G = (connectionType.intValue() != 1 && connectionType
					.intValue() != 6) ? true : false;

			if (lastConnectionType == null || lastConnectionType == connectionType||
					(last3G && !curr3G) || (last3G && curr3G)||(!last3G && curr3G)) {
			}
			last3G = curr3G;
			lastConnectionType = connectionType;
		}
	}
}
