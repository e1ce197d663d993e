/*
 * Reports nearby Wi-Fi access points. getLocation registers the caller's receiver for scan-results
 * broadcasts and starts a scan. Once results arrive, getLocationWifi turns the latest scan list
 * into a JSON array of objects holding BSSID, SSID and signal level.
 */
package cn.alveria.utils.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WifiLocationManager {
	
	private WifiManager wifiManager;
	private Context mContext;
	
	public WifiLocationManager(Context mContext) {
		this.mContext = mContext;
		wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
	}
	
	public void getLocation(BroadcastReceiver broadcastReceiver){
		mContext.registerReceiver(broadcastReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		wifiManager.startScan();
	}
	
	public List<ScanResult> getWifiList(){
		return wifiManager.getScanResults();
	}
	
	public String getLocationWifi() {
		List<ScanResult> list = getWifiList();
		// Returns an empty string rather than "[]" when there are no results, so callers can tell
		// "no scan data" apart from a JSON array.
		if (list == null || list.isEmpty()) {
			return "" ;
		}
		JSONArray jsonarray = new JSONArray();
		try {
			for (int i = 0 ; i < list.size() ; i++){ 
				ScanResult result = list.get(i); 			
				JSONObject jo = new JSONObject();
				jo.put("BSSID", result.BSSID);
				jo.put("SSID", result.SSID);
				jo.put("level", result.level);
				jsonarray.put(jo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonarray.toString();
	}
}
