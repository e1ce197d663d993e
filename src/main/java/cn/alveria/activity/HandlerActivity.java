/*
 * Gives activities a DfaceBaseHandler whose callbacks are forwarded to protected hook methods. The
 * hooks do nothing here except the two that log analytics events, so subclasses override only the
 * ones they need. The class also holds the progress dialog's title and cancel flag, and can
 * dismiss the dialog.
 */
package cn.alveria.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cn.alveria.activity.manager.LoadActivity;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.utils.Globals;
import cn.alveria.utils.toast.ToastHelper;

import com.umeng.analytics.MobclickAgent;

/**
 * 使用{@link DfaceBaseHandler}的基类Activity
 */
public abstract class HandlerActivity extends LoadActivity {
	protected EditText edit_normal = null;
	protected TextView text_normal = null;
	protected String mProgressTitle;
	protected String var_name;
	protected String var_value;
	private boolean cancelable = true;

	private ProgressDialog progressDialog=null;

	/**
	 * Each call creates a new handler bound to this activity. An Object success goes to
	 * HttpFinish, a String success goes to httpFinish without the base behaviour, and request
	 * errors go to httpError. Network errors show a toast before the base handling, and upload
	 * errors skip the base handling.
	 */
	public DfaceBaseHandler getHandler()  {
		return new DfaceBaseHandler(this) {
			// 成功执行后调用
			protected void httpFinish(Object msg, String baseUrl) {
				HandlerActivity.this.HttpFinish(msg, baseUrl);
				super.httpFinish(msg, baseUrl);
			}

			// 成功执行后调用
			@Override
			protected void httpFinish(String msg, String baseUrl) {
				HandlerActivity.this.httpFinish(msg, baseUrl);
			}
			
			// 网络不可用状态时调用
			protected void HttpNetworkError(String msg, String baseUrl) {
				ToastHelper.showToast(HandlerActivity.this.getApplication(), "网络连接不可用");
				super.HttpNetworkError(msg, baseUrl);
			}

			// 请求出错时调用
			protected void HttpError(String msg, String baseUrl) {
				HandlerActivity.this.httpError(msg, baseUrl);
				super.HttpError(msg, baseUrl);
			}

			// 上传错误时调用
			protected void HttpUploadError(String msg) {
				HandlerActivity.this.HttpUploadError(msg);
			}
		};
	}

	/**
	 * These overloads store the progress dialog's title, from a resource id or a string. The
	 * two-argument forms also set whether it can be cancelled, which otherwise stays true.
	 */
	public void setProgressTitle(int mTitle,boolean cancel){
		mProgressTitle=getResources().getString(mTitle);
		cancelable=cancel;
	}

	public void setProgressTitle(String mTitle,boolean cancel){
		mProgressTitle=mTitle;
		cancelable=cancel;
	}

	public void setProgressTitle(int mTitle){
		mProgressTitle=getResources().getString(mTitle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void setProgressTitle(String mTitle) {
		mProgressTitle = mTitle;
	}


	// 开始执行调用
	protected void HttpStart(String msg) {

	}

	// 请求出错时调用
	protected void httpError(String msg, String baseUrl) {

	}

	/**
	 * 需要登录时调用该方法
	 */
	protected void DfaceNotLogin(String msg, String baseUrl) {
		// Records an analytics event for an expired session_id.
		MobclickAgent.onEvent(getBaseContext(), "err_gen", "session_id失效");
	}

	/**
	 * api返回错误时的回调
	 */
	protected void DfaceError(String msg, String baseUrl) {
		// The event text joins the server message and the current username.
		MobclickAgent.onEvent(getBaseContext(), "err_srv_ret", "服务器返回错误 :" + msg + "-" + Globals.getUsername());
	}


	// 网络不可用状态时调用
	protected void HttpNetworkError(String msg, String baseUrl) {

	}
	
	// 上传错误时调用
	protected void HttpUploadError(String msg) {
		
	}

	
	// 进度条消失
	protected void HideProgress() {
		// Dismisses only a dialog that is showing, then drops the reference so a later call does
		// nothing.
		if((progressDialog!=null)&&(progressDialog.isShowing())){
			progressDialog.dismiss();
			progressDialog=null;
		}
	}
	
	// 成功执行后调用
	protected void httpFinish(String msg, String baseUrl) {

	}

	// 成功执行后调用
	protected void HttpFinish(Object msg, String baseUrl) {

	}

	// 下载错误时调用
	protected void HttpDownloadError(String msg, String baseUrl) {

	}
}
