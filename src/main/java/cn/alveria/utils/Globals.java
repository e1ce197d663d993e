/*
 * Process-wide static state shared across the app: session flags, user and session lookups, sound
 * playback, cached screen size and storage path, and settings mirrored from GlobalInfo.
 * readSetting copies the sound, motion and hot-sex values from GlobalInfo into these fields, and
 * storeSetting writes them back and persists them, so changes made to the fields are lost unless
 * storeSetting runs. Several values are computed once and cached: screen size, SD path and the
 * debug flag.
 */
package cn.alveria.utils;

import android.content.Context;
import android.os.Environment;
import android.view.WindowManager;

import cn.alveria.activity.manager.Application;
import cn.alveria.entities.setting.GlobalInfo;
import cn.alveria.entities.setting.InitInfo;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.utils.sound.SoundManager;
import cn.alveria.utils.string.StringHelper;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class Globals {
	public static final float MAX_SCALE = 20f;
	public static final int SX = 5;
	public static final int EX = 5;
	public static final int NONE = 0;
	public static final int DRAG = 1;
	public static final int ZOOM = 2;

	public static final String LOCAL_PREFIX = "local:";
	public static final String CLIPBOARD_LABEL = "clipboard_label";
	public static final String NAMESPACE_URN_XMPP_DELAY = "urn:xmpp:delay";
	public static final String NAMESPACE_JABBER_X_DELAY = "jabber:x:delay";
	public static final String NAMESPACE_JABBER_X_EVENT = "jabber:x:event";
	public static final String ELEMENT_URN_DELAY = "delay";
	public static final String ELEMENT_X = "x";
	public static final String IMGZOOMACTIVITY_TAG = "ImgZoom";

	public static String receiverJid;
	public static boolean isInUserChat = false;
	public static boolean isInScene = false;
	public static boolean isRegister = false;
	public static boolean updateFlag = false;
	

	/**
	 * msg_sound gates playSound; both flags are loaded by readSetting and saved by storeSetting.
	 */
	public static boolean msg_sound = false;
	public static boolean msg_motion = false;

	public static String TAG_activity_launchMode = "android:launchMode";
	public static String TAG = "android:dface";
	
	public static int RESULT_LOAD_IMAGE = 1;
	public static int RESULT_CAPTURE_IMAGE = 2;

	/**
	 * The sound manager is created on the first call to initSound or playSound.
	 */
	private static SoundManager sound = null;
	/**
	 * Screen dimensions stay 0 until getScreenSize runs; DfaceUtil uses 0 to mean not yet
	 * measured.
	 */
	public static int nScreenWidth;
	public static int nScreenHeight;

	private static String certMsg = null;
	/**
	 * -1 means the debug flag has not been computed; after that it holds 1 or 0.
	 */
	private static int debug = -1;
	private static String hotSex = null;

	private static boolean newuser_flag = false;
	public static boolean isNewuser() {
		return newuser_flag;
	}

	public static void clearNewuser() {
		newuser_flag = false;
	}

	public static void setNewuser(boolean v) {
		newuser_flag = v;
	}

	public static void initSound() {
		// 获取全app只有一份的SoundManager实例,不用单例
		sound = new SoundManager(Application.getInstance());
	}

	public static void playSound(int id) {
		if (sound == null)
			initSound();
		if (msg_sound)
			sound.playSound(id);
	}
	
	public static void pauseSound(int id) {
		// Pausing before any sound manager exists does nothing.
		if (sound != null){
			sound.pauseSound(id);
		}
	}

	public static String getJid() {
		return getSelf().getJid();
	}

	public static String getId() {
		return SelfInfo.getInstance().getId();
	}
	
	public static String getUsername() {
		return SelfInfo.getInstance().getName();
	}

	public static String getHttpSessionID() {
		return SessionID.getInstance().getSessionId();
	}

	public static SelfInfo getSelf() {
		return SelfInfo.getInstance();
	}


	public static void readSetting(Context ctx) {
		GlobalInfo global = GlobalInfo.getInstance();
		msg_sound =  global.isMsgsound();
		msg_motion = global.isMsgmotion();
		setHotSex(global.getHotsex());
	}

	public static void storeSetting(Context ctx) {
		GlobalInfo global = GlobalInfo.getInstance();
		global.setMsgsound(msg_sound);
		global.setMsgmotion(msg_motion);
		global.setHotsex(hotSex);
		global.store();
	}

	public static void getScreenSize(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Both values come from the default display through the deprecated getWidth and getHeight.
		nScreenWidth = wm.getDefaultDisplay().getWidth();
		nScreenHeight = wm.getDefaultDisplay().getHeight();
	}

	private static String pathSdcard;

	public static String getSDPath() {
		File sdDir = null;
		// The path is resolved once and then cached, with a trailing slash; mounted external
		// storage is preferred, and the download cache directory is used otherwise.
		if (StringHelper.isInvalidate(pathSdcard)) {
			boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
			if (sdCardExist) {
				sdDir = Environment.getExternalStorageDirectory();
				pathSdcard = sdDir.getAbsolutePath() + "/";
			} else {
				sdDir = Environment.getDownloadCacheDirectory();
				pathSdcard = sdDir.getAbsolutePath() + "/";
			}
		}
		return pathSdcard;
	}

	public static String getCertMsg() {
		return certMsg;
	}

	public static void setCertMsg(String certMsg) {
		Globals.certMsg = certMsg;
	}

	public static boolean isDebug() {
		boolean debugFlag = false;
		// With no certificate message set, this returns false and caches nothing.
		if (certMsg != null) {
			if (debug == -1) {
				// The result is decided once, by whether the message contains the debug
				// certificate name; a later setCertMsg does not change it.
				debug = certMsg.contains("CN=Android Debug") ? 1 : 0;
			}
			debugFlag = (debug == 1) ? true : false;
		}
		return debugFlag;
	}

	public static String getHotSex() {
		return hotSex;
	}
	public static void setHotSex(String hotSex) {
		Globals.hotSex = hotSex;
	}
	private static String sceneImgWallMsg = null;
	public static String getSceneImgWallMsg() {
		return sceneImgWallMsg;
	}

	public static void setSceneImgWallMsg(String msg) {
		sceneImgWallMsg = msg;
	}
	
	public static int selectedMenu;
	private static List<String> cpcityInfos;
	public static List<String> getCpcityInfos() {
		return cpcityInfos;
	}

	public static void setCpcityInfos(String[] cpcityInfos) {
		// A null or empty array keeps the previous list; otherwise the list is a fixed-size view
		// backed by the given array.
		if (cpcityInfos != null && cpcityInfos.length > 0) {
			Globals.cpcityInfos = Arrays.asList(cpcityInfos);
		}
	}
	
	public static long getCurrentOffsetTime() {
		// The local clock is shifted by the time difference held in InitInfo.
		return System.currentTimeMillis() + InitInfo.getInstance().getTimeDiff();
	}
}
