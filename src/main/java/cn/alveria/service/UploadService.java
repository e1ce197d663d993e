/*
 * An Android IntentService that uploads scene images, chat images, chat voice clips and user
 * recommendations, choosing the flow from the intent action. Callers register an UploadCallback
 * with doUpload under the "path" parameter, and every result is looked up again by that path.
 * Static maps keyed by path are shared by all service instances and threads: callbacks, retry
 * counters, running futures, multi-image progress and the mRetryList guard that stops a file from
 * being uploaded twice at once. For a scene post, the first image goes through
 * DfaceAPI.createPhotos and the others go to Qiniu through ResumableIO. Each pending upload is
 * saved in a database table and an in-memory map until it succeeds. A single-thread scheduler and
 * the success handlers replay those saved records.
 */
package cn.alveria.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.alveria.activity.manager.Application;
import cn.alveria.cache.Cache;
import cn.alveria.entities.ErrorInfo;
import cn.alveria.entities.Photo;
import cn.alveria.entities.SuccessInfo;
import cn.alveria.entities.db.RoomChatTable;
import cn.alveria.entities.db.StatusE;
import cn.alveria.entities.db.UploadFirstImageListTable;
import cn.alveria.entities.db.UploadQiniuImageListTable;
import cn.alveria.entities.setting.QiniuToken;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceUtil;
import cn.alveria.utils.DfaceUtil.WeixinShareType;
import cn.alveria.utils.Globals;
import cn.alveria.utils.connection.ConnectionHelper;
import cn.alveria.utils.img.ImgHelper;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.logs.LogHelper;
import cn.alveria.utils.sqlite.DfaceDBHelper;
import cn.alveria.utils.string.StringHelper;

import com.qiniu.auth.JSONObjectRet;
import com.qiniu.resumableio.PutExtra;
import com.qiniu.resumableio.PutRet;
import com.qiniu.resumableio.ResumableIO;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步上传服务，在回调中需要用户判断 path 参数
 * 
 */
public class UploadService extends IntentService {

	/**
	 * 上传 Callbacks mUploadCallbacks
	 * 上传异步任务 mRunningUploads
	 * 主要用于统计当前所有的上传任务数量
	 */
	private static Map<String, UploadCallback> mUploadCallbacks = Collections.synchronizedMap(new HashMap<String, UploadService.UploadCallback>());
	/**
	 * Maps the "path" extra to the future that onHandleIntent got back from the chosen flow. Only
	 * non-null futures are stored, and removeUpload drops them. uploadUserChatImage always returns
	 * null, so in this class entries can only come from recommendUser.
	 */
	private static Map<String, Future<?>> mRunningUploads = Collections.synchronizedMap(new HashMap<String, Future<?>>());


    //重试列表，成功后删掉，多层重复上传时使用，防止同一个文件在重试队列中出现多个
	private static Map<String, Object> mRetryList = Collections.synchronizedMap(new HashMap<String, Object>());
	/**
	 * In-memory copy of the pending first-image rows, keyed by image path. It is null until the
	 * first insert or a retry pass loads it from UploadFirstImageListTable. It is set back to null
	 * when it empties or a first-image request fails, so the next pass reloads it from the table.
	 */
	private static Map<String, UploadFirstImageListTable.UploadFirstImageData> mUploadFirstImagelist = null;
	/**
	 * Pending Qiniu uploads keyed by the single image path (uploadImage). It follows the same
	 * null-means-reload-from-table rule as mUploadFirstImagelist, using UploadQiniuImageListTable.
	 */
	private static Map<String, UploadQiniuImageListTable.UploadQiniuData> mUploadQiniuImagelist = null;

    //上传重试次数
	private static Map<String, AtomicInteger> mUploadRetries = Collections.synchronizedMap(new HashMap<String, AtomicInteger>());
	/**
	 * Checked against getAndIncrement. doUpload starts a counter at 0, so uploadUserChatSound
	 * retries while the old value is 0, 1 or 2, and the fourth failure in a row reports
	 * onUploadFailed.
	 */
	private static final int MAX_RETRY_TIMES = 3;
	/**
	 * Per-instance share choice for chat images. It starts as SHARE_NONE and uploadUserChatImage
	 * overwrites it from the "weixin_timeline" extra before starting its thread.
	 */
	private DfaceUtil.WeixinShareType weixinShare = DfaceUtil.WeixinShareType.SHARE_NONE;


	private static final String TAG = UploadService.class.getSimpleName();

	/**
	 * These keys name the entries of each mMultiUploadStatus map. updateOrCreateData also uses
	 * them as Bundle keys, so multi-image callbacks can read the success and error lists from the
	 * message data.
	 */
	public static final String KEY_UPLOAD_STATUS_SUCCESS_PATHS = "key_upload_status_success_paths";
	public static final String KEY_UPLOAD_STATUS_ERROR_PATHS = "key_upload_status_error_paths";
	public static final String KEY_UPLOAD_STATUS_TOTAL_COUNT = "key_upload_status_total_count";

    //多图上传时的状态
	private static Map<String, Map<String, Object>> mMultiUploadStatus = Collections.synchronizedMap(new HashMap<String, Map<String, Object>>());

	/**
	 * Runs the delayed RetryUploadImageAll passes. It is static, so every service instance shares
	 * it until shutDownReuploadService stops it.
	 */
	private static ScheduledExecutorService reuploadService;
	/**
	 * Holds the most recently scheduled retry pass. Each call to reuploadImageFutrue replaces it.
	 */
	private static ScheduledFuture<?> reuploadFuture;

	/**
	 * Each constant's string is an intent action: doUpload and RetryUploadImage set it, and
	 * onHandleIntent compares against it. toString returns the same string, so a constant can be
	 * used directly where the action text is needed.
	 */
	public static enum UploadType {
		IMG_SCENE("img_scene"), IMG_USERCHAT("img_userchat") ,SOUND_USERCHAT("sound_userchat") , RECOMMEND_USER("recommend_user");

		private String type;

		private UploadType(String t) {
			type = t;
		}

		public String getType() {
			return type;
		}

		@Override
		public String toString() {
			return type;
		}
	}

	public UploadService() {
		// The single-thread scheduler in the static field is shared by later service instances
		// and is created again only after it has been shut down.
		super("cn.alveria.service.UploadService");
		if (reuploadService == null || reuploadService.isShutdown()) {
			reuploadService = Executors.newSingleThreadScheduledExecutor();
		}
	}

//---------------------------------Serivce重写回调函数----------------------------

	//根据Intent 中action的内容在具体的方法中完成图片上传的功能
	@Override
	protected void onHandleIntent(Intent intent) {
		// onHandleIntent runs intents one at a time on the IntentService worker thread. An action
		// that matches no UploadType is logged and ignored.
		String action = intent.getAction();
		Log.i(TAG, " 上传服务启动：onHandleIntent：" + action);
		// The scene and sound flows return nothing, so task stays null for them and they never get
		// an entry in mRunningUploads.
		Future<?> task = null;
		if (UploadType.IMG_SCENE.getType().equals(action)) {
			uploadSceneImage(intent);
		}else if(UploadType.IMG_USERCHAT.getType().equals(action)){
			//上传聊天图片
			task = uploadUserChatImage(intent);
		}else if(UploadType.SOUND_USERCHAT.getType().equals(action)){
			//语音聊天
			uploadUserChatSoundToQiNiu(intent);
		}else if(UploadType.RECOMMEND_USER.getType().equals(action)){
			task = recommendUser(intent);
		}
		if (task != null) {
			// The future is stored under the same "path" key that doUpload used for the callback,
			// so removeUpload can clear both together.
			String key = intent.getStringExtra("path");
			mRunningUploads.put(key, task);
			Log.i(TAG, " 上传服务启动：mRunningUploads：" +" ke "+ key +" task " + task);
		}
	}


