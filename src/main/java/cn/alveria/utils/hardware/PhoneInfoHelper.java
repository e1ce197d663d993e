package cn.alveria.utils.hardware;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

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

	public static int getSdk() {
		return Build.VERSION.SDK_INT;
	}

	public static String getBssid(Context context) {
		WifiInfo info = getWifiInfo(context);
		String bssid = info == null ? null : info.getBSSID();
		return bssid == null ? "" : bssid;
	}

	/**
	 * ANDROID_ID
	 */
	public static String getId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	@SuppressLint("MissingPermission")
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm == null ? null : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	@SuppressLint("MissingPermission")
	public static String getImsi(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm == null ? null : tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			return "";
		}
	}
}
