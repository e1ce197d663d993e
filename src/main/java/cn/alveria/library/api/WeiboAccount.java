/*
 * Starts Weibo sign-in by storing the callback in the shared CallbackManager and opening
 * WBAuthActivity from the given Activity. logout clears the token singleton and reports completion
 * at once with null.
 */
package cn.alveria.library.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.alveria.library.common.CallbackManager;
import cn.alveria.library.model.WeiboAccessTokenModel;
import cn.alveria.wbapi.WBAuthActivity;

public class WeiboAccount {
	
    public static void login(Activity context, Callback<WeiboAccessTokenModel> cb) {
		CallbackManager.getInstance().setWBLoginCallback(cb);
		Intent intent = new Intent(context, WBAuthActivity.class);
		context.startActivity(intent);
    }
    
    
    public static void logout(Context context, Callback<String> cb) {
    	WeiboAccessTokenModel data = WeiboAccessTokenModel.getInstance();
    	data.clear();
    	cb.onCompleted(null);
    }
}