	@Override
	public void onCreate() {
		Log.i(TAG, "onCreate");
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(TAG, "onStart:" + mRunningUploads.size());
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy:" + mRunningUploads.size());
		super.onDestroy();
	}

//-----------------------------上传相关方法，通过Intent获取参数，在这里调用免费sdk或者http接口上传------------------------------



		/**
         * 给用户推荐一张图片
         */
	private Future<?> recommendUser(Intent intent) {
		// A valid packetId extra marks a resend of a message that is already stored. Without one,
		// the message is written to the database first, and that gives it a new packet id.
		final String oldPacketId = intent.getStringExtra("packetId");
		final String choosedJid = intent.getStringExtra("choosedJid");
		final String choosedUsername = intent.getStringExtra("choosedUsername");
		final String recommendUid = intent.getStringExtra("recommendUid");
		final String recommendImgid = intent.getStringExtra("recommendImgid");
		final String desc = intent.getStringExtra("desc");

		Future<?> future = null;

		//如果是第一次重试，判断是否重新存储到数据库，并提交到XMPP队列
		if (!StringHelper.isValidate(oldPacketId)) {
			// The packet id returned here is captured by the handler below, so each status update
			// targets the row that was just inserted.
			final String packetId = XMPPMessageSaver
					.sendedUserChatRecommendUserMessageToDB(getApplicationContext(),
							choosedJid, choosedUsername, recommendUid, recommendImgid,
							desc);
			future = DfaceAPI.recommendUser(getApplicationContext(),
					new Handler(getMainLooper()) {
						@Override
						public void handleMessage(Message msg) {
							// Case 3 falls through into 100, and both mark the message FAILED. Any
							// other code leaves the status unchanged.
							switch (msg.what) {
								case 3:
								case 100: {
									// 发送失败
									XMPPMessageSaver.updateUserChatMessageStatus(
													Globals.getJid(), choosedJid, packetId,
													StatusE.FAILED,
													getApplicationContext());
									break;
								}
								// Code 2 means the request completed. The message counts as
								// DELIVERED only when parseSuccess gets a SuccessInfo from the
								// response text; otherwise it is marked FAILED.
								case 2: {
									// 发送成功
									SuccessInfo successi = JSONHelper
											.parseSuccess((String) msg.obj);
									if (successi != null) {
										XMPPMessageSaver.updateUserChatMessageStatus(
														Globals.getJid(), choosedJid,
														packetId,
														StatusE.DELIVERED,
														getApplicationContext());
									} else {
										XMPPMessageSaver.updateUserChatMessageStatus(
														Globals.getJid(), choosedJid,
														packetId, StatusE.FAILED,
														getApplicationContext());
									}
									break;
								}
							}
						}
					}, choosedJid, recommendUid, packetId);
		} else {
			//如果不是第一次重试，修改DB中某个packetId的状态，并重新提交XMPP队列
			XMPPMessageSaver.updateUserChatMessageStatusAndTime(choosedJid, choosedUsername, StatusE.DELIVERING, getApplicationContext());
			// Same status handling as the first-send branch, but keyed by the existing
			// oldPacketId, after the stored row has been set back to DELIVERING.
			future = DfaceAPI.recommendUser(getApplicationContext(),
					new Handler(getMainLooper()) {
						@Override
						public void handleMessage(Message msg) {
							switch (msg.what) {
								case 3:
								case 100: {
									// 发送失败
									XMPPMessageSaver.updateUserChatMessageStatus(
													Globals.getJid(), choosedJid, oldPacketId,
													StatusE.FAILED,
													getApplicationContext());
									break;
								}
								case 2: {
									// 发送成功
									SuccessInfo successi = JSONHelper
											.parseSuccess((String) msg.obj);
									if (successi != null) {
										XMPPMessageSaver.updateUserChatMessageStatus(
														Globals.getJid(), choosedJid,
														oldPacketId,
														StatusE.DELIVERED,
														getApplicationContext());
									} else {
										XMPPMessageSaver.updateUserChatMessageStatus(
														Globals.getJid(), choosedJid,
														oldPacketId, StatusE.FAILED,
														getApplicationContext());
									}
									break;
								}
							}
						}
					}, choosedJid, recommendUid, oldPacketId);
		}
		return future;
	}



