/*
 * Sharing and small UI helpers for the app: building Weixin share requests for local images, photo
 * pages and web links, opening a filtered system share chooser, and a few screen, dialog and
 * text-view utilities. Each Weixin path fills a WXMediaMessage, attaches a thumbnail kept under 32
 * KB, sets the scene to timeline or session, trims text with restrictMessageSendedToWX, and hands
 * the request to sendWeixinReq. The chooser paths build a probe ACTION_SEND intent only to list
 * matching activities, and createChooser then builds one targeted intent per package. Screen-size
 * getters lazily fill the static fields in Globals.
 */
package cn.alveria.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.BaseActivity;
import cn.alveria.activity.manager.Application;
import cn.alveria.cache.Cache;
import cn.alveria.entities.WXShare;
import cn.alveria.utils.file.FileHelper;
import cn.alveria.utils.img.ImgHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;
import cn.alveria.wxapi.MMAlert;
import cn.alveria.wxapi.Util;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DfaceUtil {

	private static final int TIMELINE_SUPPORTED_VERSION = 553779201;
	private static final int WEIXIN_THUMB_SIZE = 150;
	private static final int WEIXIN_THUMB_SIZE_SMALL = 100;
	
	/**
	 * 得到APP是否在前台进程
	 * @param context
	 * @return
	 */
	public static boolean isAppForeground(Context context){
		boolean isAppForeground = false;
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		String myPackageName = context.getPackageName(); 
		// Only the single topmost task is requested, so the app counts as foreground only when
		// both the top and the base activity of that task belong to this package.
		List<ActivityManager.RunningTaskInfo> list= am.getRunningTasks(1);
		 for (ActivityManager.RunningTaskInfo info : list) { 
	         if (info.topActivity.getPackageName().equals(myPackageName)  
	                    && info.baseActivity.getPackageName().equals(myPackageName)) { 
	                isAppForeground = true;
	                break; }
	     } 
		 return isAppForeground;
	}

	/**
	 * 发送文件图片到微信聊天中
	 * @param ctx
	 * @param imgPath
	 * @param timeline
	 */
	public static boolean sendPicFromFileToWeixin(Context ctx,String imgPath,boolean timeline){
		if(StringHelper.isValidate(imgPath)){
			WXImageObject imgObj = new WXImageObject();
			imgObj.setImagePath(imgPath);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			msg.title = "脸脸";
			msg.description = "脸脸分享";
			// The thumbnail is built from the same file that is shared, by getThumbData.
			msg.thumbData = getThumbData(imgPath);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = Util.buildTransaction("img");
			req.message = msg;
			// true selects the timeline scene and false selects a one-to-one session.
			req.scene =  timeline == true ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
			restrictMessageSendedToWX(req);
			return sendWeixinReq(ctx,req);
		}else{
			// An invalid path sends nothing, shows a toast and falls through to return false.
			ToastHelper.showToast(ctx, R.string.info_select_at_least_to_share);
		}
		return false;
	}

	// 裁剪图片使满足WX分享要求(<32K)
	private static byte[] getThumbData(String imgPath) {
		// The first pass decodes the image fitted inside a 100x100 box.
		Bitmap bitmapT = ImgHelper.getDisplayImg(imgPath, WEIXIN_THUMB_SIZE_SMALL, WEIXIN_THUMB_SIZE_SMALL, ImageView.ScaleType.FIT_CENTER, false);
		byte[] bitmaps = Util.bmpToByteArray(bitmapT,false);
		// Integer division sets the threshold: 40000 bytes gives 39 and triggers the second pass,
		// while 32767 bytes gives 31 and is kept.
		if((bitmaps.length/1024)>=32){
			if(bitmapT != null && !bitmapT.isRecycled()){
				bitmapT.recycle();
			}
			// The oversized bitmap is recycled before it is replaced, and the second thumbnail is
			// taken from the file through Util.extractThumbNail at the same 100x100 size.
			bitmapT = Util.extractThumbNail(imgPath, WEIXIN_THUMB_SIZE_SMALL, WEIXIN_THUMB_SIZE_SMALL,true);
			bitmaps = Util.bmpToByteArray(bitmapT,true);
		}
		return bitmaps;
	}

	
	/**
	 * 发送图片分享信息到微信平台
	 * @param ctx
	 * @param imgPath 图片路径
	 * @param photoid 图片id
	 * @param remark 备注
	 * @param roomname 所属房间，没有就为空
	 * @param wsType 分享类型
	 */
	public static void sendPhotoIDToWeixin(Activity ctx, String imgPath,String photoid,String remark,String roomname, WeixinShareType wsType) {
		if(StringHelper.isValidate(imgPath)){
			WXWebpageObject webpage = new WXWebpageObject();
			WXMediaMessage msg = new WXMediaMessage(webpage);
			if(StringHelper.isEmpty(roomname)){
				roomname = "脸脸";
			}
			// With no photo id, only a description and the base share URL are set, and the title
			// stays unset.
			if(StringHelper.isEmpty(photoid)){
				msg.description = "在" + roomname + "的分享";
				webpage.webpageUrl = "http://www.share.example";
			}else{
				// The photo page URL carries both the photo id and the current user's id from
				// Globals.
				webpage.webpageUrl = "http://www.share.example/web_photo/show?id="+photoid +"&uid=" + Globals.getId();
				if(StringHelper.isEmpty(remark)){
					remark = "我在"+roomname+"发现一张照片，很有趣哦，看看吧！";
				}
				// Line breaks are replaced with spaces so the remark shows on one line before it
				// is cut.
				remark = remark.replace('\n',' ');
				remark = remark.replace('\r',' ');
				if(wsType == WeixinShareType.SHARE_TIMELINE) {
					// Timeline posts show only a title, which is cut at 35 characters: a
					// 40-character remark becomes its first 35 characters plus "...", 38 in all.
					msg.title = remark;
					if(msg.title.length() > 35) {
						msg.title = msg.title.substring(0, 35) + "...";
					}
				} else {
					// Session messages get a short title cut at 18 characters and a description
					// cut at 35 characters, both from the same remark.
					msg.title = remark;
					if(msg.title.length() > 18) {
						msg.title = msg.title.substring(0, 18) + "...";
					}
					msg.description = remark;
					if(msg.description.length() > 35) {
						msg.description = msg.description.substring(0, 35) + "...";
					}
				}
			}
			msg.thumbData = getThumbData(imgPath);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The photo id is used as the request transaction.
			req.transaction = photoid;
			req.message = msg;
			req.scene =  wsType == WeixinShareType.SHARE_TIMELINE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
			// These per-scene cuts are far below the 512 and 1024 caps applied here, so for a
			// photo page the caps only matter when photoid is empty.
			restrictMessageSendedToWX(req);
			sendWeixinReq(ctx,req);
		}
	}
	
	/**
	 * 发送消息分享请求
	 * @param ctx
	 * @param req
	 * @return
	 */
	public static boolean sendWeixinReq(Context ctx,SendMessageToWX.Req req){
		IWXAPI api;
		// A new API object is created and registered on every call.
		api = WXAPIFactory.createWXAPI(ctx, "YOUR_WEIXIN_APP_ID", true);
		// A failed registration is reported to the user as Weixin not being installed, and the
		// method returns false without sending.
		if(!api.registerApp("YOUR_WEIXIN_APP_ID")){
			MMAlert.showAlert(ctx, R.string.info_weixin_no_install, R.string.info_weixin_no_install_title);
			return false;
		}
		// The result is whatever the SDK reports for sendReq.
		return api.sendReq(req);
	}
	/**
	 * 发送URL分享信息到微信平台
	 * @param ctx
	 * @param imgPath 图片路径
	 * @param url 链接地址
	 * @param photoid 图片id
	 * @param timeline 是否分享到朋友圈
	 */
	public static void sendPhotoUrlToWeixin(Activity ctx, String imgPath,String url,String photoid,boolean timeline) {
		if(StringHelper.isValidate(imgPath)){
			WXImageObject imgObj = new WXImageObject();
			imgObj.setImagePath(imgPath);
			// checkArgs validates the image object built from the path; when it fails, a toast is
			// shown and nothing is sent.
			if(!imgObj.checkArgs()){
				ToastHelper.showToast(ctx.getApplication(), R.string.info_weixin_send_unknown);
			}else{
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = url;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				// The webpage object passed to the constructor stays the media, so the message
				// carries the url and the image is shown as its thumbnail.
				msg.mediaObject = webpage;
				msg.title = "脸脸";
				msg.description = "脸脸分享";
				// The local image supplies only the thumbnail; the shared content is the webpage
				// URL.
				msg.thumbData = getThumbData(imgPath);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = photoid;
				req.message = msg;
				req.scene =  timeline == true ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
				restrictMessageSendedToWX(req);
				sendWeixinReq(ctx,req);
			}
		}
	}
	
	public static void sendWebUrlToWeixin(final BaseActivity ctx,final WXShare share,final boolean timeline) {
		// The work runs on a new thread because the thumbnail may be fetched from the network
		// before sending.
		new Thread(){
			@SuppressWarnings("deprecation")
			public void run() {
				Bitmap bmp = null;
		  		// A null share sends nothing.
		  		if(share != null){
		  			//获取网络图片
		  			if(StringHelper.isValidate(share.getThumb())){
		  				// With no valid thumb URL, bmp stays null and the overload below falls
		  				// back to the launcher icon.
		  				bmp = DfaceImageLoader.getInstance().loadBitmap(share.getThumb());
					}
		  			// null is passed as userThumb, so the request transaction is null.
		  			sendWebUrlToWeixin(ctx,bmp, share.getUrl(), share.getTitle(), share.getDesc(),null,timeline);
		  		}
		  	};
		}.start();
	}

	/**
	 * 发送URL分享信息到微信平台
	 * @param ctx
	 * @param mFavicon 图片
	 * @param url 链接地址
	 * @param title 标题
	 * @param desc 简单描述
	 * @param userThumb 用作请求的transaction
	 * @param timeline 是否分享到朋友圈
	 */
	public static void sendWebUrlToWeixin(Activity ctx, Bitmap mFavicon, String url,String title,String desc,String userThumb,boolean timeline) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// Without a title, timeline posts use the app name and sessions use the current user's
		// name.
		if(StringHelper.isValidate(title)){
			msg.title = title;
		}else{
			String username = timeline == true ? "脸脸" : Globals.getUsername();
			msg.title = username;
		}
		if(StringHelper.isValidate(desc)){
			msg.description = desc;
		}else{
			// A missing description repeats the title.
			msg.description = msg.title;
		}
		boolean isShowForSD = false;
		if(StringHelper.isValidate(userThumb)){
			String[] ss = userThumb.split(";");
			if(ss.length > 2 && isShowForSD == false){
			}
		}
		byte[] bitmaps = null;
		if(isShowForSD == false && mFavicon != null){
			bitmaps = Util.bmpToByteArray(mFavicon,true);
		}
		// The launcher icon replaces the favicon when there is none or when it serializes to 32 KB
		// or more, using the same integer-division test as getThumbData.
		if(bitmaps == null || (bitmaps.length/1024)>=32){
			Bitmap bitmapT = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_launcher);
			bitmaps = Util.bmpToByteArray(bitmapT,true);
		}
		msg.thumbData = bitmaps;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The userThumb argument becomes the request transaction.
		req.transaction = userThumb;
		req.message = msg;
		req.scene =  timeline == true ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		restrictMessageSendedToWX(req);
		sendWeixinReq(ctx,req);
	}

	/**
	 * 
	 * @param context
	 * @param photoid
	 * @param msgTitle
	 * @param msgText
	 * @param imgPath
	 */
	public static void shareImageMsg(final Context context,String photoid,final String msgTitle,final String msgText, final String imgPath) {
		try {
			// An analytics event is recorded before anything is shared.
			MobclickAgent.onEvent(context, "share_other");
			// The image is first copied to the cache's temp image path, and that copy is what is
			// shared; if the copy fails, nothing happens.
			if (FileHelper.copyFile(imgPath, Cache.getTmpImgFilePath())) {
				String tmpImgFilePath = Cache.getTmpImgFilePath();
				Intent intent = new Intent(Intent.ACTION_SEND);
				File upfile = new File(tmpImgFilePath);
				// The stream extra is attached only when the copied file exists as a regular file.
				if (upfile != null && upfile.exists() && upfile.isFile()) {
					intent.setType("image/*");
					Uri uri = Uri.fromFile(upfile);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				}
				intent.putExtra(Intent.EXTRA_TITLE, msgTitle);
				intent.putExtra(Intent.EXTRA_SUBJECT, msgText);
				// The probe intent is used only to list the activities that can handle it;
				// createChooser builds the intents that are actually sent.
				createChooser(context,context.getPackageManager().queryIntentActivities(intent, 0),msgTitle,msgText,tmpImgFilePath);
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed, so callers get no failure signal.
			e.printStackTrace();
		}
	}
	
	private static void createChooser(Context context,List<ResolveInfo> resInfo,String msgTitle, String msgText,String imgPath) {
		// An empty activity list ends the call without showing anything.
		if (!resInfo.isEmpty()) {
			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			for (ResolveInfo info : resInfo) {
				Intent targeted = new Intent(Intent.ACTION_SEND);
				ActivityInfo activityInfo = info.activityInfo;
				// judgment whether the current need to share
				if (activityInfo.packageName.contains("com.tencent.mm") || activityInfo.name.contains("com.tencent.mm")) {
					continue;
				} else if (activityInfo.packageName.contains("com.sina.weibo") || activityInfo.name.contains("com.sina.weibo")) {
					continue;
				} else if (activityInfo.packageName.contains(Application.getInstance().getPackageName()) || activityInfo.name.contains(Application.getInstance().getPackageName())) {
					continue;
				} else if (activityInfo.packageName.contains("gm") || activityInfo.name.contains("mail")) {
					// Each remaining branch puts msgText as EXTRA_TEXT, so the mail and zxing
					// checks give the same result as the default.
					targeted.putExtra(Intent.EXTRA_TEXT, msgText);
				} else if (activityInfo.packageName.contains("zxing")) {
					targeted.putExtra(Intent.EXTRA_TEXT, msgText);
				} else {
					targeted.putExtra(Intent.EXTRA_TEXT, msgText);
				}
				targeted.setPackage(activityInfo.packageName);
				// The intent is added to the list before its type and extras are finished; because
				// the list holds a reference, the later changes still apply.
				targetedShareIntents.add(targeted);
				if (StringHelper.isEmpty(imgPath)) {
					// A null or empty imgPath gives a text share with msgTitle as the subject;
					// otherwise an existing file gives an image share with msgText as the subject.
					targeted.setType("text/*");
					targeted.putExtra(Intent.EXTRA_TEXT, msgText);
					targeted.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
				} else {
					File ff = new File(imgPath);
					if (ff != null && ff.exists() && ff.isFile()) {
						targeted.setType("image/*");
						Uri u = Uri.fromFile(ff);
						targeted.putExtra(Intent.EXTRA_STREAM, u); // 指定大图
						targeted.putExtra(Intent.EXTRA_SUBJECT, msgText);
					}
				}
				targeted.putExtra(Intent.EXTRA_TITLE, msgTitle);
			}
			// The first targeted intent becomes the chooser's main intent, and the rest are
			// offered through EXTRA_INITIAL_INTENTS.
			Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "脸脸分享");
			if (chooserIntent == null) {
				return;
			}
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
			try {
				context.startActivity(chooserIntent);
			} catch (ActivityNotFoundException ex) {
				// If no activity can start the chooser, a toast is shown instead of crashing.
				ToastHelper.showToast(context, "没找到分享的应用");
			}
		}
	}

	// 限制分享标题和描述的长度
	private static void restrictMessageSendedToWX(SendMessageToWX.Req request){
		// A null request or message is left untouched.
		if(request != null){
			WXMediaMessage message = request.message;
			if(message != null){
				if(StringHelper.isValidate(message.title)){
					// Titles go through StringHelper.restrictLength with a limit of 512, and
					// descriptions with a limit of 1024; empty or invalid text is skipped.
					message.title = StringHelper.restrictLength(message.title,512);
				}
				if(StringHelper.isValidate(message.description)){
					message.description = StringHelper.restrictLength(message.description,1024);
				}
			}
		}
	}

	public static void shareUrlToOther(Context context,String url, String msgTitle, String msgText) {
		try {
			MobclickAgent.onEvent(context, "share_other");
			Intent i = new Intent(Intent.ACTION_SEND);
			i.putExtra(Intent.EXTRA_TEXT, msgTitle+"\r\n"+url);
			i.putExtra(Intent.EXTRA_TITLE, msgTitle);
			i.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
			i.setType("text/*");
			createChooser(context,context.getPackageManager().queryIntentActivities(i, 0),msgTitle,msgText,null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final int getScreenWidth(Context context) {
		// Zero means the size has not been measured yet, so the first call fills both Globals
		// dimensions.
		if (Globals.nScreenWidth == 0) {
			Globals.getScreenSize(context);
		}
		return Globals.nScreenWidth;
	}

	public static final int getScreenHeight(Context context) {
		if (Globals.nScreenHeight == 0) {
			Globals.getScreenSize(context);
		}
		return Globals.nScreenHeight;
	}

	public static final void setTextViewBold(TextView tv) {
		tv.getPaint().setFakeBoldText(true);
	}
	
	public static void showAlert(Context context, String title,String[] nickName, String exit, final MMAlert.OnAlertSelectId alertDo) {
		showAlert(context, title, nickName, exit, alertDo, null);
	}
	
	public static void showAlert(Context context, String title,String[] nickName, String exit, final MMAlert.OnAlertSelectId alertDo,final DialogInterface.OnCancelListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(title)
				.setItems(nickName, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Selecting an item passes its index to alertDo; with no callback, the
						// dialog is just dismissed.
						if (alertDo != null) {
							alertDo.onClick(which);
						}else{
							dialog.dismiss();
						}
					}
				});
		// The negative button exists only when a cancel listener is given, and pressing it calls
		// onCancel with the dialog.
		if (cancelListener != null) {
			builder.setNegativeButton(exit,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (cancelListener != null) {
								cancelListener.onCancel(dialog);
							}
						}
					}).create();
		}
		builder.show();
	}
	
	public static void setTextViewGender(TextView tv, String gender) {
		if (tv != null && StringHelper.isValidate(gender)) {
			// Gender "2" selects the female background, and any other valid value selects the male
			// one; the text is always set to white.
			tv.setBackgroundResource(gender.equals("2") ? R.drawable.bg_listitem_female : R.drawable.bg_listitem_male);
			tv.setTextColor(Application.getInstance().getResources().getColor(R.color.dface_white));
		}
	}
	
	/**
	 * 分享到微信类型
	 */
	public static enum WeixinShareType
	{
		SHARE_NONE(0),
		SHARE_TIMELINE(1),
		SHARE_FRIEND(2);
		/**
		 * code is the numeric value used by toString, getCode and fromInt.
		 */
		private int code;
		private WeixinShareType(int _nCode) 
		{ 
			code = _nCode; 
		}
		
		@Override 
		public String toString() 
		{ 
			// toString returns the code, not the constant name; for example, SHARE_TIMELINE gives
			// "1".
			return String.valueOf(code); 
		}
		
		public int getCode(){
			return code;
		}
		
		public static WeixinShareType fromInt(int i) 
		{ 
			switch(i) 
			{ 
			case 0: return(SHARE_NONE); 
			case 1: return(SHARE_TIMELINE); 
			case 2: return(SHARE_FRIEND); 
			// Any value other than 0, 1 or 2 maps to null.
			default: return(null); 
			} 
		}
	};
}
