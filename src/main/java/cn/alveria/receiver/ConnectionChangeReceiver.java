/*
 * Reacts to connectivity broadcasts: whenever the active network is available, it retries pending
 * image uploads through UploadService and sends an online presence through XMPPService. A static
 * initializer clears the remembered connection type and Wi-Fi SSID, then refills them on a
 * background thread, also retrying uploads if a network is connected. The remembered values live
 * in static fields, so every instance and the init thread share them.
 */
package cn.alveria.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import cn.alveria.service.UploadService;
import cn.alveria.service.XMPPService;
import cn.alveria.utils.Globals;
import cn.alveria.utils.connection.ConnectionHelper;
import cn.alveria.utils.logs.LogHelper;

/**
 * network state change receiver
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
	private static final String TAG = ConnectionChangeReceiver.class.getSimpleName();
	
	/**
	 * Set only from the initNetworkStatus thread, and only when Wi-Fi is connected; otherwise it
	 * stays null.
	 */
	private static String ssid = null;
	private static Integer mConnectionType = null;
	
	

	public static void initNetworkStatus(final Context context) {
		
		// Clearing first means that, with neither Wi-Fi nor mobile connected, both fields end up
		// null.
		mConnectionType = null;
		ssid = null;
		
		// 初始化所需信息
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				//确认网络连接
				
				if(ConnectionHelper.isNetworkConnected(context)){
					
					UploadService.RetryUploadImage(context);
				}
				
				// Wi-Fi is checked before mobile, so when both report connected only the Wi-Fi
				// branch runs and the SSID is recorded.
				if (ConnectionHelper.isWifiConnected(context)) {

					LogHelper.d(TAG, "Mobile Connected");
					mConnectionType = ConnectionHelper.getType(context);
					ssid = ConnectionHelper.getWifiSSID(context);
				} else if(ConnectionHelper.isMobileConnected(context)){
					
					LogHelper.d(TAG, "Mobile Connected");
					mConnectionType = ConnectionHelper.getType(context);
				}
				
				
			}
		}).start();
	}
	
	// 网络可用时重试上传图片并发送在线状态
	@Override
	public void onReceive(Context context, Intent intent) {
		LogHelper.d(TAG, "onReceive:" + intent.getAction()+","+Globals.getCurrentOffsetTime());

		// A lost-connectivity extra is only logged; the availability check below still decides
		// what runs.
		if (intent.getBooleanExtra(
				ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
			Log.i(TAG, "netWork has lost");
		}
		
		
		// Runs on every received broadcast, whatever its action, as long as the active network is
		// available.
		if(isNetworkAvaliable(context)){
			Log.i(TAG, "网络连接有效");
			
			UploadService.RetryUploadImage(context);
			

			XMPPService.doSendPresence(context, true);
			
		}
	}
	
	public void onReceive111(Context context, Intent intent) {

		if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
			NetworkInfo networkInfo = intent
					.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (networkInfo.isConnected()) {
				Log.d("Inetify", "Wifi is connected: " + String.valueOf(networkInfo));
			}
		}else if (intent.getAction()
				.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			NetworkInfo networkInfo = (NetworkInfo) intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				if (!networkInfo.isConnected()) {
					Log.d("Inetify", "Wifi is disconnected: " + String.valueOf(networkInfo));
				}
			}
		}
	}
	
	
	
	/**
	 * @param context
	 * @param rightNow
	 */
	private void doReconnect(Context context, boolean rightNow) {
		mConnectionType = ConnectionHelper.getType(context);
		if (ConnectionHelper.isWifiConnected(context)) {
			LogHelper.d(TAG, "Wifi Connected");
		}
		if (ConnectionHelper.isMobileConnected(context)) {
			LogHelper.d(TAG, "Mobile Connected");
		}
		XMPPService.doReconnect(context, rightNow);
	}
	
	/**
     * 检测当前网络是否可用
     * 
     * @param context
     * @return
     */
    public boolean isNetworkAvaliable(Context context) {
        // A null active network, as when nothing is connected, counts as unavailable.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
        if (networkinfo == null || !networkinfo.isAvailable()) {
            return false;
        }
        return true;
    }
    
    public boolean isWifiNetwrokType(Context context) {
    	
    	ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// The type name is compared ignoring case, so "WIFI" and "wifi" both match; a null or
		// unavailable active network gives false.
		if (activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.getTypeName().equalsIgnoreCase("wifi")) 
			return true;

		return false;
    	
    }
}