    /**
     * 聊天语音上传到7牛服务器
     */
	private void uploadUserChatSoundToQiNiu(Intent intent) {
		// from, to and path are read as given. "seconds" defaults to 0 when the extra is missing.
		final String from = intent.getStringExtra("from");
		final String to = intent.getStringExtra("to");
		final String path = intent.getStringExtra("path");
		Integer sec = intent.getIntExtra("seconds", 0);
		// The file name becomes both the Qiniu object key and the "x:id" param, so the stored clip
		// can be matched with its sender and receiver.
		String key = Cache.getFileNameFromPath(path);
		PutExtra extra = new PutExtra();
		extra.params = new HashMap<String, String>();
		extra.params.put("x:sec", sec.toString());
		extra.params.put("x:from", from);
		extra.params.put("x:to", to);
		extra.params.put("x:id", key);

		// Any exception while building the URI or starting the upload is only printed. No callback
		// fires in that case.
		try {
			File imgFile = new File(path);
			Uri uri = Uri.fromFile(imgFile);

			// With no cached sound token, a token is fetched first and the upload starts from the
			// token response.
			if (StringHelper.isInvalidate(QiniuToken.getInstance()
					.getSound_upload_token())) {
				getUpTokenAndUploadUserChatSound(from, path, key, uri, extra);
			} else {
				uploadUserChatSound(from, path,
						QiniuToken.getInstance().getSound_upload_token(), key, uri,
						extra);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


    /**
     * 获取七牛的Token
     */
	private void getUpTokenAndUploadUserChatSound(final String from,
			final String path, final String key, final Uri uri,
			final PutExtra extra) {
		// The handler overrides dispatchMessage, so the switch below runs for every message
		// delivered on the main looper.
		DfaceAPI.getSound2sUptoken(getApplicationContext(),
				new Handler(Looper.getMainLooper()) {
					@Override
					public void dispatchMessage(Message msg) {
						LogHelper.d(TAG + "-getSound2sUptoken",
								msg == null ? "msg=null" : (String) msg.obj);
						switch (msg.what) {
							// Case 3 falls into 100. A failed token request reports "Get Token
							// Error!" to the path's callback and starts no retry.
							case 3:
							case 100: {
								// 发送失败
								if (mUploadCallbacks.containsKey(path)) {
									UploadCallback uploadCallback = mUploadCallbacks
											.get(path);
									uploadCallback.onUploadFailed(path,
											"Get Token Error!", msg.getData());
								}
								MobclickAgent
										.onEvent(
												UploadService.this.getBaseContext(),
												"err_uploadimg",
												"getUpTokenAndUploadUserChatSound:"
														+ QiniuToken.getInstance()
														.getSound_upload_token());
								break;
							}
							// The token is used only when the response parses as no error and the
							// token is non-empty. It is then stored in the QiniuToken singleton
							// and persisted before the upload starts. Any other response ends the
							// flow without a callback.
							case 2: {
								// 发送成功
								ErrorInfo error = JSONHelper.parseError((String) msg.obj);
								if (error == null) {
									String token = JSONHelper
											.parseToken((String) msg.obj);
									if (token != null
											&& StringHelper.isValidate(token)) {
										QiniuToken qt = QiniuToken.getInstance();
										qt.setSound_upload_token(token);
										qt.store();
										uploadUserChatSound(from, path,
												qt.getSound_upload_token(), key, uri,
												extra);
									}
								}
								break;
							}
						}
					}
				}, from);
	}

//--------------------------------第三方上传相关的回调----------------------------------

	/**
	 * 通过7牛SDK上传聊天语音
	 */
	private void uploadUserChatSound(final String from, final String path,
									 String uploadToken, final String key, final Uri uri, PutExtra extra) {
		// putFile always reads the sound token from the QiniuToken singleton. The uploadToken
		// argument appears only in log text and is passed on to retries.
		ResumableIO.putFile(this, QiniuToken.getInstance()
						.getSound_upload_token(), key, uri, extra,
				new JSONObjectRet() {
					@Override
					public void onSuccess(JSONObject resp) {
						if (mUploadCallbacks.containsKey(path)) {
							UploadCallback uploadCallback = mUploadCallbacks
									.get(path);
							String id = null;
							try {
								id = resp.getString("id");
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (uploadCallback != null) {
								uploadCallback.onUploadFinish(path, id,
										null);
							}
						}
						//清空当前path对应的7牛任务
						removeUpload(path);
					}

					@Override
					public void onFailure(Exception ex) {
						AtomicInteger retries = mUploadRetries.get(path);
						LogHelper
								.d(TAG,
										"uploadUserChatSound-onFailure, message:"
												+ ex.getMessage());
						ex.printStackTrace();
						MobclickAgent
								.onEvent(
										UploadService.this.getBaseContext(),
										"err_uploadimg",
										"uploadUserChatSound-onFailure, message:"
												+ ex.getMessage()
												+ QiniuToken.getInstance()
												.getSound_upload_token());
						if (retries != null) {
							LogHelper.d(TAG,
									"uploadUserChatSound-onFailure, times: "
											+ retries.intValue());
						} else {
							LogHelper.d(TAG,
									"uploadUserChatSound-onFailure, times: null "
											+ from + "," + path + "," + uploadToken
											+ "," + key);
						}
						// Trace with a counter from doUpload: failures 1 to 3 read 0, 1 and 2, and
						// each triggers a retry. The fourth reads 3 and falls through to the
						// final-failure branch.
						if (retries != null
								&& retries.getAndIncrement() < MAX_RETRY_TIMES) {
							// Fail. Retry
							if (StringHelper.isValidate(ex.getMessage())
									&& (ex.getMessage().contains("401")
									|| ex.getMessage().contains("unauthorized"))) {
								// uptoken expired
								getUpTokenAndUploadUserChatSound(from, path, key,
										uri, extra);
							} else {
								LogHelper.d(TAG, "uploadUserChatSound-retry");
								uploadUserChatSound(from, path, uploadToken, key,
										uri, extra);
							}
						} else {
							// No counter means doUpload never registered this path, or
							// removeUpload already cleared it. A counter is created at 1 and the
							// upload is tried again, which allows two more retries after this one.
							if (retries == null) {
								LogHelper.d(TAG, "uploadUserChatSound-retry");
								mUploadRetries.put(path, new AtomicInteger(1));
								uploadUserChatSound(from, path, uploadToken, key,
										uri, extra);
							} else {
								// Retries are used up. The registered callback, if there is one,
								// gets the exception message and a null bundle.
								if (mUploadCallbacks.containsKey(path)) {
									UploadCallback uploadCallback = mUploadCallbacks
											.get(path);
									uploadCallback.onUploadFailed(path,
											ex.getMessage(), null);
								}
							}
						}
					}
				});
	}


    /**
     * 聊天图片上传阿里云服务器
     */
	private Future<?> uploadUserChatImage(Intent intent) {
		// "rowId" defaults to 0, and "type" defaults to 0.
		final String imgfile = intent.getStringExtra("path");
		final int type = intent.getIntExtra("type", 0);
		// The extra is cast straight to WeixinShareType. A missing extra gives null here, and a
		// value of another type throws ClassCastException.
		weixinShare  = (DfaceUtil.WeixinShareType) intent.getExtras().get("weixin_timeline");
		final String receiverId = intent.getStringExtra("receiverId");
		final long rowId = intent.getLongExtra("rowId", 0);
		// The request runs on a new thread that gets its own Looper when it has none. Looper.loop
		// then blocks that thread until uploadFirstImageHandler calls quitLooper after success or
		// an error.
		new Thread(){
			@Override
			public void run() {
				boolean needLoop = false;
				if (Looper.myLooper() == null) {
					needLoop = true;
					Looper.prepare();
				}
				DfaceAPI.createPhoto2s(UploadService.this.getApplicationContext(),
						new uploadFirstImageHandler(imgfile, imgfile, rowId, Globals
								.getCurrentOffsetTime(), weixinShare, false, true), receiverId, type, imgfile);
				if (needLoop){
					Looper.loop();
				}
			}
		}.start();
		// Returning null means onHandleIntent stores no future for chat images.
		return null;
	}


	/**
	 * Increments the path's retry counter when one exists and records an analytics event. It
	 * starts no new upload.
	 */
	private void uploadFirstImageFail(String message, String path) {
		AtomicInteger retries = mUploadRetries.get(path);
		if ( retries!= null
				&& retries.getAndIncrement() < MAX_RETRY_TIMES) {
		}
		MobclickAgent.onEvent(getBaseContext(), "err_upload_single_img", "handleHttpMessage单图  "+message);
	}




//--------------------------------多张图片上传---------------------------------------


	private void uploadSceneImage(Intent intent) {
		// The scene upload record is built from intent extras. Numeric extras default to 0 when
		// missing.
		UploadFirstImageListTable.UploadFirstImageData uploadData = new UploadFirstImageListTable.UploadFirstImageData();
		uploadData.desc = intent.getStringExtra("desc");
		uploadData.imgfiles = intent.getStringExtra("path");
		uploadData.type = intent.getIntExtra("type", 0);
		uploadData.weibo = intent.getIntExtra("weibo", 0);
		uploadData.qq = intent.getIntExtra("qq", 0);
		uploadData.roomId = intent.getStringExtra("roomId");
		// key_time identifies this post. It becomes part of every Qiniu key of the batch and is
		// used to delete the first image's database row.
		uploadData.key_time = Globals.getCurrentOffsetTime();
		uploadData.rowId = intent.getLongExtra("rowId", 0);
		// A retry pass is scheduled to run in 1000 ms on the shared scheduler. If the pass reaches
		// an image that is already uploading, mRetryList makes the second call return at once.
		reuploadImageFutrue(1000);
		// When the intent carries no extras, as may happen with RetryUploadImage, only the
		// scheduled retry pass runs.
		if (intent.getExtras() != null) {
			DfaceUtil.WeixinShareType share_type = (WeixinShareType) intent.getExtras().get("weixin_timeline");
			uploadData.weixin_timeline = share_type.getCode();
			// key_time is written back into the intent, so uploadImageListToQiniu builds its keys
			// from the same time as the first image's record.
			intent.putExtra("time", uploadData.key_time);
			Log.i(TAG,"发图: uploadSceneImage:" + uploadData.key_time+"  " + uploadData.imgfiles);
			ArrayList<String> uploadimages = StringHelper.getMultiple(uploadData.imgfiles);
			//两张以上图片走多图上传逻辑
			if (null != uploadimages && uploadimages.size() > 1) {
				// The status is keyed by the whole imgfiles string, which is the key the callbacks
				// use, and it counts all paths, including the first.
				initMultiUploadStatus(uploadData.imgfiles, uploadimages);
				uploadData.imgfile =  uploadimages.get(0);
				uploadFirstImage(uploadData, false);
				uploadimages.remove(0);
				intent.putStringArrayListExtra("uploadimages", uploadimages);
				uploadImageListToQiniu(intent);
			} else {
				// With one path, imgfile and imgfiles are the same string.
				uploadData.imgfile =  uploadData.imgfiles;
				uploadFirstImage(uploadData, false);
			}
		}
	}

	/**
	 * The method is synchronized on the service instance, and the mRetryList check stops a second
	 * concurrent upload of the same image. The handler's error callbacks remove the entry so a
	 * later pass can retry.
	 */
	private synchronized void uploadFirstImage(final UploadFirstImageListTable.UploadFirstImageData uploadData,final boolean retry) {
		if (!mRetryList.containsKey(uploadData.imgfile)) {
			mRetryList.put(uploadData.imgfile, uploadData);
			Log.i(TAG, "首图片进入重试列表：" +uploadData.imgfile + " key " + uploadData.key_time);
			final WeixinShareType weixin_timeline = DfaceUtil.WeixinShareType.fromInt(uploadData.weixin_timeline);
			// saveSendedImage prepares the copy that is actually sent. Nothing is uploaded if it
			// returns an invalid path.
			final String sendFilePathString = ImgHelper.saveSendedImage(uploadData.imgfile, uploadData.imgfile, false);
			if (StringHelper.isValidate(sendFilePathString)) {
				// Only the first attempt inserts the database row and the memory entry. Retries
				// come from those records, so inserting again would duplicate them.
				if (!retry) {
					UploadFirstImageListTable.InsertUploadData(uploadData, DfaceDBHelper.getInstance(getBaseContext()));
					if (null == mUploadFirstImagelist) {
						mUploadFirstImagelist = Collections.synchronizedMap(new HashMap<String, UploadFirstImageListTable.UploadFirstImageData>());
					}
					mUploadFirstImagelist.put(uploadData.imgfile, uploadData);
					Log.i(TAG, "InsertUploadFirstData:" + uploadData.key_time+"  " + uploadData.imgfile);
				}
				Log.i(TAG,"开始上传首图: DfaceAPI.createPhotos:" + uploadData.key_time+"  "+ uploadData.imgfile );
				// This uses the same own-Looper thread pattern as uploadUserChatImage. The
				// handler's quitLooper ends the loop once the request finishes.
				new Thread(){
					@Override
					public void run() {
						boolean needLoop;
						if (Looper.myLooper() == null) {
							needLoop = true;
						} else {
							needLoop = false;
						}
						if(needLoop){
							Looper.prepare();
						}
						// The handler gets the prepared copy's path as its imgfile, while imgfiles
						// stays the key the callbacks and multi-image status use.
						DfaceAPI.createPhotos(UploadService.this, new uploadFirstImageHandler(uploadData.imgfiles, sendFilePathString, uploadData.rowId, uploadData.key_time, weixin_timeline, retry, uploadData.isMutilpe()),uploadData.roomId, uploadData.weibo, uploadData.qq,uploadData.desc,uploadData.type,uploadData.imgfiles,String.valueOf(uploadData.key_time),true);
						if (needLoop) Looper.loop();
					}
				}.start();
			}
		}
	}

//--------------------------------7牛-----------------------

	private synchronized void initMultiUploadStatus(String path, ArrayList<String> uploadimages) {
		// Every path starts in the error list and none in the success list. Example: three paths
		// give total 3 and errors [a, b, c]. Each success moves one path across, and the batch
		// finishes once the success list holds 3.
		Map<String, Object> status = new HashMap<String, Object>();
		ArrayList<String> paths4success = new ArrayList<String>();
		ArrayList<String> paths4error = new ArrayList<String>();
		for (String string : uploadimages) {
			paths4error.add(string);
		}
		status.put(KEY_UPLOAD_STATUS_TOTAL_COUNT, uploadimages.size());
		status.put(KEY_UPLOAD_STATUS_SUCCESS_PATHS, paths4success);
		status.put(KEY_UPLOAD_STATUS_ERROR_PATHS, paths4error);
		LogHelper.d(TAG, paths4success +"," + paths4error);
		mMultiUploadStatus.put(path, status);
	}


	//其余多张图片上传到七牛
	private void uploadImageListToQiniu(Intent intent) {
		final String from = intent.getStringExtra("from");
		final String imagepath = intent.getStringExtra("path");
		// "time" defaults to -1 when uploadSceneImage has not put it into the intent.
		final long time = intent.getLongExtra("time", -1);
		final String roomId = intent.getStringExtra("roomId");
		final WeixinShareType weixin_timeline = (WeixinShareType) intent.getExtras().get("weixin_timeline");
		ArrayList<String> uploadimages = null;
		if (intent.hasExtra("uploadimages")) {
			uploadimages = intent.getStringArrayListExtra("uploadimages");
		}
		// These shared params are copied into a new PutExtra for each image, so each one can carry
		// its own "x:id".
		PutExtra extra = new PutExtra();
		extra.params = new HashMap<String, String>();
		extra.params.put("x:from", from);
		extra.params.put("x:room", roomId);
		if(null != uploadimages){
			boolean isQiniuTokenInvalidate = false;
			try {
				for (int i = 0; i < uploadimages.size(); i++) {
					// The index is offset by 2 because the first image is uploaded separately.
					// Example: from "u", time 5 and i = 0 give "u/5-2"; i = 1 gives "u/5-3".
					final String key = from + "/" + time + "-" + (1 + i + 1);
					final PutExtra itemExtra = new PutExtra();
					itemExtra.params = new HashMap<String, String>(extra.params);
					itemExtra.params.put("x:id", key);
					final Uri uri = Uri.fromFile(new File(uploadimages.get(i)));
					// Without an image token, a token fetch starts an upload in its callback. The
					// call below still runs at once with the current token. Whichever call reaches
					// uploadImage2QiniuSingle second returns at once while the path is in
					// mRetryList.
					if (StringHelper.isInvalidate(QiniuToken.getInstance()
							.getImage_upload_token())) {
						getUpTokenAndUploadSceneImage(from, imagepath,
								uploadimages.get(i), key, uri, itemExtra,weixin_timeline);
						//只要有一个token过期，所有发图片文件数都会失败，延迟N秒再启动
						isQiniuTokenInvalidate = true;
					}
					uploadImage2QiniuSingle(from, imagepath, uploadimages.get(i),
							QiniuToken.getInstance().getImage_upload_token(),
							key, uri, itemExtra, weixin_timeline,false);
				}
				// After a token fetch, a full retry pass runs 10000 ms later on the main looper,
				// to resend images that failed before the new token arrived.
				if(isQiniuTokenInvalidate){
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							Log.i(TAG,"原记录TOKEN无效，刚刚获取了TOKEN，如果重试列表超过1个，那就会失败，获取token后等待N秒重新启动七牛图片文件重发");
							RetryUploadImageAll();
						}
					}, 10000);
				}
			} catch (Exception e) {
				e.printStackTrace();
				MobclickAgent.onEvent(getBaseContext(), "err_uploadimg",
						"uploadSceneImageToQiniu:"+e.getMessage()+ QiniuToken.getInstance()
								.getImage_upload_token());
			}
		}
	}


	/**
	 * Returns the future of the token request. When the token arrives, it is stored and persisted,
	 * and the upload is started with retry true, so no second database row is inserted.
	 */
	private Future<?> getUpTokenAndUploadSceneImage(final String from,
													final String imagepath, final String uploadImage,final String key,
													final Uri uri, final PutExtra extra, final WeixinShareType weixin_timeline) {
		LogHelper.d(TAG, "getUpTokenAndUploadSceneImage"+
				QiniuToken.getInstance()
						.getImage_upload_token());
		return DfaceAPI.getImageUptoken(getApplicationContext(),
				new DfaceBaseHandler() {
					@Override
					protected void httpFinish(String msg, String baseUrl) {
						String token = JSONHelper.parseToken(msg);
						if (token != null && StringHelper.isValidate(token)) {
							QiniuToken qt = QiniuToken.getInstance();
							qt.setImage_upload_token(token);
							qt.store();
							uploadImage2QiniuSingle(from, imagepath,uploadImage,
									qt.getImage_upload_token(), key, uri, extra,weixin_timeline,true);
						}
						// The log line runs even when no token could be parsed, and in that case
						// no upload starts.
						LogHelper.d(TAG, "获取七牛TOKEN成功：" + token);
					}

					@Override
					protected void HttpError(String msg, String baseUrl) {
						// Token errors only record analytics through getUpTokenFail before the
						// base handling runs. No new upload is scheduled here.
						getUpTokenFail(msg, imagepath);
						super.HttpError(msg, baseUrl);
					}


					@Override
					protected void HttpUploadError(String msg) {
						getUpTokenFail(msg, imagepath);
						super.HttpUploadError(msg);
					}

					@Override
					protected void HttpNetworkError(String msg, String baseUrl) {
						getUpTokenFail(msg, imagepath);
						super.HttpNetworkError(msg, baseUrl);
					}
				}, from);
	}

	/**
	 * Saves everything needed to rebuild one Qiniu upload, with PutExtra as JSON from
	 * QiniuExtraToJSON. RetryUploadQiniuImage reads the row back into a new PutExtra. If the JSON
	 * conversion throws, the row is saved without extra.
	 */
	void InsertUploadQiniuData2Table(String from,String imagepath,String uploadImage,
									 String uploadToken,String key,Uri uri, PutExtra extra,WeixinShareType weixin_timeline) {
		final UploadQiniuImageListTable.UploadQiniuData uploadData = new UploadQiniuImageListTable.UploadQiniuData();
		uploadData.from = from;
		uploadData.path = imagepath;
		uploadData.uploadImage = uploadImage;
		uploadData.uploadToken = uploadToken;
		uploadData.key = key;
		uploadData.uri = uri.toString();
		try {
			JSONObject jsonObject = QiniuExtraToJSON(extra);
			uploadData.extra = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		uploadData.weixin_timeline = weixin_timeline.getCode();
		UploadQiniuImageListTable.InsertUploadData(uploadData, DfaceDBHelper.getInstance(getBaseContext()));
		if (null == mUploadQiniuImagelist) {
			mUploadQiniuImagelist = Collections.synchronizedMap(new HashMap<String, UploadQiniuImageListTable.UploadQiniuData>());
		}
		mUploadQiniuImagelist.put(uploadData.uploadImage, uploadData);
		Log.i(TAG, "记录七牛上传图片 InsertUploadData:" + uploadData.key);
	}



	/**
	 * Records an analytics event with the current image token. It changes no upload state.
	 */
	private void getUpTokenFail(String msg, String imagepath) {
		LogHelper.d(TAG, "getImageUptoken-error");
		MobclickAgent.onEvent(getBaseContext(), "err_uploadimg",
				"getImageUptoken-error"
						+ QiniuToken.getInstance().getImage_upload_token());
	}


	/**
	 * The method is synchronized, and mRetryList is checked first. A path already uploading or
	 * left in the list returns without doing anything.
	 */
	private synchronized void uploadImage2QiniuSingle(final String from,
															final String path_allfiles, final String path,
															final String uploadToken, final String key, final Uri uri,
															final PutExtra extra, final WeixinShareType weixin_timeline,final boolean retry) {
		if (!mRetryList.containsKey(path)) {
			mRetryList.put(path, 1);
			MobclickAgent
					.onEvent(
							getBaseContext(),
							"err_upload_start",
							"IO.putFile "
									+ from
									+ ","
									+ path_allfiles
									+ ","
									+ path
									+ ","
									+ uploadToken
									+ ","
									+ key);
			Log.i(TAG, "七牛图片进入重试列表：" + key +"  "+ uri +"  "+path);
			// The prepared copy's path is what putFile sends. The uri argument is only saved in
			// the database row.
			final String sendFilePathString = ImgHelper.saveSendedImage(path, path, false);
			if (!StringHelper.isEmpty(sendFilePathString)) {
				// Only a first attempt writes the database row. Retries with retry set to true
				// already have one.
				if (!retry) {
					InsertUploadQiniuData2Table(from,path_allfiles, path, uploadToken, key, uri, extra,weixin_timeline);
				}
				LogHelper.d(TAG,"开始上传七牛图片 uploadSceneImage：path_allfiles"+ path_allfiles+" path "+path+key);
				ResumableIO.putFile(this, QiniuToken.getInstance()
								.getImage_upload_token(), key, Uri.parse(sendFilePathString),extra,
						new JSONObjectRet() {

							@Override
							public void onSuccess(JSONObject resp) {
								MobclickAgent
										.onEvent(
												UploadService.this.getBaseContext(),
												"err_upload_onSucess",
												"onSuccess "
														+ from +","+path_allfiles+","+path+","+uploadToken+","+key+","+resp.toString());
								UploadQiniuImageListTable.RemoveUploadData(key, DfaceDBHelper.getInstance(getBaseContext()));
								if (retry)
									Log.i(TAG, "重试发图到七牛成功：RemoveUploadData:" + key);
								else
									Log.i(TAG, "发图到七牛成功：RemoveUploadData:" + key);
								mRetryList.remove(path);
								removeQiniuList(path);
							}

							@Override
							public void onFailure(Exception ex) {
								System.gc();

								Log
										.i(TAG, "上传图片到七牛失败：" + ex.getMessage());
								MobclickAgent
										.onEvent(
												UploadService.this.getBaseContext(),
												"err_upload_muti_img",
												"uploadSceneImage-onFailure, times: null "
														+from+","+path_allfiles+","+path+","+uploadToken+","+key+ex.getMessage());
								//401/unauthorized：重新获取token后再上传；网络超时类错误只移出重试列表
								if(StringHelper.isValidate(ex.getMessage()) && (ex.getMessage().contains("401")
										|| ex.getMessage().contains("unauthorized"))){
									// The path is removed from mRetryList before the token fetch,
									// so the upload started by the token callback passes the
									// duplicate check.
									mRetryList.remove(path);
									getUpTokenAndUploadSceneImage(from, path_allfiles,path, key, uri, extra, weixin_timeline);
								}else if(ex instanceof ConnectionPoolTimeoutException || ex instanceof ConnectTimeoutException || ex instanceof SocketTimeoutException ||
										ex instanceof ConnectException || ex instanceof UnknownHostException){
									// Network and timeout errors only clear mRetryList, and the
									// database row stays, so a later retry pass can resend it. Any
									// other failure leaves the path in mRetryList, and later calls
									// for it return at once.
									mRetryList.remove(path);
								}
							}
						});
			}
		}
	}


	/*转换PutExtra 到JSONObject*/
	public JSONObject QiniuExtraToJSON(PutExtra extra)
			throws JSONException {
		// Produces {"processes": [...], "mimeType": ..., "params": {...}}. processes is always an
		// array, possibly empty. params is left out when null, and org.json's put drops mimeType
		// when its value is null.
		JSONObject json = new JSONObject();

		JSONArray processes = new JSONArray();

		if (extra.processes != null) {
			for (PutRet p : extra.processes) {
				processes.put(p.toJSON());
			}
		}
		json.put("processes", processes);

		json.put("mimeType", extra.mimeType);

		if (extra.params != null) {
			json.put("params", new JSONObject(extra.params));
		}

		return json;
	}





//------------------------------------DB相关----------------------------------------

	//重新启动场景图片上传服务
	public static void RetryUploadImage(Context context) {
		// Starts the service with the scene action and no params. uploadSceneImage then schedules
		// a retry pass.
		context.startService(IntentHelper.newIntentWithParamsAndAction(
				context, UploadService.class,
				null, UploadType.IMG_SCENE.getType()));
	}

	/**
	 * Each pass retries one first image, then every pending Qiniu upload. If there is no network
	 * connection, it only logs.
	 */
	private final void RetryUploadImageAll() {
		Log.e(TAG,"RetryUploadImageAll-----------");
		if (ConnectionHelper.isNetworkConnected(Application.getInstance())){
			RetryUploadFirstImage();
			RetryUploadQiniuImage();
		}else{
			Log.d(TAG,"RetryUploadImage-----------网络未连接");
		}
	}

	/**
	 * The pass runs on the scheduler thread after delay milliseconds. The retry methods start
	 * their own Looper threads for the actual requests.
	 */
	private void reuploadImageFutrue(long delay) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				RetryUploadImageAll();
			}
		};
		reuploadFuture = reuploadService.schedule(r, delay, TimeUnit.MILLISECONDS);
	}

	/**
	 * Wraps a non-null map in a synchronized view. A null table result stays null, so callers must
	 * null-check it.
	 */
	private static <V> Map<String, V> syncMap(Map<String, V> map) {
		return null == map ? null : Collections.synchronizedMap(map);
	}

	/**
	 * The memory map is loaded from the table only when null. Only one record is retried per pass,
	 * and HashMap order decides which one. A success then calls removeFirstList, which retries the
	 * next.
	 */
	private synchronized void RetryUploadFirstImage(){
		if (null == mUploadFirstImagelist) {
			mUploadFirstImagelist = syncMap(UploadFirstImageListTable.getUploadList(DfaceDBHelper.getInstance(getBaseContext())));
		}
		if (mUploadFirstImagelist != null && mUploadFirstImagelist.size() > 0) {
			Log.i(TAG, "RetryUploadFirstImage:"+mUploadFirstImagelist.size());
			//只重试第一张
			for (UploadFirstImageListTable.UploadFirstImageData data : new ArrayList<UploadFirstImageListTable.UploadFirstImageData>(mUploadFirstImagelist.values())) {
				uploadFirstImage(data, true);
				break;
			}
		}
	}



	/**
	 * Every pending record is resent, each on its own thread with a Looper. The records are
	 * iterated from a copy of the values because success callbacks remove entries from the map.
	 */
	private synchronized void RetryUploadQiniuImage() {
		if (null == mUploadQiniuImagelist) {
			mUploadQiniuImagelist = syncMap(UploadQiniuImageListTable.getUploadList(DfaceDBHelper.getInstance(getBaseContext())));
		}
		if (mUploadQiniuImagelist != null && mUploadQiniuImagelist.size() > 0) {
			Log.i(TAG, "RetryUploadImage:"+mUploadQiniuImagelist.size());
			for (final UploadQiniuImageListTable.UploadQiniuData data : new ArrayList<UploadQiniuImageListTable.UploadQiniuData>(mUploadQiniuImagelist.values())) {
				final Uri uri = Uri.parse(data.uri);
				PutExtra extra =null;
				try {
					JSONObject o = new JSONObject(data.extra);
					extra = new PutExtra(o);
					// An empty processes array read back from JSON is turned into null, matching a
					// PutExtra that had no processes when it was stored.
					if(null != extra.processes && extra.processes.length <= 0){
						extra.processes = null;
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				final WeixinShareType weixin_timeline = DfaceUtil.WeixinShareType.fromInt(data.weixin_timeline);
				final PutExtra extra2 = extra;
				new Thread(){
					@Override
					public void run() {
						Looper.prepare();
						uploadImage2QiniuSingle(data.from,data.path,data.uploadImage,data.uploadToken,data.key, uri, extra2, weixin_timeline,true);
						Looper.loop();
					}
				}.start();
			}
		}
	}


	/**
	 * Builds a client that registers only the http scheme on port 80, over a thread-safe
	 * connection pool, with circular redirects disallowed.
	 */
	@Deprecated
	private HttpClient createHttpClientForQiniu() {
		HttpParams params = new BasicHttpParams();
		// 仅注册HTTP模式
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		// 使用线程安全的连接管理来创建HttpClient
		ClientConnectionManager conn = new ThreadSafeClientConnManager(params, schemeRegistry);
		HttpClient client = new DefaultHttpClient(conn, params);
		// 禁止循环重定向
		client.getParams().setParameter("http.protocol.allow-circular-redirects",false);
		return client;
	}

	/**
	 * Callbacks are registered per path through doUpload. The path argument each method receives
	 * is that registration key.
	 */
	public interface UploadCallback extends Serializable{
		void onUploadStart(String path);
		void onUploadProgress(String path, int progress);
		void onUploadFinish(String path, String result, Bundle data);
		void onUploadFailed(String path, String message, Bundle data);
	}
	/**
	 * Besides the base methods, handleHttpMessageMulti sends onUploadFinishPart after each partial
	 * success of a multi-image batch.
	 */
	public interface MultiUploadCallback extends UploadCallback{
		void onUploadFinishPart(String path, String result, Bundle data);
		void onUploadFailedPart(String path, String message, Bundle data);
	}

	/**
	 * Builds a message shaped like an API result, with the batch key in obj and "paths" and the
	 * single "path" in its data. updateMultiUploadStatus reads "path" from that data. new
	 * Handler() requires a Looper on the calling thread.
	 */
	private void doSendUploadStatus(String paths, String path, int what, WeixinShareType weixin_timeline) {
		Log.d(TAG, "doSendUploadStatus "+paths+" "+path);
		Message msg = new Handler().obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("paths", paths);
		bundle.putString("path", path);
		msg.what = what;
		msg.obj = paths;
		msg.setData(bundle);
		handleHttpMessage(msg, paths, weixin_timeline);
	}


	/**
	 * DfaceAPI.createPhotos 返回的调用方法,注意是多线程的资源调用
	 */
	private synchronized void handleHttpMessage(Message msg, String paths, WeixinShareType weixin_timeline) {
		// The method is synchronized, so callers on different upload threads update the callbacks
		// and multi-image status one at a time.
		Log.i(TAG, "handleHttpMessage");
		// Code 100 falls through to 302, so both count as failures. 301, 303 and 306 are start,
		// progress and success, as the case comments say.
		switch (msg.what) {
			//请求失败
			case 100:{
			}
			case 302: {
				// Inside a multi-image batch, the failed path moves to the error list. A single
				// upload only has its retry counter incremented, and no callback fires.
				if (mMultiUploadStatus.containsKey(paths)) {
					handleHttpMessageMulti(msg, paths, false, true, weixin_timeline);
					MobclickAgent.onEvent(getBaseContext(), "err_upload_muti_img", "handleHttpMessage多图"+paths+"  "+msg.getData().toString());
				} else {
					AtomicInteger retries = mUploadRetries.get(paths);
					if (retries != null
							&& retries.getAndIncrement() < MAX_RETRY_TIMES) {
					}
					MobclickAgent.onEvent(getBaseContext(), "err_upload_single_img", "handleHttpMessage单图  "+msg.getData().toString());
				}
				break;
			}
			//请求开始
			case 301: {
				// 301 reports onUploadStart to the callback registered for paths.
				if (mUploadCallbacks.containsKey(paths)) {
					UploadCallback uploadCallback = mUploadCallbacks
							.get(paths);
					uploadCallback.onUploadStart(paths);
				}
				break;
			}
			//请求进行中
			case 303: {
				// Progress is passed on only for single uploads, with msg.obj cast to Integer.
				// Batches report their own percentage from the success count.
				if (!mMultiUploadStatus.containsKey(paths)
						&& mUploadCallbacks.containsKey(paths)) {
					UploadCallback uploadCallback = mUploadCallbacks
							.get(paths);
					uploadCallback.onUploadProgress(paths,
							(Integer) msg.obj);
				}
				break;
			}
			//成功的回调
			case 306: {
				// A batch records the success. A single upload calls onUploadFinish with the
				// response text and data, plus the share code when one is given, and then
				// removeUpload clears the path's state.
				if (mMultiUploadStatus.containsKey(paths)) {
					handleHttpMessageMulti(msg, paths, true, false, weixin_timeline);
					MobclickAgent.onEvent(getBaseContext(), "err_upload_muti_img_sucess", "多图上传成功"+paths);
				} else {//单张图片直接调用结束后的回调函数
					MobclickAgent.onEvent(getBaseContext(), "err_upload_single_img_sucess", "单图上传成功"+paths);
					if (mUploadCallbacks.containsKey(paths)) {
						UploadCallback uploadCallback = mUploadCallbacks
								.get(paths);
						Bundle data = msg.getData();
						if(null!=weixin_timeline) data.putInt("weixin_timeline",weixin_timeline.getCode());
						if (uploadCallback != null)
							uploadCallback.onUploadFinish(paths,
									(String) msg.obj, data);
					}
					removeUpload(paths);//清空当前path对应的api任务
				}
				break;
			}

		}
	}


	/**
	 * isfinsih moves the message's path into the success list, and isError moves it into the error
	 * list. Both update the lists stored in mMultiUploadStatus and copy them into the message
	 * data.
	 */
	private synchronized void handleHttpMessageMulti(Message msg, String paths,boolean isfinsih,boolean isError, WeixinShareType weixin_timeline) {
		Log.i(TAG, "handleHttpMessageMulti:"+paths+" isError "+isError);
		if (mMultiUploadStatus.containsKey(paths)) {
			Map<String, Object> status = mMultiUploadStatus.get(paths);
			ArrayList<String> paths4success = (ArrayList<String>) status
					.get(KEY_UPLOAD_STATUS_SUCCESS_PATHS);
			ArrayList<String> paths4error = (ArrayList<String>) status
					.get(KEY_UPLOAD_STATUS_ERROR_PATHS);
			int totalCount = (Integer) status.get(KEY_UPLOAD_STATUS_TOTAL_COUNT);
			if (isfinsih) {
				updateMultiUploadStatus(paths4success, paths4error, msg, true);
				updateOrCreateData(msg,paths4success,paths4error);
				// The batch finishes when the success count reaches totalCount. The callback gets
				// the message data with the share code, and removeUpload deletes the status.
				if (totalCount <= paths4success.size()) {
					// Now finish it
					if (mUploadCallbacks.containsKey(paths)) {
						UploadCallback uploadCallback = mUploadCallbacks
								.get(paths);
						Bundle data = msg.getData();
						data.putInt("weixin_timeline", weixin_timeline.getCode());
						if (uploadCallback != null)
							uploadCallback.onUploadFinish(paths, (String) msg.obj, data);
					}
					removeUpload(paths);
				} else {
					// Partial progress is a percentage. Example: 1 success out of 3 gives (int)(1
					// * 100.0 / 3) = 33.
					if (mUploadCallbacks.containsKey(paths)) {
						UploadCallback uploadCallback = mUploadCallbacks
								.get(paths);
						uploadCallback.onUploadProgress(paths,
								(int) (paths4success.size() * 100.0 / totalCount));
						if (uploadCallback instanceof MultiUploadCallback) {
							((MultiUploadCallback) uploadCallback)
									.onUploadFinishPart(paths, (String) msg.obj,
											msg.getData());
						}
					}
				}
			}
			// An error only moves the path between the lists. No callback is called for failed
			// parts.
			if (isError)
			{
				updateMultiUploadStatus(paths4success, paths4error, msg, false);
				updateOrCreateData(msg,paths4success,paths4error);
				if (totalCount <= paths4error.size() && mUploadCallbacks.containsKey(paths)) {
				}
			}
			LogHelper.d(TAG, "handleHttpMessageMulti"+isfinsih+","+isError +"," +paths4success +"," + paths4error);
		}
	}

	/**
	 * @description 更新data中存储的多图错误和成功的图片集合
	 * @param msg
	 * @param paths4success 注意仅仅是本地的路径，不是七牛返回的link链接
	 * @param paths4error
	 */
	private void updateOrCreateData(Message msg,
									ArrayList<String> paths4success, ArrayList<String> paths4error) {
		// Stores the current success and error lists in the message's bundle, creating a bundle if
		// there is none, so callbacks receive them with the result.
		if (msg != null) {
			Bundle data = msg.getData();
			if (null == data) data = new Bundle();
			data.putStringArrayList(KEY_UPLOAD_STATUS_ERROR_PATHS,
					paths4error);
			data.putStringArrayList(KEY_UPLOAD_STATUS_SUCCESS_PATHS,
					paths4success);
			msg.setData(data);//更新到msg中
		}
	}

	/**
	 * Moves the "path" entry of the message data between the two lists. If the data has no "path"
	 * key, nothing changes. ArrayList.remove drops one occurrence, so a path reported successful
	 * twice is added twice and counts twice toward totalCount.
	 */
	private void updateMultiUploadStatus(ArrayList<String> paths4success,
										 ArrayList<String> paths4error, Message msg, boolean isfinsih) {
		Bundle data = msg.getData();
		if (data.containsKey("path")) {
			String path = data.getString("path");
			if (isfinsih) {
				paths4success.add(path);
				paths4error.remove(path);
			} else {
				paths4success.remove(path);
				paths4error.add(path);
			}
		}
	}



//--------------------------------------其他辅助方法-----------------------------------


	public static void doUpload(Context context,Map<String, Object> params, UploadType what,
			UploadCallback callback) {
		// The "path" param is the key for all per-upload state. The callback and a counter
		// starting at 0 are registered before startService, so they exist when results arrive.
		// Reusing a path replaces its callback and resets its counter. With no path or no
		// callback, the service still starts.
		String key = (String) params.get("path");

		// path -> 聊天对象 根据path判断任务是否唯一
		if (key != null && callback != null) {
			mUploadCallbacks.put(key, callback);
			mUploadRetries.put(key, new AtomicInteger(0));
		}

		// 启动上传
		context.startService(IntentHelper
				.newIntentWithParamsAndAction(context,
						UploadService.class, params, what.getType()));
	}

	/**
	 * Clears the running future, callback, retry counter and batch status for a path. The path's
	 * mRetryList entry and its database rows are left as they are.
	 */
	private void removeUpload(String path) {
		// Now finish it
		Log.i(TAG,"removeUpload");
		if (mRunningUploads.containsKey(path)) {
			mRunningUploads.remove(path);
		}
		if (mUploadCallbacks.containsKey(path)) {
			mUploadCallbacks.remove(path);
		}
		if (mUploadRetries.containsKey(path)) {
			mUploadRetries.remove(path);
		}

		if (mMultiUploadStatus.containsKey(path)) {
			mMultiUploadStatus.remove(path);
		}
	}

	/**
	 * An empty map is set back to null so the next pass reloads it from the table. Otherwise the
	 * next pending first image is retried right away.
	 */
	private void removeFirstList(String key) {
		if (null!= mUploadFirstImagelist&& mUploadFirstImagelist.containsKey(key)) {
			mUploadFirstImagelist.remove(key);
			if (mUploadFirstImagelist.size() <= 0){
				mUploadFirstImagelist = null;
			}else{
				RetryUploadFirstImage();
			}
		}
	}

	/**
	 * When Qiniu uploads are still pending, a pass is scheduled in 2000 ms and a direct retry also
	 * runs now. mRetryList keeps these from sending the same path twice at once.
	 */
	private void removeQiniuList(String key) {
		if (null!= mUploadQiniuImagelist&& mUploadQiniuImagelist.containsKey(key)) {
			mUploadQiniuImagelist.remove(key);
			if (mUploadQiniuImagelist.size() <= 0){
				mUploadQiniuImagelist = null;
			}else{
				reuploadImageFutrue(2000);
				RetryUploadQiniuImage();
			}
		}
	}

	/**
	 * shutdownNow also tries to interrupt a pass that is already running. The constructor creates
	 * a new scheduler for the next service instance after either kind of shutdown.
	 */
	public static void shutDownReuploadService(boolean atOnce){
		if(null!= reuploadService){
			if( atOnce){
				reuploadService.shutdownNow();
			}else{
				reuploadService.shutdown();
			}
		}
	}

    /**
     * 首张图片上传回调信息
     */
	private final class uploadFirstImageHandler extends DfaceBaseHandler {
		/**
		 * imgfiles is the key used by the callback and batch status. imgfile is the single image
		 * that was sent. mKeyTime and imgfile together identify the first-image database row to
		 * delete.
		 */
		private final String imgfiles;
		private String imgfile;
		private final WeixinShareType weixin;
		private final boolean retry;
		private long mKeyTime;
		private final boolean isMultiple;
		private long mRowId;
		private uploadFirstImageHandler(final String imgfiles,final String imgfile, long rowId,long key_time, final WeixinShareType weixin, boolean retry, boolean isMultiple) {
			StringHelper.getMultiple(imgfiles);
			this.imgfile = imgfile;
			this.imgfiles = imgfiles;
			this.weixin = weixin;
			this.retry = retry;
			this.mKeyTime = key_time;
			this.isMultiple = isMultiple;
			this.mRowId = rowId;
		}

		@Override
		protected void httpFinish(String responseString, String baseUrl) {
			MobclickAgent.onEvent(getBaseContext(), "err_upload_single_img_sucess", "单图上传成功"+imgfile);

            //上传回调函数
			if (mUploadCallbacks.containsKey(imgfiles)) {
				// With a registered callback, the result is sent with the single path and share
				// code in the data. Without one, the response is parsed as a Photo, and the room
				// chat row mRowId is set to DELIVERED with the server's packet id and photo id.
				UploadCallback uploadCallback = mUploadCallbacks
						.get(imgfiles);
				Bundle data = new Bundle();
				if(null!=weixin) data.putInt("weixin_timeline",weixin.getCode());
				data.putString("path", imgfile);
				uploadCallback.onUploadFinish(imgfiles, responseString, data);
			} else {
				Photo photo = JSONHelper.parsePhoto(responseString, true);
				if(null != photo){
					long count = RoomChatTable.updateRoomMessageStatusForRowid(DfaceDBHelper.getInstance(getBaseContext()), String.valueOf(mRowId), photo.getPacketId(), photo.getId(), StatusE.DELIVERED);
					if (count > 0) {
					}
				}
			}
			Log.i(TAG, "上传首图到阿里云成功 UploadFirstImageListTable.RemoveUploadData:"+mKeyTime +"   "+imgfile);
			// The row and memory entry are deleted before the batch is notified. removeFirstList
			// may then start the next pending first image.
			UploadFirstImageListTable.RemoveUploadData(imgfile,mKeyTime, DfaceDBHelper.getInstance(getBaseContext()));
			removeFirstList(imgfile);
			// For a multi-image batch, a first-image success is sent through handleHttpMessage as
			// code 306, so the batch counts it just like its other parts.
			if (mMultiUploadStatus.containsKey(imgfiles)) {
				doSendUploadStatus(imgfiles, imgfile, 306, weixin);
			} else {
				removeUpload(imgfiles);
			}
			mRetryList.remove(imgfile);
			quitLooper();
		}


		@Override
		protected void HttpUploadError(String responseString) {
			// The failed image is released from mRetryList. The memory list is set to null so the
			// next pass reloads it from the table, where the row is still stored.
			mRetryList.remove(imgfile);
			mUploadFirstImagelist = null;
			Log.i(TAG, "上传首图到阿里云发送网络错误 HttpNetworkError:"+responseString+" "+mKeyTime +"   "+imgfile);
			super.HttpUploadError(responseString);
			quitLooper();
		}

		@Override
		protected void HttpNetworkError( String responseString, String baseUrl) {
			mRetryList.remove(imgfile);
			mUploadFirstImagelist = null;
			Log.i(TAG, "上传首图到阿里云发送网络错误 HttpNetworkError:"+responseString+" "+mKeyTime +"   "+imgfile);
			super.HttpNetworkError(responseString, baseUrl);
			quitLooper();
		}

		@Override
		protected void HttpError(String responseString, String baseUrl) {
			mRetryList.remove(imgfile);
			mUploadFirstImagelist = null;
			Log.i(TAG, "上传首图到阿里云失败 HttpError:"+responseString+"  "+mKeyTime +"   "+imgfile);
			super.HttpError(responseString, baseUrl);
			quitLooper();
		}

		/**
		 * Quits the Looper of the thread running this callback, unless it is the main Looper. This
		 * lets the upload thread's Looper.loop return and the thread end.
		 */
		private void quitLooper() {
			Looper looper = Looper.myLooper();
			if (looper != null && looper != Looper.getMainLooper()) {
				looper.quit();
			}
		}
	}
}
