package cn.alveria.utils.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import org.json.JSONObject;

/**
 * GPS part of the Gen-A location: listens to the GPS provider between start and stop and gives the
 * newest fix as a JSON string ("" without a fix), like WifiLocationManager and CellLocationManager.
 */
public class GpsLocationManager {

	private final LocationManager locationManager;
	private Location lastLocation;

	private final LocationListener listener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			lastLocation = location;
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public GpsLocationManager(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void start() {
		try {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, listener, Looper.getMainLooper());
			Location known = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (lastLocation == null && known != null) {
				lastLocation = known;
			}
		} catch (SecurityException | IllegalArgumentException e) {
			// No permission or no GPS provider: the GPS part stays empty.
		}
	}

	public void stop() {
		locationManager.removeUpdates(listener);
	}

	public boolean getGpsStatus() {
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public String getLocation() {
		Location location = lastLocation;
		if (location == null) {
			return "";
		}
		JSONObject jo = new JSONObject();
		try {
			jo.put("lat", location.getLatitude());
			jo.put("lng", location.getLongitude());
			jo.put("accuracy", location.getAccuracy());
			jo.put("time", location.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jo.toString();
	}
}
