/*
 * Decides whether Wi-Fi is connected. LocAccuracy uses this to choose its tighter threshold.
 */
package cn.alveria.library.location;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

class WifiUtils {

    static boolean isWifiConnected(Context context) {

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // Missing connection info is treated as address 0. Wi-Fi counts as connected only when it
        // is enabled and has a nonzero IP address.
        int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();

        //Check if wifi is connected
        if (wifiManager.isWifiEnabled() && ipAddress != 0) {
            // Wifi is connected
            return true;
        } else {
            // Wifi is not connected
            return false;
        }
    }
}
