/*
 * Read side of the network state: the current flag, the connect-event streams and the Wi-Fi
 * details.
 */
package cn.alveria.util.network;

import android.arch.lifecycle.LiveData;
import android.net.wifi.WifiInfo;

import io.reactivex.Observable;

public interface NetworkStatus {
    LiveData<String> getConnectedLiveData();

    Observable<String> getConnectedSubject();

    boolean isConnected();

    WifiInfo getWifiInfo();
}
