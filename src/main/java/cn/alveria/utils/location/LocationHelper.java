/*
 * Runs one Baidu location request at a time through a single static LocationClient, whose listener
 * forwards results to the caller's Handler. requestLocation replaces any running client, and stop
 * releases it; the listener also calls stop after an accurate fix.
 */
package cn.alveria.utils.location;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {

	/**
	 * Shared by every caller, so a new request from anywhere replaces the one in progress.
	 */
	private static LocationClient locationClient;

	private static LocationClient getLocationClient(Context ctx, Handler handler) {
		LocationClient locationClient = new LocationClient(ctx);
		LocationClientOption option = new LocationClientOption();
		// 设置定位条件
		option.setCoorType("bd09ll");
		option.setProdName("LianLian");
		locationClient.setLocOption(option);
		MyLocationListener listener = new MyLocationListener(ctx, handler);
		locationClient.registerLocationListener(listener);
		return locationClient;
	}

	/**
	 * The previous client is stopped before a new one is created, so its listener no longer
	 * delivers results to the old handler.
	 */
	public static void requestLocation(Context ctx, Handler handler) {
		if (locationClient != null)
			locationClient.stop();
		locationClient = getLocationClient(ctx, handler);
		locationClient.start();
		// The request is only issued once the client reports it has started.
		if (locationClient != null && locationClient.isStarted())
			locationClient.requestLocation();
	}

	public static void stop() {
		if (locationClient != null)
			locationClient.stop();
		locationClient = null;
	}

}
