package cn.alveria.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Turns connectivity broadcasts into a NetworkStateChangedEvent on the UI bus, so open screens
 * (e.g. the chat) can reconnect when the network comes back.
 */
public class NetworkStateChangedReceiver extends BroadcastReceiver {

    public static class NetworkStateChangedEvent {
        public final NetworkInfo.State state;

        public NetworkStateChangedEvent(NetworkInfo.State state) {
            this.state = state;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        NetworkInfo.State state = info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
        DfaceApplication.getUiUpdateBus().post(new NetworkStateChangedEvent(state));
    }
}
