/*
 * Uploads chat images, chat voice clips and multi-image group posts to Qiniu resumable storage
 * from an IntentService. Each static upload method stores a task record in one of three static
 * maps under the caller's key, then starts the service with an intent whose action is the upload
 * type name. onHandleIntent hands the key to the matching doUpload method on the main looper. Each
 * doUpload first makes sure a shared static Authorizer has an upload token, fetching one and
 * calling itself again if it is empty, then uploads and retries failures within a per-task budget.
 * Every notify method removes the task from its map before calling back, so a record exists only
 * while its upload is pending.
 */
package cn.alveria.library.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.alveria.analytics.Analytics;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Login;
import cn.alveria.library.api.Photos;
import cn.alveria.library.common.HashHelper;
import cn.alveria.library.common.Session;
import cn.alveria.library.model.PostSendModel;
import cn.alveria.library.model.PostsUptokenModel;
import cn.alveria.library.utils.ImageHelper;

import com.qiniu.auth.Authorizer;
import com.qiniu.resumableio.ResumableIO;
import com.qiniu.rs.CallBack;
import com.qiniu.rs.CallRet;
import com.qiniu.rs.PutExtra;
import com.qiniu.rs.UploadCallRet;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadService extends IntentService {

	/**
	 * 上传类型
	 */
	public enum UploadType {
		/**
		 * The constant names double as intent actions: the upload methods set them with toString,
		 * and onHandleIntent compares the action against the same strings.
		 */
		UPLOAD_USER_IMAGE, UPLOAD_USER_SOUND, UPLOAD_SCENE_IMAGE
	}

	/**
	 * 上传回调接口
	 */
	public interface UploadCallback {
		/**
		 * For user images and sounds this fires on every entry to doUpload, including the re-entry
		 * after a token fetch or a retry, so one key can see it several times; scene uploads guard
		 * it with isStart.
		 */
		public void OnUploadBegin(UploadType type, String key);

		public void OnUploadFailed(UploadType type, String key,
				UploadErrorType error);

		/**
		 * Only scene uploads report progress, and in two scales: finished files out of the file
		 * count after each image, and a percentage with a total of 100 while bytes are sent.
		 */
		public void onUploadProgress(UploadType type, String key,
				int uploadedFileCount, int totalFileCount);

		/**
		 * The bundle keys differ by type: "key" for user images, "soundId" for sounds, and the
		 * post fields built in notifyUploadSceneImageFinish for scene images.
		 */
		public void onUploadFinish(UploadType type, String key, Bundle data);
	}

	/**
	 * Per-task record built by uploadUserImage; retryTimes starts at 0 and is shared by every
	 * attempt for this key.
	 */
	static class UserImageUploads {
		String key;
		UserImageParam param;
		UploadCallback cb;
		AtomicInteger retryTimes;
	}

	static class UserSoundUploads {
		String key;
		UserSoundParam param;
		UploadCallback cb;
		AtomicInteger retryTimes;
	}

	static class SceneImageUploads {
		String key;
		SceneImageParam param;
		UploadCallback cb;
		/**
		 * Index into param.file of the image now being sent; it advances only after that image
		 * succeeds, and never past the last index.
		 */
		int currentUploadIndex;
		AtomicInteger retryTimes;
		/**
		 * Seconds since the epoch, taken when image 0 is sent; it names every object in the batch
		 * and is passed to postSend.
		 */
		long time;
		/**
		 * Keeps OnUploadBegin to one call per start even though doUploadSceneImage runs again for
		 * each image, token fetch and retry; cleared on token or network failure.
		 */
		boolean isStart;
	}

	public UploadService() {
		super("upload service");
	}

	/**
	 * One authorizer per upload type, shared by all tasks of that type. An empty upload token
	 * makes the next attempt fetch a new one, and an unauthorized failure replaces the authorizer
	 * to force that.
	 */
	private static Authorizer QiniuUserImageToken = new Authorizer();
	private static Authorizer QiniuUserSoundToken = new Authorizer();
	private static Authorizer QiniuSceneImageToken = new Authorizer();
	private static int MAX_RETRYTIMES = 3;
	/**
	 * Static so a record stored by a static upload method is found by whichever service instance
	 * handles the intent; putting the same key again replaces the earlier record.
	 */
	private static HashMap<String, UserImageUploads> userImageUploads = new HashMap<String, UserImageUploads>();
	private static HashMap<String, UserSoundUploads> userSoundUploads = new HashMap<String, UserSoundUploads>();
	private static HashMap<String, SceneImageUploads> sceneImageUploads = new HashMap<String, SceneImageUploads>();

	@Override
	protected void onHandleIntent(Intent intent) {
		final Intent intent1 = intent;
		// The work is posted to the main looper, so onHandleIntent returns at once and the upload
		// continues through asynchronous callbacks instead of holding the worker thread.
		new Handler(this.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// An action that matches no type, or a key with no record, leads to no work.
				String key = intent1.getStringExtra("key");
				if (intent1.getAction().equals(
						UploadType.UPLOAD_USER_IMAGE.toString())) {
					doUploadUserImage(key);
				} else if (intent1.getAction().equals(UploadType.UPLOAD_USER_SOUND.toString())) {
					doUploadUserSound(key);
				} else if (intent1.getAction().equals(UploadType.UPLOAD_SCENE_IMAGE.toString())) {
					doUploadSceneImage(getApplicationContext(), key);
				}
			}
		});

	}

	/**
	 * Removing the record first means any later doUpload call for this key returns early without
	 * side effects.
	 */
	private void notifyUploadUserImageFinish(UserImageUploads task, String url) {
		userImageUploads.remove(task.key);
		Bundle b = new Bundle();
		b.putString("key", url);
		task.cb.onUploadFinish(UploadType.UPLOAD_USER_IMAGE, task.key, b);
	}

	private void notifyUploadUserImageFailed(UserImageUploads task,
			UploadErrorType error) {
		userImageUploads.remove(task.key);
		task.cb.OnUploadFailed(UploadType.UPLOAD_USER_IMAGE, task.key, error);
	}

	private void notifyUserSoundFinish(UserSoundUploads task, String url) {
		userSoundUploads.remove(task.key);
		Bundle b = new Bundle();
		b.putString("soundId", url);
		task.cb.onUploadFinish(UploadType.UPLOAD_USER_SOUND, task.key, b);
	}

	private void notifyUserSoundFailed(UserSoundUploads task,
			UploadErrorType error) {
		userSoundUploads.remove(task.key);
		task.cb.OnUploadFailed(UploadType.UPLOAD_USER_SOUND, task.key, error);
	}

	private void notifyUploadSceneImageFinish(SceneImageUploads task,
			String url) {
		sceneImageUploads.remove(task.key);
		Bundle b = new Bundle();
		b.putString("mid", task.param.msgId);
		// Uses the numeric code of the share type; "count" is the number of files, and
		// "first_image" is the first local path, not the compressed copy.
		b.putInt("weixin_timeline", task.param.photo_wx.getCode());
		b.putInt("count", task.param.file.size());
		b.putString("photo_id", url);
		b.putString("desc", task.param.photo_desc);
		b.putString("room_name", task.param.photo_room);
		b.putString("first_image", task.param.file.get(0));
		task.cb.onUploadFinish(UploadType.UPLOAD_SCENE_IMAGE, task.key, b);
	}

	private void notifyUploadSceneImageFailed(SceneImageUploads task,
			UploadErrorType error) {
		sceneImageUploads.remove(task.key);
		task.cb.OnUploadFailed(UploadType.UPLOAD_SCENE_IMAGE, task.key, error);
	}

	/**
	 * Looks up the task, gets a token if needed, compresses the image and uploads it under
	 * packetId; the retry and token-refresh paths call this method again with the same key.
	 */
	private void doUploadUserImage(final String key) {
		final UserImageUploads uploads = userImageUploads.get(key);
		if (uploads != null) {
			uploads.cb.OnUploadBegin(UploadType.UPLOAD_USER_IMAGE, key);
		} else {
			return;
		}
		// A failed token fetch ends the task at once with UPLOAD_ERROR_TOKEN and does not use the
		// retry budget.
		if (TextUtils.isEmpty(QiniuUserImageToken.getUploadToken())) {
			Photos.getUserChatImageToken(getApplicationContext(),
					new Callback<String>() {
						@Override
						public void onCompleted(String data) {
							QiniuUserImageToken.setUploadToken(data);
							doUploadUserImage(key);
						}

						@Override
						public void onException(ErrorType type, String error) {
							notifyUploadUserImageFailed(uploads,
									UploadErrorType.UPLOAD_ERROR_TOKEN);
						}
					});

		} else {
			final File file = new File(uploads.param.file);
			if (file != null && file.exists()) {

				// The image is uploaded from a compressed copy, which is deleted in both onSuccess
				// and onFailure; a null result is reported as a missing file.
				final String compressedImage = ImageHelper.getCompressedImage(
						getApplicationContext(), uploads.param.file);

				if (compressedImage == null) {
					notifyUploadUserImageFailed(uploads,
							UploadErrorType.UPLOAD_ERROR_FILE_NOT_EXIST);
				} else {
					// The x: entries travel with the upload as custom variables; packetId serves
					// as both the object key and x:key.
					PutExtra extra = new PutExtra();
					extra.params = new HashMap<String, String>();
					extra.params.put("x:from", Session.getId());
					extra.params.put("x:to", uploads.param.to);
					extra.params.put("x:id", uploads.param.packetId);
					extra.params.put("x:bucket", "dphoto");
					extra.params.put("x:key", uploads.param.packetId);
					extra.params.put("x:size", "" + new File(compressedImage).length());
					ResumableIO.putFile(this, QiniuUserImageToken,
							uploads.param.packetId,
							Uri.parse(compressedImage), extra, new CallBack() {

								@Override
								public void onSuccess(UploadCallRet ret) {
									new File(compressedImage).delete();
									String key = null;
									try {
										String resp = ret.getResponse();
										JSONObject jsonObj = new JSONObject(resp);
										// The server id is normalised to start with "U": an id of
										// "123" becomes "U123", while "U9" is kept. A response
										// without "id" throws JSONException, leaves key null and
										// fails the task with UPLOAD_ERROR_TOKEN.
										key = jsonObj.getString("id");
										if (!key.startsWith("U")) {
											key = "U" + key;
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
									if (key == null) {
										notifyUploadUserImageFailed(
												uploads,
												UploadErrorType.UPLOAD_ERROR_TOKEN);
									} else {
										userImageUploads.remove(uploads.key);
										notifyUploadUserImageFinish(
												uploads, key);
									}
								}

								@Override
								public void onProcess(long current, long total) {
								}

								@Override
								public void onFailure(CallRet ret) {
									new File(compressedImage).delete();
									String errMsg = ret.getException()
											.getMessage();
									// getAndIncrement returns the count before this failure, so
									// failures 1 to 3 see 0 to 2 and retry, and the fourth
									// failure reports UPLOAD_ERROR_NETWORK. The counter is never
									// reset, so the retry budget covers the whole task, token
									// fetches included.
									if (uploads.retryTimes
											.getAndIncrement() >= MAX_RETRYTIMES) {
										notifyUploadUserImageFailed(uploads,
												UploadErrorType.UPLOAD_ERROR_NETWORK);
									} else {
										if (errMsg.contains("401")
												|| errMsg.contains("unauthorized")) {
											// drop the token so the next attempt fetches a new one
											QiniuUserImageToken = new Authorizer();
										}
										// This key is the method parameter, the task key, not the
										// server id parsed in onSuccess.
										doUploadUserImage(key);
									}
								}

							});
				}
			} else {
				notifyUploadUserImageFailed(uploads,
						UploadErrorType.UPLOAD_ERROR_FILE_NOT_EXIST);
			}
		}
	}

	/**
	 * Same flow as doUploadUserImage, except the voice file at param.file is uploaded as it is,
	 * with no compression and no temporary copy.
	 */
	private void doUploadUserSound(final String key) {
		final UserSoundUploads task = userSoundUploads.get(key);
		if (task != null) {
			task.cb.OnUploadBegin(UploadType.UPLOAD_USER_SOUND, key);
		} else {
			return;
		}
		if (TextUtils.isEmpty(QiniuUserSoundToken.getUploadToken())) {
			Photos.getUserChatSoundToken(getApplicationContext(),
					new Callback<String>() {
						@Override
						public void onCompleted(String data) {
							QiniuUserSoundToken.setUploadToken(data);
							doUploadUserSound(key);
						}

						@Override
						public void onException(ErrorType type, String error) {
							notifyUserSoundFailed(task,
									UploadErrorType.UPLOAD_ERROR_TOKEN);
						}
					});
		} else {
			PutExtra extra = new PutExtra();
			extra.params = new HashMap<String, String>();
			extra.params.put("x:from", Session.getId());
			extra.params.put("x:to", task.param.to);
			HashHelper.md5(Session.getId() + "/" + task.param.to + "/"
					+ (System.currentTimeMillis() / 1000l) + "/"
					+ task.param.seconds);
			extra.params.put("x:id", task.param.packetId);
			extra.params.put("x:bucket", "dsound");
			extra.params.put("x:key", task.param.packetId);
			extra.params.put(
					"x:size",
					"" + new File(task.param.file)
							.length());
			// The clip length in seconds is sent as a string in x:sec, next to the byte size in
			// x:size.
			extra.params.put("x:sec", "" + task.param.seconds);
			ResumableIO.putFile(this, QiniuUserSoundToken,
					task.param.packetId, Uri.parse(task.param.file),
					extra, new CallBack() {

						@Override
						public void onProcess(long current, long total) {
						}

						@Override
						public void onSuccess(UploadCallRet ret) {
							String key = null;
							try {
								String resp = ret.getResponse();
								JSONObject jsonObj = new JSONObject(resp);
								// Unlike images, the returned id is passed to the callback
								// unchanged, with no "U" prefix added.
								key = jsonObj.getString("id");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (key == null) {
								notifyUserSoundFailed(task,
										UploadErrorType.UPLOAD_ERROR_TOKEN);
							} else {
								notifyUserSoundFinish(task, key);
							}
						}

						@Override
						public void onFailure(CallRet ret) {
							String errMsg = ret.getException().getMessage();
							// The same budget rule as images applies: the fourth failure ends the
							// task, and earlier ones retry after dropping an unauthorized token.
							if (task.retryTimes.getAndIncrement() >= MAX_RETRYTIMES) {
								notifyUserSoundFailed(task,
										UploadErrorType.UPLOAD_ERROR_NETWORK);
							} else {
								if (errMsg.contains("401")
										|| errMsg.contains("unauthorized")) {
									// drop the token so the next attempt fetches a new one
									QiniuUserSoundToken = new Authorizer();
								}
								doUploadUserSound(key);
							}
						}

					});
		}
	}

	/**
	 * 通知服务器发送消息
	 * 
	 * @param context
	 * @param key
	 */
	private void notifyServerUploadImageFinish(final Context context,
			final String key) {
		// Runs after the last image of a batch and asks the server to publish the post, using the
		// batch time so the post matches the uploaded object names. Integer.valueOf throws
		// NumberFormatException if param.total is not a decimal number.
		final SceneImageUploads uploads = sceneImageUploads.get(key);
		// photo_wx is sent by ordinal(), which equals getCode() only because the constants are
		// declared in code order 0, 1, 2.
		Photos.postSend(getApplicationContext(), uploads.param.photo_room,
				Login.getUserId(), uploads.param.msgId,
				uploads.param.photo_desc, uploads.param.topics,
				Integer.valueOf(uploads.param.total), uploads.time,
				uploads.param.photo_weibo ? 1 : 0, uploads.param.wbtoken,
				uploads.param.photo_wx.ordinal(), 0, 0,
				new Callback<PostSendModel>() {

					@Override
					public void onCompleted(PostSendModel data) {
						// A non-empty sid counts as success and is returned as "photo_id"; an
						// empty one fails the task with UPLOAD_ERROR_SERVER_INVALIDABLE.
						if (!TextUtils.isEmpty(data.getData().getSid())) {
							notifyUploadSceneImageFinish(uploads,
									data.getData().getSid());
						} else {
							notifyUploadSceneImageFailed(uploads,
									UploadErrorType.UPLOAD_ERROR_SERVER_INVALIDABLE);
						}
					}

					@Override
					public void onException(ErrorType type, String error) {
						notifyUploadSceneImageFailed(uploads,
								UploadErrorType.UPLOAD_ERROR_NETWORK);
						Analytics.reportFinishGroupChatUploadImageError(
								getApplicationContext(), error);
					}
				});
	}

	/**
	 * Uploads the batch one image at a time: each success either moves to the next index and calls
	 * this method again, or, after the last image, hands off to notifyServerUploadImageFinish.
	 */
	private void doUploadSceneImage(final Context context, final String key) {
		final SceneImageUploads uploads = sceneImageUploads.get(key);
		if (uploads != null) {
			if (!uploads.isStart) {
				uploads.isStart = true;
				uploads.cb.OnUploadBegin(UploadType.UPLOAD_SCENE_IMAGE, key);
			}
		} else {
			return;
		}
		if (TextUtils.isEmpty(QiniuSceneImageToken.getUploadToken())) {

			Photos.getGroupChatImageToken(getApplicationContext(),
					Login.getUserId(), new Callback<PostsUptokenModel>() {

						@Override
						public void onCompleted(PostsUptokenModel data) {
							// The group token comes from the wrapped model response rather than a
							// plain string, unlike the chat token calls.
							QiniuSceneImageToken.setUploadToken(data.getData()
									.getToken());
							doUploadSceneImage(context, key);
						}

						@Override
						public void onException(ErrorType type, String error) {
							uploads.isStart = false;
							notifyUploadSceneImageFailed(uploads,
									UploadErrorType.UPLOAD_ERROR_TOKEN);
							Analytics.reportGetGroupChatUploadImageTokenError(
									getApplicationContext(), error);

						}
					});

		} else {
			final String uploadFile = uploads.param.file
					.get(uploads.currentUploadIndex);
			final File file = new File(uploadFile);
			if (file != null && file.exists()) {
				final String compressedImage = ImageHelper.getCompressedImage(
						getApplicationContext(), uploadFile);
				if (compressedImage == null) {
					notifyUploadSceneImageFailed(uploads,
							UploadErrorType.UPLOAD_ERROR_FILE_NOT_EXIST);
				} else {
					PutExtra extra = new PutExtra();
					extra.params = new HashMap<String, String>();
					extra.params.put("x:from", Session.getId());
					extra.params.put("x:room", uploads.param.to);
					// The batch time is taken only for image 0, including its retries, so later
					// images reuse it. With session id "s1" and time 1000, the second image gets
					// the key "s1/1000-2".
					if (uploads.currentUploadIndex == 0) {
						uploads.time = System.currentTimeMillis() / 1000;
					}
					String timeKey = Session.getId() + "/" + uploads.time
							+ "-" + (uploads.currentUploadIndex + 1);
					extra.params.put("x:id", timeKey);
					extra.params.put("x:bucket", "dphoto");
					extra.params.put("x:key", timeKey);
					extra.params.put("x:size", "" + new File(compressedImage).length());
					ResumableIO.putFile(this, QiniuSceneImageToken, timeKey,
							Uri.parse(compressedImage), extra, new CallBack() {

								@Override
								public void onSuccess(UploadCallRet ret) {
									new File(compressedImage).delete();
									// Success is judged only by the returned key being non-null;
									// the response body is not parsed here.
									String imageKey = ret.getKey();
									if (imageKey == null) {
										notifyUploadSceneImageFailed(
												uploads,
												UploadErrorType.UPLOAD_ERROR_TOKEN);
									} else {
										// The retry counter is not reset between images, so the
										// budget of failures covers the whole batch rather than
										// each image.
										if (uploads.currentUploadIndex == uploads.param.file
												.size() - 1) {
											notifyServerUploadImageFinish(
													context, key);
										} else {
											uploads.currentUploadIndex++;
											uploads.cb
													.onUploadProgress(
															UploadType.UPLOAD_SCENE_IMAGE,
															uploads.key,
															uploads.currentUploadIndex,
															uploads.param.file
																	.size());
											doUploadSceneImage(context, key);
										}
									}
								}

								@Override
								public void onProcess(long current, long total) {
									// Overall percentage across the batch by integer division.
									// With 3 files, index 1 and 50 of 100 bytes sent: progress is
									// 5000 / 300 = 16, currentProgress is 100 / 3 = 33, so 49 of
									// 100 is reported.
									int progress = (int) (100 * current / (uploads.param.file
											.size() * total));
									int currentProgress = uploads.currentUploadIndex
											* 100 / uploads.param.file.size();
									uploads.cb.onUploadProgress(
											UploadType.UPLOAD_SCENE_IMAGE,
											uploads.key, progress
													+ currentProgress, 100);
								}

								@Override
								public void onFailure(CallRet ret) {
									new File(compressedImage).delete();
									String errMsg = ret.getException()
											.getMessage();
									// Unlike the chat uploads, a final network failure here also
									// clears isStart and reports the error message to analytics.
									if (uploads.retryTimes
											.getAndIncrement() >= MAX_RETRYTIMES) {
										uploads.isStart = false;
										notifyUploadSceneImageFailed(
												uploads,
												UploadErrorType.UPLOAD_ERROR_NETWORK);
										Analytics
												.reportGroupChatUploadImageError(
														getApplicationContext(),
														errMsg);
									} else {
										if (errMsg.contains("401")
												|| errMsg.contains("unauthorized")) {
											// drop the token so the next attempt fetches a new one
											QiniuSceneImageToken = new Authorizer();
										}
										doUploadSceneImage(context, key);
									}
								}

							});
				}
			} else {
				notifyUploadSceneImageFailed(uploads,
						UploadErrorType.UPLOAD_ERROR_FILE_NOT_EXIST);
			}
		}
	}

	/**
	 * 上传用户消息图片参数
	 */
	public static class UserImageParam {
		/**
		 * 消息包ID
		 */
		public String packetId;
		/**
		 * 图片路径
		 */
		public String file;
		/**
		 * 接收者
		 */
		public String to;
		String timeKey;
	}

	/**
	 * 上传用户消息声音参数
	 */
	public static class UserSoundParam {
		/**
		 * 消息包ID
		 */
		public String packetId;
		/**
		 * 语音路径
		 */
		public String file;
		/**
		 * 语音时长，单位秒
		 */
		public int seconds;
		/**
		 * 接收者
		 */
		public String to;
		String timeKey;
	}

	/**
	 * 上传群发图片参数
	 */
	public static class SceneImageParam {
		/**
		 * The public fields are filled by the caller before uploadSceneImage; total is text that
		 * is parsed as an int when the post is sent, and photo_weibo is sent as 1 or 0.
		 */
		public String time;
		public String to;
		public List<String> file;
		public String msgId;
		public long rowId;
		public String filter1;
		public String filter2;
		public boolean photo_weibo;
		public String qqtoken;
		public WeixinShareType photo_wx;
		public String photo_t;
		public String total;
		public String photo_tag;
		public String photo_desc;
		public String photo_room;
		public String wbtoken;
		public List<String> topics;
		String timeKey;
	}

	/**
	 * 微信分享类型
	 */
	public enum WeixinShareType {
		/**
		 * 不分享
		 */
		SHARE_NONE(0),

		/**
		 * 分享到朋友圈(微信)
		 */
		SHARE_TIMELINE(1),

		/**
		 * 分享到微信朋友
		 */
		SHARE_FRIEND(2);

		/**
		 * The code is the number returned by toString, so a share type prints as "0", "1" or "2"
		 * rather than its name.
		 */
		private int code;

		private WeixinShareType(int _nCode) {
			this.code = _nCode;
		}

		@Override
		public String toString() {
			return String.valueOf(this.code);
		}

		public int getCode() {
			return code;
		}

		/**
		 * Reverses getCode for 0, 1 and 2; any other value returns null.
		 */
		public static WeixinShareType fromInt(int i) {
			if (i == 0) {
				return SHARE_NONE;
			} else if (i == 1) {
				return SHARE_TIMELINE;
			} else if (i == 2) {
				return SHARE_FRIEND;
			}
			return null;
		}
	}

	public enum UploadErrorType {
		/**
		 * UPLOAD_ERROR_TOKEN is also raised when a finished upload returns no usable id or key,
		 * not only when fetching a token fails.
		 */
		UPLOAD_ERROR_FILE_NOT_EXIST, UPLOAD_ERROR_NETWORK, UPLOAD_ERROR_TOKEN, UPLOAD_ERROR_SERVER_INVALIDABLE, UPLOAD_ERROR_UNKNOWN
	}

	/**
	 * 上传用户消息图片
	 */
	public static void uploadUserImage(Context context, String key,
			UserImageParam param, UploadCallback cb) {
		// The record must be in the map before startService, because the service finds the task
		// only by the key in the intent; the retry counter starts at zero for each new call.
		UserImageUploads uploads = new UserImageUploads();
		uploads.key = key;
		uploads.param = param;
		uploads.cb = cb;
		uploads.retryTimes = new AtomicInteger(0);
		userImageUploads.put(key, uploads);
		Intent intent = new Intent(context, UploadService.class);
		intent.setAction(UploadType.UPLOAD_USER_IMAGE.toString());
		intent.putExtra("key", key);
		context.startService(intent);
	}

	/**
	 * 上传用户消息声音
	 */
	public static void uploadUserSound(Context context, String key,
			UserSoundParam param, UploadCallback cb) {
		// Same registration order as uploadUserImage: the record goes into the map before the
		// service is started with the key.
		UserSoundUploads task = new UserSoundUploads();
		task.key = key;
		task.param = param;
		task.cb = cb;
		task.retryTimes = new AtomicInteger(0);
		userSoundUploads.put(key, task);
		Intent intent = new Intent(context, UploadService.class);
		intent.setAction(UploadType.UPLOAD_USER_SOUND.toString());
		intent.putExtra("key", key);
		context.startService(intent);
	}

	/**
	 * 上传群发图片
	 */
	public static void uploadSceneImage(Context context, String key,
			SceneImageParam param, UploadCallback cb) {
		SceneImageUploads task = new SceneImageUploads();
		task.key = key;
		task.param = param;
		task.cb = cb;
		task.retryTimes = new AtomicInteger(0);
		// Starting at index 0 makes the first attempt set the batch time; isStart stays false
		// until the service calls OnUploadBegin.
		task.currentUploadIndex = 0;
		sceneImageUploads.put(key, task);
		Intent intent = new Intent(context, UploadService.class);
		intent.setAction(UploadType.UPLOAD_SCENE_IMAGE.toString());
		intent.putExtra("key", key);
		context.startService(intent);
	}
}
