/*
 * Starts Weibo single sign-on as soon as the activity is created and reports the outcome to the
 * login callback registered in CallbackManager. On success, the token's uid, expiry time and
 * access token are copied into the shared WeiboAccessTokenModel and stored before the callback is
 * told. On an SDK exception, a cancel or an invalid session, the callback gets ERROR_LOGIC with a
 * message. Every outcome finishes the activity.
 */
package cn.alveria.wbapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.alveria.library.api.Callback;
import cn.alveria.library.common.CallbackManager;
import cn.alveria.library.model.WeiboAccessTokenModel;
import cn.alveria.thridpart.R;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

public class WBAuthActivity extends Activity {

	private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
	private static final String REDIRECT_URL = "http://auth.example/oauth2/sina_callback";
	/**
	 * Comma-separated permissions requested during authorization.
	 */
	private static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog,invitation_write";
	private Callback<WeiboAccessTokenModel> mCallback;
	private AuthInfo mAuthInfo;
	private SsoHandler mSsoHandler;
	private Oauth2AccessToken mAccessToken;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_auth);
        // Read once here. If no callback is registered, a successful token is still stored, but no
        // one is notified.
        mCallback = CallbackManager.getInstance().getWBLoginCallback();
        mAuthInfo = new AuthInfo(this, APP_KEY, REDIRECT_URL, SCOPE);
        mSsoHandler = new SsoHandler(this, mAuthInfo);
        mSsoHandler.authorize(new WeiboAuthListener() {
			@Override
			public void onWeiboException(WeiboException e) {
				if (mCallback != null) {
					mCallback.onException(Callback.ErrorType.ERROR_LOGIC, e.getMessage());
					clearCallback();
				}
				finish();
			}
			@Override
			public void onComplete(Bundle values) {
				mAccessToken = Oauth2AccessToken.parseAccessToken(values);
				// If the session is invalid, the callback gets an error and the activity finishes.
				if (mAccessToken.isSessionValid()) {
					WeiboAccessTokenModel weiboToken = WeiboAccessTokenModel.getInstance();
					weiboToken.setUid(mAccessToken.getUid());
					// The expiry is saved as the decimal text of getExpiresTime.
					weiboToken.setExpiresIn(String.valueOf(mAccessToken.getExpiresTime()));
					weiboToken.setAccessToken(mAccessToken.getToken());
					weiboToken.store();
					if (mCallback != null) {
						mCallback.onCompleted(weiboToken);
						clearCallback();
					}
					finish();
				} else {
					if (mCallback != null) {
						mCallback.onException(Callback.ErrorType.ERROR_LOGIC, "登录失败");
						clearCallback();
					}
					finish();
				}
			}
			@Override
			public void onCancel() {
				if (mCallback != null) {
					mCallback.onException(Callback.ErrorType.ERROR_LOGIC, "取消登录");
					clearCallback();
				}
				finish();
			}
		});
        
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	    if (mSsoHandler != null) {
	        // The sign-on flow returns through this activity's result, so forwarding it to the
	        // handler is what lets the listener set up in onCreate fire.
	        mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
	    }
	}
	
	private void clearCallback() {
		// Clearing both the field and the registered callback means each login reports at most
		// once; the null checks above then skip any later notification.
		mCallback = null;
		CallbackManager.getInstance().removeWBLoginCallback();
	}
	
}
