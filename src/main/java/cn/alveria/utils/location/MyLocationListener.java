/*
 * Receives Baidu location results and turns each one into a Message on the Handler it was given. A
 * null result sends code 5. Otherwise a Loc carrying the accuracy radius and the Wi-Fi BSSID goes
 * out as code 7 when the radius exceeds 1500, or as code 6 otherwise. Only the code 6 case stops
 * LocationHelper's client, so coarse fixes leave it running for further results.
 */
package cn.alveria.utils.location;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.alveria.entities.Loc;
import cn.alveria.utils.hardware.PhoneInfoHelper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

// 定位监听类
public class MyLocationListener implements BDLocationListener {
	private Handler handler;
	private Context ctx;

	public MyLocationListener(Context ctx, Handler handler) {
		this.handler = handler;
		this.ctx = ctx;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		Message msg = handler.obtainMessage();
		if (location == null) {
			handler.sendEmptyMessage(5);
			return;
		}

		// The radius is truncated to a whole number, so 1500.9 becomes 1500 and counts as
		// accurate.
		int accuracy = (int) location.getRadius();
		String msgStr = "";
		if (accuracy > 1500) {
			msg.what = 7;
			Loc loc = new Loc(location);
			loc.setAccuracy(accuracy);
			loc.setBssid(PhoneInfoHelper.getBssid(ctx));
			msg.obj = loc;
			handler.sendMessage(msg);
			msgStr = "百度定位未达标---纬度：" + location.getLatitude() + "经度："
					+ location.getLongitude() + "精确度：" + location.getRadius()
					+ "  " + location.getAddrStr() + "---" + location.getCity();
			Log.i(getClass().getSimpleName(), msgStr);
		} else {
			msg.what = 6;
			Loc loc = new Loc(location);
			loc.setAccuracy(accuracy);
			loc.setBssid(PhoneInfoHelper.getBssid(ctx));
			msg.obj = loc;
			handler.sendMessage(msg);
			msgStr = "百度定位完成---纬度：" + location.getLatitude() + "经度："
					+ location.getLongitude() + "精确度：" + location.getRadius()
					+ "  " + location.getAddrStr() + "---" + location.getCity();
			Log.i(getClass().getSimpleName(), msgStr);
			LocationHelper.stop();
		}

	}

	public void onReceivePoi(BDLocation poiLocation) {
	}

}
