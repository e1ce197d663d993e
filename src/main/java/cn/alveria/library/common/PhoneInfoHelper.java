package cn.alveria.library.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

/**
 * 设备信息：型号、系统版本、MAC地址等；读不到的值为空字符串
 */
public class PhoneInfoHelper {

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getOs() {
		return Build.VERSION.RELEASE;
	}

	public static String getMac(Context context) {
		WifiInfo info = getWifiInfo(context);
		String mac = info == null ? null : info.getMacAddress();
		return mac == null ? "" : mac;
	}

	private static WifiInfo getWifiInfo(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wm == null ? null : wm.getConnectionInfo();
	}
}
