/*
 * Routes messages from the HTTP, upload and download code to overridable hooks by msg.what,
 * reading an optional baseUrl string from the message bundle. Success bodies that start with an
 * error key are parsed as ErrorInfo and turned into a login or error callback plus a crouton;
 * other bodies reach httpFinish. Most terminal cases end by calling HideProgress. Subclasses
 * override only the hooks they need; httpFinish(String, String) is the one they must supply.
 */
package cn.alveria.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.alveria.entities.ErrorInfo;
import cn.alveria.utils.Globals;
import cn.alveria.utils.json.JsonParser;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.CroutonHelper;

public abstract class DfaceBaseHandler extends Handler {

	/**
	 * The context is not kept; like the no-argument form, this constructor binds the handler to
	 * the looper of the thread that creates it.
	 */
	public DfaceBaseHandler(Context con) {
		super();
	}
	
	public DfaceBaseHandler(){
		super();
	}

	// 第一步
	protected void HttpStart(String result)
	{
		
	}
	
	// 第二步 或者说是最后一步
	protected void HttpError(String errorMessage, String baseUrl)
	{
		
	}
	
	// 第二步 检查是否需要登录
	protected void DfaceNotLogin(String result, String baseUrl)
	{
		
	}
	
	// 第二步 网络错误
	protected void HttpNetworkError(String errorMessage, String baseUrl)
	{
		
	}
	
	// 第二步 上传错误
	protected void HttpUploadError(String errorMessage)
	{
		
	}
	
	// 进度条隐藏
	protected void HideProgress()
	{
		
	}
	
	protected abstract void httpFinish(String result, String baseUrl); // 下载完成;
	
	
	/**
	 * Called only for code 306, and there it runs before the String overload.
	 */
	protected  void httpFinish(Object result, String baseUrl) {
		
	}
	
	protected void HttpDownloadError(String errorMessage, String baseUrl) {
	
	}
	
	
	
	
	// 根据不同的状态显示不同的提示
	@Override
	public void dispatchMessage(Message msg) {
		
		// Overriding dispatchMessage instead of handleMessage means handleMessage is never called
		// and Runnables posted to this handler are never run.
		Bundle b = msg.getData();
		//获取baseUrl参数
		String baseUrl = (String)b.get("baseUrl");
		switch (msg.what) {
		case 1:
			HttpStart((String)msg.obj);
			break;
			
		// 网络正常返回
		case 2:
			String result = msg.obj.toString();
			// Only a body that begins exactly with {"error" counts as a server error; for
			// {"error":"not login"}, DfaceNotLogin runs instead of HttpError.
			if(result.startsWith("{\"error\"")){
				ErrorInfo error = new JsonParser().parse(
										result,
										ErrorInfo.class);
				// If parsing yields null, no hook runs and only the HideProgress call after this
				// block takes effect.
				if(error != null){
					String errorStr = error.getError();
					// 检查是否需要登录
					if(errorStr.contains("not login")){
						
						DfaceNotLogin(result, baseUrl);
						
					}else {
						
						HttpError(errorStr, baseUrl);
					}
					
					// 调试模式下总是提示，否则仅在没有调试信息时提示
					if(Globals.isDebug()){
						CroutonHelper.showShortCrouton(errorStr, null);
					}else{
						if(StringHelper.isInvalidate(error.getDebug())){
							CroutonHelper.showShortCrouton(errorStr, null);
						}
					}
					
					HideProgress();
				}
			} else {
				httpFinish((String)msg.obj, baseUrl); // 下载完成;
			}
			
			HideProgress();
			break;
			
		case 3:
			
			HttpError((String)msg.obj, baseUrl);
			HideProgress();
			break;
			
		case 100:
			HttpNetworkError((String)msg.obj , baseUrl);
			HideProgress();
			break;
			
		case 301:
			Log.d("DFACE", "图片上传开始 - MESSAGE_UPLOAD_START");
									
			break;
		
		case 302:
			
			HttpUploadError((String)msg.obj);
			HideProgress();
			CroutonHelper.showShortCrouton("上传文件失败", null);
			
			break;
			
		case 304:
			
			
			
			Log.d("DFACE", "图片下载开始 - MESSAGE_DOWNLOAD_START");
			break;
			
		case 305:
			Log.d("DFACE", "图片下载错误-MESSAGE_DOWNLOAD_ERROR");
			HttpDownloadError((String)msg.obj, baseUrl);
			HideProgress();
			break;
			
		case 306:
			Log.d("DFACE", "图片上传下载成功---------"+baseUrl);
			httpFinish(msg.obj, baseUrl);
			if(msg.obj instanceof String) {
				
				httpFinish((String)msg.obj, baseUrl);
			}
			
			break;
			
		case 311:
			CroutonHelper.showShortCrouton("上传文件失败（2）", null);
			break;
			
			
			
		default:
			break;
		}
	}
	
	

}
