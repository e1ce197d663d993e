/*
 * Keeps one shared current location for the whole process, fed by a Baidu location client and a
 * GPS manager that start() switches on together. Baidu fixes arrive through MyBDLocationListener
 * and pass through setLocation. setLocation keeps the first fix and replaces it only when
 * isBetterLocation prefers the newcomer. It then reports the kept fix to the single
 * OnReceiveLocationListener, with 2 for Baidu fixes and 3 otherwise. start() also arms a 59-second
 * timeout on the calling thread's Handler. If the timeout fires, a default Loc is offered and
 * stop() shuts every source down; calling start() again restarts the sources and the timer.
 */
package cn.alveria.activity.manager;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.util.Log;

import cn.alveria.entities.Loc;
import cn.alveria.utils.Globals;
import cn.alveria.utils.async.MyHttpRunnable;
import cn.alveria.utils.async.ThreadPoolUtils;
import cn.alveria.utils.date.DateHelper;
import cn.alveria.utils.hardware.PhoneInfoHelper;
import cn.alveria.utils.location.GpsLocationManager;
import cn.alveria.utils.location.OnReceiveLocationListener;
import cn.alveria.utils.logs.LogHelper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tencent.mapapi.map.LocationListener;
import com.tencent.mapapi.map.LocationManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LocManager
{
	/**
	 * Created by the first getInstance call, which also starts locating; every later caller shares
	 * it.
	 */
	private static LocManager instance = null;
	/**
	 * Current fix, set by setLocation or, when none is set, filled from the client's last known
	 * location in getLocation.
	 */
	private Loc loction = null;
	private LocationClient locationClientBaidu;
	private MyBDLocationListener locationListenerBaidu;
	private OnReceiveLocationListener onReceiveLocationListener;
	
	LocationManager locManagerSOSO = null;
	LocationListener locListenerSOSO = null;
	
	GpsLocationManager gpsManager = null;
	
	/**
	 * Timeout task, built once and reused by every start() call; mHandlerTimer is non-null while
	 * it is pending.
	 */
	private Runnable mLocationTimer = null;
	private Handler mHandlerTimer = null;
	
	private Context context;
	
	/**
	 * The argument is unused; the application context is kept instead.
	 */
	private LocManager(Context context) {
		this.context = Application.getInstance().getApplicationContext();
	}
	
	/**
	 * Synchronized so two first calls cannot build two instances. The first caller must run on a
	 * thread with a Looper, because start() creates a Handler.
	 */
	public static synchronized LocManager getInstance(Context context) {
		if ( instance == null ) {
			instance = new LocManager(context);
			instance.start();
		}
		return instance;
	}
	
	public static synchronized LocManager getInstance() {
		return getInstance(Application.getInstance().getApplicationContext());
	}
	
	/**
	 * Stops all sources and cancels the timeout. The GPS manager is dropped, but the Baidu client
	 * and its registered listener are kept for the next start().
	 */
	public void stop() {
		Log.v("location", "stopRequestLocation");
		
		stopSOSORequestLocation();
		stopBaiduRequestLocation();
		stopGpsManager();
		
		if ( mHandlerTimer != null ) {
			mHandlerTimer.removeCallbacks(mLocationTimer);
			mHandlerTimer = null;
		}
	}
	
	public synchronized void start()
	{
		Log.e(getClass().getSimpleName(), "－－－－－－－－－－启动定位－－－－－－－－－－");
		
		// Recreated here after stop() has nulled it.
		if ( gpsManager == null ) {
			gpsManager = new GpsLocationManager(context);
		}
		gpsManager.start();
		
		// Client, listener and options are set up only once; later start() calls just restart the
		// same client.
		if ( locationClientBaidu == null ) {
			
			locationClientBaidu = new LocationClient(context);
			initBDLocationListener();
			
			LocationClientOption option = new LocationClientOption();
			gpsManager.getGpsStatus();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			option.setProdName("LianLian");
			// Asks the client for a fix every 1100 ms.
			option.setScanSpan(1100);
			
			locationClientBaidu.setLocOption(option);
			locationClientBaidu.registerLocationListener(locationListenerBaidu);
		}
		
		if ( !locationClientBaidu.isStarted() ) {
			locationClientBaidu.start();
		}
		
		// 请求百度定位
		new Thread()
		{
			
			@Override
			public void run()
			{
				// Polls every 200 ms, at most 20 times (about 4 seconds), until the client reports
				// it has started. It then asks once for an immediate fix and exits; an interrupt
				// only skips to the next poll.
				int i = 0;
				while (i++ < 20) {
					try {
						Thread.sleep(200);
						
						if ( locationClientBaidu.isStarted() ) {
							locationClientBaidu.requestLocation();
							Thread.sleep(900);
							return;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			
		}.start();
		
		// Cancels any timeout left from an earlier start(), so the 59-second window restarts from
		// now.
		if ( mHandlerTimer != null ) {
			mHandlerTimer.removeCallbacks(mLocationTimer);
			mHandlerTimer = null;
		}
		// 定位超时后设置默认坐标并停止定位
		if ( mLocationTimer == null ) {
			mLocationTimer = new Runnable()
			{
				
				@Override
				public void run()
				{
					// 有监听器时回调默认坐标
					if(onReceiveLocationListener != null){
						Log.v("location", "定位超时,设置默认坐标");
						// An empty Loc is offered as the default; setLocation reports nothing if
						// it fails isValid.
						setLocation(new Loc());
						MobclickAgent.onEvent(LocManager.this.context, "log_timeout", Globals.getUsername());
					}
					
					// Runs whether or not a listener is set, so locating ends at the latest 59 s
					// after the most recent start().
					stop();
				}
			};
		}
		
		if ( mHandlerTimer == null ) {
			// new Handler() binds to the Looper of the thread that called start().
			mHandlerTimer = new Handler();
			mHandlerTimer.postDelayed(mLocationTimer, 59 * 1000);
		}
	}
	
	/**
	 * 初始化SOSO定位监听器
	 */
	private void initSOSOLocationListener() {
		locListenerSOSO = new LocationListener()
		{
			
			@Override
			public void onLocationChanged(Location location)
			{
				if ( location != null ) {
					new Loc(location);
					
					if ( Globals.isDebug() ) {
					}
					
					stopSOSORequestLocation();
				}
			}
		};
	}
	
	/**
	 * 初始化Baidu定位监听器
	 */
	private void initBDLocationListener() {
		if ( locationListenerBaidu == null ) {
			// 设置Baidu定位处理
			locationListenerBaidu = new MyBDLocationListener();
		}
	}
	
	private void stopGpsManager() {
		if ( gpsManager != null ) {
			gpsManager.stop();
			gpsManager = null;
		}
	}
	
	/**
	 * Acts only if a SOSO manager exists; the listener is unregistered before the provider is
	 * disabled and released.
	 */
	private void stopSOSORequestLocation() {
		if ( locManagerSOSO != null ) {
			locManagerSOSO.removeUpdates(locListenerSOSO);
			locListenerSOSO = null;
			locManagerSOSO.disableProvider();
			locManagerSOSO.release();
			locManagerSOSO = null;
		}
	}
	
	private void stopBaiduRequestLocation() {
		
		// Exceptions from stopping the client are swallowed, so stop() still goes on to the GPS
		// manager and the timer.
		try {
			if ( locationClientBaidu != null && locationClientBaidu.isStarted() ) {
				locationClientBaidu.stop();
			}
		} catch (Exception e) {
		}
	}
	
	public Loc getLocation() {
		// Returns null if no fix was set and the client was never created.
		if ( loction == null && locationClientBaidu != null ) {
			loction = new Loc(locationClientBaidu.getLastKnownLocation());
		}
		return loction;
	}
	
	/**
	 * 获取GPS坐标字符串
	 */
	public String getGPSLocationString() {
		LogHelper.v(Loc.class, "getGPSLocationString");
		
		// After stop() the GPS manager is null, so this restarts every source and the timeout
		// before reading the GPS string.
		if ( gpsManager == null ) {
			start();
		}
		
		return gpsManager.getLocation();
	}
	
	/**
	 * 设置位置信息
	 */
	public synchronized boolean setLocation(Loc loc)
	{
		// Returns false only for null or invalid input; otherwise it returns true whether or not
		// the fix replaced the stored one. The first non-null fix is stored before validation, so
		// it is compared with itself, isBetterLocation returns false, and it is reported through
		// the fallback branch.
		if ( loc != null ) {
			if ( loction == null )
				loction = loc;
		} else
			return false;
		
		if ( loc == null || !loc.isValid() ) {
			return false;
		}
		
		// A better fix replaces the stored one, is tagged with the current Wi-Fi BSSID and is
		// reported; otherwise the listener still receives the kept fix.
		if ( isBetterLocation(loc, loction) ) {
			loction = loc;
			loction.setBssid(PhoneInfoHelper.getBssid(context));
			Log.v("appliction.setLocation",
					"设置坐标 lat:" + loction.getLatitude() + "  lng:" + loction.getLongitude() + " bssid "
							+ loction.getBssid() + " Accuracy " + loction.getAccuracy() + " time "
							+ DateHelper.parseTime(new Date(loction.getTime())) + " provider "
							+ loction.getProvider());
			if ( onReceiveLocationListener != null ) {
				onReceiveLocationListener.onGetLocation(loction, loction.isBaiduLoc() ? 2 : 3);
			}
			MobclickAgent.onEvent(context, "loc_time");
			return true;
		}
		
		if ( onReceiveLocationListener != null ) {
			onReceiveLocationListener.onGetLocation(loction, loction.isBaiduLoc() ? 2 : 3);
			MobclickAgent.onEvent(context, "loc_time");
		}
		
		return true;
	}
	
	/**
	 * Time decides first: a fix more than 10 minutes newer wins, and one more than 10 minutes
	 * older loses. Example: a fix 2 minutes newer with accuracy 300 against 50 gives accuracyDelta
	 * 250 and fails the first three tests, but wins on the last because 300 <= 2500. A fix 1
	 * minute older with 80 against 50 loses.
	 */
	protected boolean isBetterLocation(Loc locationNew, Loc locationOld)
	{
		
		// 假如这个方法检测到一个新的Location比当前的好，那就返回true
		// 否则返回false
		if ( locationOld == null ) {
			// A new location is always better than no location
			Log.v("isBetterLocation", "locationOld == null");
			return true;
		}
		
		// 检查新 Location是否已经过期(旧)或新之间的区别
		long timeDelta = locationNew.getTime() - locationOld.getTime();
		boolean isSignificantlyNewer = timeDelta > 10 * 60 * 1000;
		boolean isSignificantlyOlder = timeDelta < -10 * 60 * 1000;
		boolean isNewer = timeDelta > 0;
		
		// 如果最后的10分钟后使用新的位置,保持首选新的位置
		// 因为这个用户更改位置
		if ( isSignificantlyNewer ) {
			return true;
		} else if ( isSignificantlyOlder ) {
			return false;
		}
		
		// 检查新旧位置之间的精度差
		int accuracyDelta = (int) (locationNew.getAccuracy() - locationOld.getAccuracy());
		boolean isLessAccurate = accuracyDelta > 0;
		boolean isMoreAccurate = accuracyDelta < 0;
		boolean isSignificantlyLessAccurate = accuracyDelta > 200;
		
		// 检查在更精准、相对较新的位置是否带可来自同一个的位置提供者
		boolean isFromSameProvider = isSameProvider(locationNew.getProvider(),
				locationOld.getProvider());
		
		// 确定更精准的位置
		if ( isMoreAccurate ) {
			return true;
		} else if ( isNewer && !isLessAccurate ) {
			return true;
		} else if ( isNewer && !isSignificantlyLessAccurate && isFromSameProvider ) {
			return true;
		} else if ( isNewer && locationNew.getAccuracy() <= 2500 ) {
			return true;
		}
		return false;
	}
	
	/**
	 * 检测两个 providers来自同一个位置信息提供者
	 */
	private boolean isSameProvider(String provider1, String provider2) {
		// Two null providers count as the same provider.
		if ( provider1 == null ) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}
	
	/**
	 * 实现实位回调监听
	 */
	private class MyBDLocationListener implements BDLocationListener
	{
		
		@Override
		public void onReceiveLocation(BDLocation location)
		{
			// Each non-null fix is wrapped in a Loc and judged by setLocation under the manager's
			// lock.
			if ( location != null ) {
				setLocation(new Loc(location));
			}
		}
	}
	
	/**
	 * 设置当定位成功或是失败时的监听
	 */
	public void setOnReceiveLocationListener(OnReceiveLocationListener listener)
	{
		// Holds one listener: a new one replaces the old, and null clears it, which also stops the
		// timeout from offering a default fix.
		if ( onReceiveLocationListener != listener ) {
			onReceiveLocationListener = listener;
		}
	}
	
	/**
	 * Builds the GET parameters for the coordinate conversion service and runs the request on the
	 * shared thread pool. The response goes to the given handler through MyHttpRunnable, not to
	 * setLocation.
	 */
	void gps2Baidu(Context context, Handler handler, String lat, String lng)
	{
		String url = "http://api.map.baidu.com/ag/coord/convert";
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("from", "0");
		paramsMap.put("to", "4");
		paramsMap.put("x", lat);
		paramsMap.put("y", lng);
		paramsMap.put("callback", "BMap.Convertor.cbk_7594");
		
		ThreadPoolUtils.execute(new MyHttpRunnable(url, paramsMap, handler,
				MyHttpRunnable.HttpMethod.HTTP_GET, context));
	}
	
}
