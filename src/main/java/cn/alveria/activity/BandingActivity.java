/*
 * Links a QQ or Sina Weibo account to the value passed in the "bind" extra. onCreate picks the
 * path. QQ logs in through the Tencent SDK, stores the parsed QQInfo, then asynchronously fetches
 * the nickname before starting LoginTransientActivity with type 2. Sina uses single sign-on when
 * the Weibo app is installed, else web OAuth. Its result returns through onActivityResult, which
 * stores WbInfo and starts LoginTransientActivity with type 1. The fields mTencent and band are
 * set in onCreate and read later by the callbacks, so those callbacks depend on onCreate having
 * run.
 */
package cn.alveria.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.alveria.R;
import cn.alveria.activity.login.LoginTransientActivity;
import cn.alveria.entities.ErrorInfo;
import cn.alveria.entities.setting.QQInfo;
import cn.alveria.entities.setting.WbInfo;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.packages.PackagesHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;
import cn.alveria.weibo.sina.SinaHelper;

import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class BandingActivity extends BaseActivity{
	/**
	 * Comma-separated permission list sent with mTencent.login. Changing it changes what the QQ
	 * login grants.
	 */
	private static final String SCOPE = "get_user_info,get_simple_userinfo,get_user_profile,"
			+ "get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,"
			+ "set_user_face,get_vip_info,get_vip_rich_info,"
			+ "get_intimate_friends_weibo,match_nick_tips_weibo";
	private Tencent mTencent = null;
	/**
	 * Holds the "bind" extra and is forwarded unchanged to SinaHelper and to
	 * LoginTransientActivity on both paths. It stays null when the extra is absent.
	 */
	private String band = null; 
	/**
	 * onActivityResult routes on these two values. Results with other request codes only reach
	 * super.
	 */
	final int QQ_REUEST_CODE = 5657;
	final int SINA_REUEST_CODE = 32973;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_transient);
		
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		Intent i = getIntent();
		// Nothing starts without a "bind" extra. If both "qq" and "sina" are present, QQ wins.
		// With "bind" but neither extra, the screen just shows its layout.
		if(i.hasExtra("bind")){
			band = i.getStringExtra("bind");	
			if(i.hasExtra("qq")){
				banding_qq(null,null,null);
			}else if(i.hasExtra("sina")){
				banding_sina(band);
			}
			
		}
	}
	
	private void banding_sina(String band){
	    // The SSO path is used only when the Weibo package is installed. Otherwise web OAuth runs
	    // with LoginTransientActivity as the target and band attached.
	    if(PackagesHelper.isAppInstalled("com.sina.weibo")){
	    	SinaHelper.bandSinaSso(this,band);
	    }else{
	    	SinaHelper.loginOauth(this,LoginTransientActivity.class,band);
	    }
	}
	
	@Override
	protected void httpFinish(String msg, String baseUrl) {
		HideProgress();
		ErrorInfo err = JSONHelper.parseError(msg);
		if(err != null){
			ToastHelper.showToast(getBaseContext(), err.getError());
			finish();
		}
	}
	
	private void banding_qq(String expires_in,String  openid ,String access_token){
		// Recreates the SDK instance if it is missing. The second null check guards against
		// createInstance itself returning null.
		if(mTencent == null){
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		}
		
		if(mTencent != null){
			IUiListener listener = new BaseUiListener();
			mTencent.login(this, SCOPE, listener);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == QQ_REUEST_CODE){
			if(mTencent != null){
				mTencent.onActivityResult(requestCode, resultCode, data);
			}
		}else if (requestCode == SINA_REUEST_CODE) {
			// SinaHelper sees the result before this class reads the extras. A missing intent or
			// an empty "sina_token" closes the screen.
			SinaHelper.loginCallback(requestCode, resultCode, data);
			if(data != null){
				final String mSinaAccessToken = data.getStringExtra("sina_token");
				if(StringHelper.isNotEmpty(mSinaAccessToken)){
					final WbInfo wbinfo = WbInfo.getInstance();
					wbinfo.setWb_uid(data.getStringExtra("sina_wb_uid"));
					wbinfo.setToken(mSinaAccessToken);
					// The WbInfo singleton is updated and stored, and the forwarded extras are
					// read back from it.
					wbinfo.store();
					Intent i = new Intent(this,LoginTransientActivity.class);
					i.putExtra("type", 1);
					i.putExtra("opera_type", "sina_sso");
					i.putExtra("sina_wb_uid", wbinfo.getWb_uid());
					i.putExtra("sina_token", wbinfo.getToken());
					i.putExtra("bind", band);
					startActivity(i);
				}else{
					finish();
				}
			}else{
				finish();
			}
		}
	}
	
	/**
	 * Receives the QQ login result. A response that parses into QQInfo is stored, and the flow
	 * continues in GetQQInfoRequestListener. A parse failure records an analytics event and closes
	 * without a toast. A user cancel closes silently.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(JSONObject response) {
			QQInfo qqinfo = JSONHelper.parseQQLogin(response);
			if(qqinfo != null){
				qqinfo.store();
				mTencent.requestAsync("user/get_simple_userinfo", null, "GET",new GetQQInfoRequestListener(), null);
			}else{
				MobclickAgent.onEvent(getBaseContext(), "err_qqlogin", "绑定QQ出现错误");
				finish();
			}
		}

		@Override
		public void onError(UiError e) {
			ToastHelper.showToast(getApplicationContext(), "QQ登录出现错误");
			MobclickAgent.onEvent(getBaseContext(), "err_qqlogin", "QQ登录出现错误");
			finish();
		}

		@Override
		public void onCancel() {
			finish();
		}
	}
	
	/**
	 * Handles the reply to the simple-user-info request. Success hands off to
	 * LoginTransientActivity; every failure callback collapses into onError.
	 */
	private class GetQQInfoRequestListener implements IRequestListener{
		  @Override
		  public void onComplete(final JSONObject response, final Object state) {
		    // When "nickname" is missing, the JSONException is swallowed and nickName stays null.
		    // The stored QQInfo is then left as is, and the handoff still proceeds.
		    String nickName = null;
		    try {
		      nickName = response.getString("nickname");
		    } catch (JSONException e) {
		      e.printStackTrace();
		    }
		    if(nickName != null){
		      QQInfo qq = QQInfo.getInstance();
		      qq.setQq_name(nickName);
		      qq.store();
		    }
		    
		    Intent i = new Intent(BandingActivity.this,LoginTransientActivity.class);
		    i.putExtra("type", 2);
		    i.setFlags(22);
		    i.putExtra("opera_type", "qq_login");
		    
		    i.putExtra("bind", band);
		    startActivity(i);
		    finish();
		  }

		  @Override
		  public void onConnectTimeoutException(final ConnectTimeoutException e, final Object state) {
			  onError();
		  }

		  @Override
		  public void onHttpStatusException(final HttpStatusException e, final Object state) {
			  onError();
		  }

		  @Override
		  public void onIOException(final IOException e, final Object state) {
			  onError();
		  }

		  @Override
		  public void onJSONException(final JSONException e, final Object state) {
			  onError();
		  }

		  @Override
		  public void onMalformedURLException(final MalformedURLException e, final Object state) {
			  onError();
		  }

		  @Override
		  public void onNetworkUnavailableException(final NetworkUnavailableException e,final Object state) {
			  onError();
		  }

		  @Override
		  public void onSocketTimeoutException(final SocketTimeoutException e, final Object state) {
			  onError();
		  }

		  @Override
		  public void onUnknowException(final Exception  e, final Object state) {
			  onError();
		  }
		  
		  /**
		   * Every transport or parsing failure ends here with a toast and finish, so
		   * LoginTransientActivity is never started on a failed info request.
		   */
		  private void onError(){
		 		ToastHelper.showToast(getApplicationContext(), "QQ绑定失败");
		 		finish();
		  }
	}
}
