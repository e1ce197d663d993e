/*
 * Receives each network change; null means no active network.
 */
package cn.alveria.util.network;

import android.net.NetworkInfo;

public interface NetworkStateListener {
    void onNetworkChanged(NetworkInfo networkInfo);
}
