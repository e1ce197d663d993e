/*
 * Turns content shared from other apps into a photo upload. onStart reads the intent's action and
 * MIME type and routes plain text and single images to handlers. These write an image to the
 * temporary path from Cache and pass that path to DfaceAPI.createPhotos together with this
 * screen's handler. HttpFinish parses the reply text into a Photo and opens the photo wall, or the
 * login screen when parsing yields null. HttpUploadError shows a toast and opens the login screen.
 * Routing sits in onStart rather than onCreate, so it runs again whenever the screen is restarted
 * before it closes.
 */
package cn.alveria.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.alveria.R;
import cn.alveria.activity.login.FirstLoginActivity;
import cn.alveria.activity_new.MyPhotoWallActivity;
import cn.alveria.cache.Cache;
import cn.alveria.entities.Photo;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.file.FileHelper;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Entry point for content shared from other apps. Every unsupported share or failed handler sends
 * the user to FirstLoginActivity once and closes this screen (a failed handler through
 * HttpUploadError). A successful upload finishes in HttpFinish alone.
 */
public class AcceptShareActivity extends BaseActivity {
	
	private String url_upload_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accept_share);
		MobclickAgent.onEvent(getBaseContext(), "share_from_other");
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();

		// Both a matching action and a non-null type are required. A share with no MIME type, or
		// any other action, lands in the final else branch.
		if (Intent.ACTION_SEND.equals(action) && type != null) {
			// Only the exact type "text/plain" counts as text. For example, "text/html" with
			// ACTION_SEND matches neither branch and goes to the login screen.
			if ("text/plain".equals(type)) {
				handleSendText(intent);

			} else if (type.startsWith("image/")) {
				handleSendImage(intent);

			} else {
				startActivity(IntentHelper.newIntent(this, FirstLoginActivity.class));
				cancel();
			}
		} else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
			if (type.startsWith("image/")) {
				handleSendMultipleImages(intent);

			} else {
				startActivity(IntentHelper.newIntent(this, FirstLoginActivity.class));
				cancel();
			}
		}else{
			startActivity(IntentHelper.newIntent(this, FirstLoginActivity.class));
			cancel();
		}
	}
	
	/**
	 * Copies the shared stream to the temporary image path, then starts the upload. It returns
	 * true only once createPhotos has been called. Every other path ends in HttpUploadError.
	 */
	private boolean handleSendImage(Intent i) {
		Uri imageUri = i.getParcelableExtra(Intent.EXTRA_STREAM);
		// A file: URI that resolves inside this app's data directory is refused before any stream
		// is opened.
		if (imageUri != null && !isAppPrivateFile(imageUri)) {
			
			String imgfile = Cache.getTmpImgFilePath();
			InputStream in = null;
			FileOutputStream fos = null;
			try
		    {      
		        in =  getContentResolver().openInputStream(imageUri);      
		  
		        if(in != null)
		        {  
		        	File file = new File(imgfile);
		        	fos = new FileOutputStream(file);
		        	
		        	// Reads in 8192-byte chunks. read returns -1 at end of stream, which the check
		        	// below turns into a break.
		        	final int buf_len = 8192;
		            byte[] buf = new byte[buf_len];  
		            int numread;  
		            do  
		            {  
		                numread = in.read(buf);    
		                if (numread <= 0)  
		                {  
		                    break;  
		                }  
		                fos.write(buf, 0, numread);  
		            }while(numread > 0);  
		            // The streams are closed before createPhotos so the file is complete when its
		            // path is handed over. The finally block closes them again and swallows any
		            // exception.
		            fos.close();  
		            in.close();

		            DfaceAPI.createPhotos(getApplicationContext(),getHandler(),"myself",0,0,
		            		"收藏的照片",0,imgfile);
		            return true;
		        }  
		    }catch(IOException e) {  
		    	e.printStackTrace();
		    } finally {
		    	try { if (fos != null) fos.close(); } catch (IOException e) { }
		    	try { if (in != null) in.close(); } catch (IOException e) { }
		    } 
		}
		// Reached when the URI is null or refused, when the resolver returns no stream, or after
		// an IOException during the copy.
		HttpUploadError("获取图片信息失败！");
		return false;
	}
	
	@Override
	protected void HttpFinish(Object msg, String base_url) {
		// Either outcome closes this screen with cancel(). Only a reply that parses to a non-null
		// Photo leads to the photo wall.
		Photo p = JSONHelper.parsePhoto(msg.toString(), false);
		if(p!= null){
			ToastHelper.showToast(getApplicationContext(), "保存信息成功!");
			startActivity(IntentHelper.newIntent(this, MyPhotoWallActivity.class));
		}else{
			startActivity(IntentHelper.newIntent(this, FirstLoginActivity.class));
		}
		cancel();
	}
	
	@Override
	protected void HttpUploadError(String msg) {
		// An empty or missing message falls back to the generic save-failed toast.
		if(StringHelper.isEmpty(msg)){
			ToastHelper.showToast(getApplicationContext(), "保存信息失败!");	
		}else{
			ToastHelper.showToast(getApplicationContext(), msg);
		}
		
		startActivity(IntentHelper.newIntent(this, FirstLoginActivity.class));
		cancel();
	}
	
	/**
	 * Returns false only when the intent carries no EXTRA_TEXT. The shared text becomes the
	 * caption argument of createPhotos.
	 */
	boolean handleSendText(Intent intent) {
		boolean result = true;
		String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
		if (sharedText != null) {
			// Shared text is uploaded as a photo using the launcher icon as image
			String imgfile = Cache.getTmpImgFilePath();
            FileHelper.saveResourceToFile(getApplicationContext(), R.drawable.ic_launcher, imgfile);

            DfaceAPI.createPhotos(getApplicationContext(),getHandler(),"myself",0,0, 			
		    		sharedText,0,imgfile);
			
		} else {
			HttpUploadError("获取文本信息失败！");
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Only file: URIs are checked; content: and other schemes return false. A file URI with no
	 * path, or one whose canonical path cannot be computed, counts as private and is refused.
	 * Canonical paths resolve ".." segments, so "/sdcard/../data/data/cn.alveria/x" still matches.
	 * With dataDir "/data/data/cn.alveria", the path "/data/data/cn.alveria/files/a.jpg" returns
	 * true, but "/data/data/cn.alveriaX/a.jpg" returns false because a separator is appended
	 * before the prefix test.
	 */
	private boolean isAppPrivateFile(Uri uri) {
		if (!"file".equalsIgnoreCase(uri.getScheme())) {
			return false;
		}
		if (uri.getPath() == null) {
			return true;
		}
		try {
			String path = new File(uri.getPath()).getCanonicalPath();
			String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
			return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
		} catch (IOException e) {
			return true;
		}
	}
	
	boolean handleSendMultipleImages(Intent intent) {
		intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		// Multi-image shares are always rejected through the error path.
		HttpUploadError("不支持该功能");
		return false;
	}

}
