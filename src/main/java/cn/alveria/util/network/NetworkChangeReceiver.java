/*
 * Turns connectivity-change broadcasts into calls on a NetworkStateListener, passing the active
 * network or null when there is none.
 */
package cn.alveria.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private NetworkStateListener listener;
    private IntentFilter intentFilter;

    public NetworkChangeReceiver(NetworkStateListener listener) {
        this.listener = listener;
        this.intentFilter = new IntentFilter();
        // Register this receiver with getIntentFilter() so that only this action is delivered.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked again so that a registration with a broader filter ignores other
        // broadcasts.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                NetworkInfo activeNetworkInfo = connManager.getActiveNetworkInfo();
                // A null value, meaning no active network, is passed on unchanged, and
                // NetworkMonitor treats it as disconnected.
                listener.onNetworkChanged(activeNetworkInfo);
            }
        }
    }

    public IntentFilter getIntentFilter() {
        return intentFilter;
    }
}
