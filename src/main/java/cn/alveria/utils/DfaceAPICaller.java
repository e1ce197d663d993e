package cn.alveria.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.alveria.activity.manager.Application;
import cn.alveria.entities.User;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.sqlite.DBOperation;

/**
 * DfaceAPI calls that need no screen: the answer is handled on the main thread, stored, then handed
 * to the caller's callback (which may be null).
 */
public class DfaceAPICaller {

	/**
	 * Fetches another user's basic info and stores it as user info; the callback then sees the
	 * same message (what 2 with the JSON text on success).
	 */
	public static void getOtherUserInfo(String userId, final Handler.Callback callback) {
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 2) {
					User user = JSONHelper.parseUser((String) msg.obj);
					if (user != null) {
						DfaceDBCaller.create(DBOperation.UPDATE_OR_INSERT_USERINFO).call(user);
					}
				}
				if (callback != null) {
					callback.handleMessage(msg);
				}
			}
		};
		DfaceAPI.getOtherUserInfo(Application.getInstance(), handler, userId);
	}
}
