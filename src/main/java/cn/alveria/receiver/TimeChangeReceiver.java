/*
 * On any broadcast it receives, logs the action and asks the server for the time, passing the
 * response body to JSONHelper.parseTime.
 */
package cn.alveria.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.alveria.activity.manager.Application;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.json.JSONHelper;

public class TimeChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		
		Log.v("TimeChangeReceiver", action);
		Log.v("TimeChangeReceiver", context.toString());
		Log.v("TimeChangeReceiver", intent.toString());

			// The request uses the Application context, while the handler binds to the looper of
			// the thread running onReceive.
			DfaceAPI.init_time(Application.getInstance(),
					new DfaceBaseHandler(context) {
						@Override
						protected void httpFinish(String result, String baseUrl) {
							
							JSONHelper.parseTime(result);
						}
					});
	}
}
