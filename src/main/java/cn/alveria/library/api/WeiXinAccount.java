/*
 * Starts WeiXin sign-in by storing the callback in the shared CallbackManager and opening
 * WXEntryActivity with a fixed auth action. logout clears the token singleton and completes
 * synchronously with null.
 */
package cn.alveria.library.api;

import android.content.Context;
import android.content.Intent;

import cn.alveria.library.common.CallbackManager;
import cn.alveria.library.model.WeiXinAccessTokenModel;
import cn.alveria.wxapi.WXEntryActivity;

class WeiXinAccount {
	
    public static void login(Context context, Callback<WeiXinAccessTokenModel> cb) {
		CallbackManager.getInstance().setWXLoginCallback(cb);
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.setAction("cn.alveria.action.weixin.auth");
        context.startActivity(intent);
    }
    
    
    public static void logout(Context context, Callback<String> cb) {
    	WeiXinAccessTokenModel data = WeiXinAccessTokenModel.getInstance();
    	data.clear();
    	cb.onCompleted(null);
    }
}
