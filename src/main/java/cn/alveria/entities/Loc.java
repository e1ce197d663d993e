/*
 * Extends Android's Location with the bssid of the Wi-Fi connected at the time. A third
 * constructor copies a Baidu fix and tags the provider as baidu, which is how isBaiduLoc tells
 * such fixes apart.
 */
package cn.alveria.entities;

import android.location.Location;

import com.baidu.location.BDLocation;

/**
 * 一次定位结果：系统定位或百度定位，附带当时连接的WiFi的bssid
 */
public class Loc extends Location {

	public static final String PROVIDER_BAIDU = "baidu";

	private String bssid;

	public Loc() {
		super("");
	}

	public Loc(Location location) {
		super(location);
	}

	public Loc(BDLocation location) {
		super(PROVIDER_BAIDU);
		// A null Baidu fix leaves a baidu-provider Loc at 0,0, which isValid reports as no result.
		if (location != null) {
			setLatitude(location.getLatitude());
			setLongitude(location.getLongitude());
			setAccuracy(location.getRadius());
			// The time is set to when the conversion runs, not taken from the Baidu fix.
			setTime(System.currentTimeMillis());
		}
	}

	public boolean isBaiduLoc() {
		return PROVIDER_BAIDU.equals(getProvider());
	}

	/**
	 * 经纬度都为0表示没有定位结果
	 */
	public boolean isValid() {
		// Only 0 latitude and 0 longitude together count as invalid; 0 and 116.4 is still valid.
		return getLatitude() != 0 || getLongitude() != 0;
	}

	public String getBssid() {
		return bssid;
	}

	public void setBssid(String bssid) {
		this.bssid = bssid;
	}
}
