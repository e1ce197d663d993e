/*
 * Runs an image upload flow as an Android activity. A caller opens it through one of the static
 * starters below. It then launches the system picker, the system camera, a custom camera or a
 * multi-select album, and optionally a crop screen and a description screen (DescImgActivity), all
 * through startActivityForResult. The images it collects are kept in mSelectedImgs as maps.
 * doImgUpload turns each map into a parameter map, saving a pending message row first for scene
 * and conversation uploads. The list is then posted as a sticky EventBus event and the activity
 * finishes with RESULT_OK. mSelectedImgs, mLastImgFile and isAddMore are carried across recreation
 * by onSaveInstanceState, so a result arriving after the activity was rebuilt still finds the
 * images collected before.
 */
package cn.alveria.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.alveria.R;
import cn.alveria.activity_new.MultiSelectAlbumActivity;
import cn.alveria.activity_new.MyCamera;
import cn.alveria.cache.Cache;
import cn.alveria.entities.setting.XmppInfo;
import cn.alveria.service.UploadService;
import cn.alveria.service.XMPPMessageSaver;
import cn.alveria.ui.album.SelectedImages;
import cn.alveria.utils.DfaceUtil;
import cn.alveria.utils.GPUImageFilterTools;
import cn.alveria.utils.Globals;
import cn.alveria.utils.file.FileHelper;
import cn.alveria.utils.img.ImgHelper;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.logs.LogHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;
import cn.alveria.wxapi.MMAlert;

import com.android.camera.CropImageIntentBuilder;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class ImgUploadActivity extends BaseActivity {

	private static final String TAG = ImgUploadActivity.class.getSimpleName();

	/**
	 * Launch extra keys read by init and doStartActivityForResult; the static starters write them
	 * into the intent.
	 */
	private static final String KEY_ACTION_TYPE = "key_action_type";
	/**
	 * Action types stored under KEY_ACTION_TYPE; a missing value reads as -1, and
	 * doStartActivityForResult then finishes at once.
	 */
	private static final int ACTION_TYPE_PICK = 1;
	private static final int ACTION_TYPE_CAPTURE = 2;
	private static final String KEY_PICK_MORE = "key_pick_more";
	private static final String KEY_NEEDS_DESC = "key_needs_desc";

	private static final String KEY_PARAM_TYPE = "key_param_type";
	private static final String KEY_ACTIVITY_DESC_OR_TITLE = "key_param_desc_or_title";
	private static final String KEY_USE_CROP = "key_use_crop";
	private static final String KEY_USE_FILTER = "key_use_filter";
	private static final String KEY_ACTIVITY_TYPE = "key_activity_type";
	private static final String KEY_HAS_STARTED = "key_has_started";
	private static final String KEY_IS_ADD_MORE = "key_is_add_more";
	private static final String KEY_LAST_IMG_FILE = "key_last_img_file";
	private static final String KEY_IMG_FILES = "key_img_files";
	private static final String KEY_WATERMARK_NAME = "key_watermark_name";
	private static final String KEY_WATERMARK_URL = "key_watermark_url";
	private static final String KEY_WATERMARK_WIDTH = "key_watermark_width";
	private static final String KEY_WATERMARK_HEIGHT = "key_watermark_height";

	/**
	 * Keys shared by the maps in mSelectedImgs and the extras exchanged with the description
	 * screen (request code 9).
	 */
	public static final String PARAMS_DESC = "params_desc";
	public static final String PARAMS_TYPE = "params_type";
	public static final String PARAMS_WEIBO = "params_weibo";
	public static final String PARAMS_QQ = "params_qq";
	public static final String PARAMS_WEIXIN = "params_weixin";
	public static final String PARAMS_FILE_PATH = "params_file_path";
	public static final String PARAMS_TITLE = "params_title";
	public static final String PARAMS_IS_SEND = "params_is_send";
	public static final String PARAMS_ACTION_TYPE = "params_action_type";

	public static final String KEY_RECEIVER_ID = "params_receiver_id";

	/**
	 * Collected images, one map per entry. The PARAMS_FILE_PATH value is a single String path when
	 * no description is needed, and a list of paths when a description is needed or the images
	 * came from the custom camera or album. It must stay an ArrayList because it is saved as a
	 * Serializable.
	 */
	private ArrayList<Map<String, Object>> mSelectedImgs = new ArrayList<Map<String, Object>>();

	private View mBtnCancel;
	private View mBtnOk;
	private View mBottomTools;
	private View mImgView;
	private ViewGroup mFilterBtns;

	/**
	 * Path of the most recent image; addUpload records it and the preview shows it.
	 */
	private String mLastImgFile;
	private String mActivityDescOrTitle;
	/**
	 * Part of Globals.receiverJid before the first '@', so a jid "name@domain" gives "name".
	 */
	private String mReceiverId;

	/**
	 * Chooses the GPUImageView preview and filter strip over a plain ImageView. None of the
	 * starters in this class sets it true.
	 */
	private boolean mNeedsFilter = false;
	private boolean isMultiple = false;
	private boolean mNeedDesc = false;

	private GPUImageFilter mGpuImageFilter;
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
	/**
	 * Checked overlay view of the currently highlighted filter button, kept so the next selection
	 * can clear its background.
	 */
	private View mLastSelectedFilter;

	private ActivityType mActivityType;
	private int mParamType;
	/**
	 * When true, picked or captured images go through the crop screen (request 3) before being
	 * shown and recorded.
	 */
	private boolean mNeedsCrop = false;

	/**
	 * Set after the description screen returns without sending. While set, cancel or back drops
	 * the last image and reopens the description screen instead of cancelling.
	 */
	private boolean isAddMore = false;

	/**
	 * One filter strip entry: label, filter type, thumbnail drawable and a raw tone-curve
	 * resource; acv is 0 for types that take no curve.
	 */
	private static class FilterEffect {
		public String name;
		public GPUImageFilterTools.FilterType type;
		public int icon;
		public int acv;

		public FilterEffect(String name, GPUImageFilterTools.FilterType type, int icon, int acv) {
			this.name = name;
			this.type = type;
			this.icon = icon;
			this.acv = acv;
		}
	}

	/**
	 * Filter strip contents in display order; index 0 is the unfiltered entry, which
	 * initBottomTools highlights first.
	 */
	private static final FilterEffect gpuFilterEffects[] = new FilterEffect[] {
			new FilterEffect("原图", GPUImageFilterTools.FilterType.NONE,
					R.drawable.filter_thumb_1_normal, 0),
			new FilterEffect("浪漫", GPUImageFilterTools.FilterType.TONE_CURVE,
					R.drawable.filter_thumb_2_normal, R.raw.filter_2),
			new FilterEffect("美白", GPUImageFilterTools.FilterType.TONE_CURVE,
					R.drawable.filter_thumb_3_normal, R.raw.filter_3),
			new FilterEffect("奶茶", GPUImageFilterTools.FilterType.TONE_CURVE,
					R.drawable.filter_thumb_4_normal, R.raw.filter_4),
			new FilterEffect("日系", GPUImageFilterTools.FilterType.TONE_CURVE,
					R.drawable.filter_thumb_5_normal, R.raw.filter_5),
			new FilterEffect("复古", GPUImageFilterTools.FilterType.TONE_CURVE,
					R.drawable.filter_thumb_6_normal, R.raw.filter_6),
			new FilterEffect("清新", GPUImageFilterTools.FilterType.TONE_CURVE,
					R.drawable.filter_thumb_7_normal, R.raw.filter_7),
			new FilterEffect("Lomo", GPUImageFilterTools.FilterType.VIGNETTE,
					R.drawable.filter_thumb_8_normal, 0),
			new FilterEffect("黑白", GPUImageFilterTools.FilterType.GRAYSCALE,
					R.drawable.filter_thumb_9_normal, 0), };

	/**
	 * Use of the upload; value travels as an int extra and from maps it back.
	 */
	public enum ActivityType {
		LOGO(0), // 用作logo
		SCENE(1), // 用作场景
		CONVERSATION(2); // 用作聊天发图

		int value;

		private ActivityType(int value) {
			this.value = value;
		}

		/**
		 * Returns null for any int other than 0, 1 or 2, including the -1 that init uses when the
		 * extra is missing.
		 */
		static ActivityType from(int intValue) {
			ActivityType activityType = null;
			switch (intValue) {
			case 0:
				activityType = LOGO;
				break;
			case 1:
				activityType = SCENE;
				break;
			case 2:
				activityType = CONVERSATION;
				break;
			}
			return activityType;
		}
	}

	/**
	 * init runs first because the preview choice depends on mNeedsFilter. checkSavedInstanceState
	 * runs last because it may show a restored image, which needs mImgView already bound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img_upload);

		init();
		View imgCommonPreview = findViewById(R.id.imgPreview);
		View imgGpuPreview = findViewById(R.id.imgGpuPreview);
		// Only one of the two preview views is visible; mImgView is cast back to the matching type
		// everywhere else through the same mNeedsFilter test.
		if (!mNeedsFilter) {
			imgCommonPreview.setVisibility(View.VISIBLE);
			imgGpuPreview.setVisibility(View.GONE);
			mImgView = (ImageView) imgCommonPreview;
		} else {
			imgCommonPreview.setVisibility(View.GONE);
			imgGpuPreview.setVisibility(View.VISIBLE);
			mImgView = (GPUImageView) imgGpuPreview;
		}
		mBtnCancel = findViewById(R.id.btnCancel);
		mBtnOk = findViewById(R.id.btnOk);
		mBottomTools = findViewById(R.id.llytBottomTools);
		mFilterBtns = (ViewGroup) findViewById(R.id.filterBtns);
		initBottomTools();
		bindActions();
		checkSavedInstanceState(savedInstanceState);
	}

	/**
	 * On a fresh start (no KEY_HAS_STARTED) it launches the first picker or camera. After
	 * recreation the pending child result still arrives, so it only restores state and must not
	 * launch again.
	 */
	private void checkSavedInstanceState(Bundle savedInstanceState) {
		LogHelper.d(TAG, "checkSavedInstanceState");
		if (savedInstanceState == null
				|| !savedInstanceState.containsKey(KEY_HAS_STARTED)) {
			doStartActivityForResult();
		} else {
			if (savedInstanceState != null) {
				if (savedInstanceState.containsKey(KEY_LAST_IMG_FILE)) {
					mLastImgFile = savedInstanceState
							.getString(KEY_LAST_IMG_FILE);
					// Redisplays the last image from its path, since bitmaps are not saved in the
					// bundle.
					setDisplay(getDisplayImg());
				}
				if (savedInstanceState.containsKey(KEY_IS_ADD_MORE)) {
					isAddMore = savedInstanceState.getBoolean(KEY_IS_ADD_MORE);
				}
				if (savedInstanceState.containsKey(KEY_IMG_FILES)) {
					// Unchecked cast; it matches the ArrayList that onSaveInstanceState stores
					// under this key.
					mSelectedImgs = (ArrayList<Map<String, Object>>) savedInstanceState
							.getSerializable(KEY_IMG_FILES);
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		LogHelper.d(TAG, "onSaveInstanceState");
		// Marks that the first child activity was already launched, which stops
		// checkSavedInstanceState from starting it again.
		outState.putBoolean(KEY_HAS_STARTED, true);
		if (StringHelper.isValidate(mLastImgFile)) {
			outState.putString(KEY_LAST_IMG_FILE, mLastImgFile);
		}
		outState.putBoolean(KEY_IS_ADD_MORE, isAddMore);
		outState.putSerializable(KEY_IMG_FILES, mSelectedImgs);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Reads the launch extras; anything missing defaults to -1, false or null.
	 */
	private void init() {
		mActivityType = ActivityType.from(getIntent().getIntExtra(
				KEY_ACTIVITY_TYPE, -1));
		mActivityDescOrTitle = getIntent().getStringExtra(
				KEY_ACTIVITY_DESC_OR_TITLE);
		mParamType = getIntent().getIntExtra(KEY_PARAM_TYPE, -1);
		mNeedsCrop = getIntent().getBooleanExtra(KEY_USE_CROP, false);
		mNeedDesc = getIntent().getBooleanExtra(KEY_NEEDS_DESC, false);
		mNeedsFilter = getIntent().getBooleanExtra(KEY_USE_FILTER, false);

		if (StringHelper.isValidate(Globals.receiverJid)) {
			mReceiverId = Globals.receiverJid.substring(0,
					Globals.receiverJid.indexOf("@"));
		}
	}

	/**
	 * Rebuilds the filter strip from gpuFilterEffects. removeAllViews lets resetStatusForAddMore
	 * call this again without duplicating buttons.
	 */
	private void initBottomTools() {
		if (mNeedsFilter) {
			mFilterBtns.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(this);
			for (int i = 0; i < gpuFilterEffects.length
					&& i < gpuFilterEffects.length && i < gpuFilterEffects.length; i++) {
				View v = inflater.inflate(R.layout.btn_imgupload_filter, null);
				ImageView btnfilter = (ImageView) v.findViewById(R.id.btnFilter);
				TextView tvFilterName = (TextView) v
						.findViewById(R.id.tvFilterName);
				btnfilter.setImageResource(gpuFilterEffects[i].icon);
				tvFilterName.setText(gpuFilterEffects[i].name);
				v.setBackgroundResource(0);
				// The FilterEffect is stored as the view tag so a click handler can find which
				// effect a button stands for.
				v.setTag(gpuFilterEffects[i]);
				// Moves the highlight from the previous checked overlay to this button's overlay;
				// clicking the already highlighted button changes nothing.
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						View btnFilterChecked = v
								.findViewById(R.id.btnFilterChecked);
						if (mLastSelectedFilter != btnFilterChecked) {
							btnFilterChecked
									.setBackgroundResource(R.drawable.shape_imgupload_btn_filter);
							if (mLastSelectedFilter != null) {
								mLastSelectedFilter.setBackgroundResource(0);
							}
							mLastSelectedFilter = btnFilterChecked;
						}
					}
				});

				mFilterBtns.addView(v);

				// The first, unfiltered entry starts highlighted and becomes mLastSelectedFilter.
				if (i == 0) {
					setFilterChecked(v, 0);
				}
			}
			mBottomTools.setVisibility(View.VISIBLE);
		} else {
			mBottomTools.setVisibility(View.GONE);
		}
	}

	private void setFilterChecked(View v, int i) {
		View btnFilterChecked = v.findViewById(R.id.btnFilterChecked);
		btnFilterChecked
				.setBackgroundResource(R.drawable.shape_imgupload_btn_filter);
		mLastSelectedFilter = btnFilterChecked;
	}

	/**
	 * Cancel behaves like the back key. OK goes on to the description screen or straight to the
	 * upload.
	 */
	private void bindActions() {
		mBtnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onKeyBack();
			}

		});
		mBtnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doStartDescOrImgUpload();
			}
		});

	}

	/**
	 * In add-more mode, the image just added is removed and the flow returns to the description
	 * screen, or uploads if no description is needed. Otherwise the whole flow is cancelled.
	 */
	private void onKeyBack() {
		if (!isAddMore) {
			cancel();
		} else {
			removeLastUpload();
			doStartDescOrImgUpload();
		}
	}

	/**
	 * BACK runs onKeyBack and returns false; every other key goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				onKeyBack();
				consumed = false;
				break;
			}
		default:
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	private void doStartDescOrImgUpload() {
		if (mNeedDesc) {
			startActivityForDesc();
		} else {
			doImgUploadAndClose();
		}
	}

	/**
	 * Posting sticky lets a subscriber that registers after this activity finishes still receive
	 * the list. RESULT_OK goes back to the caller, which the starters launch with request code 11.
	 */
	private void doImgUploadAndClose() {

		List<Map<String, Object>> seletedList = doImgUpload();
		EventBus.getDefault().postSticky(seletedList);
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Converts every collected map in order. Maps whose conversion returns null (a failed row
	 * insert) are left out, so the list can be shorter than mSelectedImgs.
	 */
	private List<Map<String, Object>> doImgUpload() {
		List<Map<String, Object>> seletedList = new ArrayList<Map<String, Object>>();
		Map<String, Object> params = null;
		switch (mActivityType) {
		case LOGO:
		case SCENE:
		case CONVERSATION:
			for (int i = 0; i < mSelectedImgs.size(); i++) {
				params = doImgUpload(mSelectedImgs.get(i));
				if (params != null) {
					seletedList.add(params);
				}
			}
			break;
		}
		return seletedList;
	}

	/**
	 * LOGO only repackages the path and type. SCENE and CONVERSATION first save a pending message
	 * row and return null when the insert gives -1.
	 */
	private Map<String, Object> doImgUpload(Map<String, Object> map) {
		Map<String, Object> params = null;
		switch (mActivityType) {
		case LOGO:
			String imgFile = (String) map.get(PARAMS_FILE_PATH);
			int effect = (Integer) map.get(PARAMS_TYPE);
			params = new HashMap<String, Object>();
			params.put("type", effect);
			params.put("imgfile", imgFile);
			break;
		case SCENE:
			String desc = (String) map.get(PARAMS_DESC);
			// A scene path is either one String or a list; a list is joined into one string by
			// StringHelper.listToString for the saved row and the "path" entry.
			Object filePathObj = map.get(PARAMS_FILE_PATH);
			String filepath = null;
			if (filePathObj instanceof String) {
				filepath = (String) filePathObj;
			} else if (filePathObj instanceof ArrayList) {
				ArrayList<String> filepaths = (ArrayList<String>) filePathObj;
				filepath = StringHelper.listToString(filepaths);
			}
			long rowId = XMPPMessageSaver.sendedChatRoomImageMessageToDB(this,
					filepath, desc, XmppInfo.getInstance().getRoomId());
			if (rowId != -1) {
				Integer type = (Integer) map.get(PARAMS_TYPE);
				Integer weibo = (Integer) map.get(PARAMS_WEIBO);
				Integer qq = (Integer) map.get(PARAMS_QQ);
				boolean weixin = false;
				if (map.containsKey(PARAMS_WEIXIN)) {
					weixin = (Boolean) map.get(PARAMS_WEIXIN);
				}
				// Missing type, weibo or qq values default to 0, so the params map always holds
				// integers for them.
				if (type == null) {
					type = 0;
				}
				if (weibo == null) {
					weibo = 0;
				}
				if (qq == null) {
					qq = 0;
				}
				params = new HashMap<String, Object>();
				params.put("from", Globals.getId());
				params.put("desc", desc);
				params.put("path", filepath);
				// Multi-image uploads also carry the raw list and its size; three paths give
				// imgNum 3.
				if (filePathObj instanceof ArrayList) {
					ArrayList<String> filepaths = (ArrayList<String>) filePathObj;
					params.put("imgList", filepaths);
					params.put("imgNum", filepaths.size());
				}
				params.put("roomId", XmppInfo.getInstance().getRoomId());
				params.put("type", type);
				params.put("weibo", weibo);
				params.put("qq", qq);
				// Every new entry starts at uploadStatus 1 and progress 0, and rowId ties it to
				// the message row just saved.
				params.put("uploadStatus", 1);
				params.put("rowId", rowId);
				params.put("progress", 0);
				params.put("weixin_timeline",
						weixin ? DfaceUtil.WeixinShareType.SHARE_TIMELINE
								: DfaceUtil.WeixinShareType.SHARE_NONE);
			}

			break;
		case CONVERSATION:
			// A conversation entry expects a single String path, as stored by addUpload when no
			// description is needed.
			filepath = (String) map.get(PARAMS_FILE_PATH);
			rowId = XMPPMessageSaver.sendedUserChatImageMessageToDB(this,
					mReceiverId, mActivityDescOrTitle, filepath);
			if (rowId != -1) {
				int activityType = (Integer) map.get(PARAMS_TYPE);
				params = new HashMap<String, Object>();
				params.put("upload_type", UploadService.UploadType.IMG_USERCHAT);
				params.put("path", filepath);
				params.put("type", activityType);
				params.put("uploadStatus", 1);
				params.put("rowId", rowId);
				params.put("progress", 0);
				params.put("receiverId", mReceiverId);
			}
			break;
		}

		return params;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result from the description screen (9) cancels. For other request codes the
		// description screen is reopened if images were already collected, and the flow cancels
		// only when there are none; e.g. leaving the camera on a second round with one image
		// collected reopens the description screen.
		if (resultCode != RESULT_OK) {
			if (requestCode == 9 || !startActivityForDesc()) {
				cancel();
			}
		} else {
			LogHelper.d(TAG, "onActivityResult");
			// System picker result. The content URI is resolved to a file path and checked on disk
			// before use.
			if (requestCode == 1) {
				String imgPath = getImgPath(requestCode, resultCode, data);
				if (StringHelper.isValidate(imgPath)) {
					// finish() only schedules the close, so the method returns right after it and
					// the missing path never reaches updateDisplay or the crop screen.
					if (!isFileExists(imgPath)) {
						Toast.makeText(getApplicationContext(), "图片文件不存在",
								Toast.LENGTH_LONG).show();
						this.finish();
						return;
					}
					if (!mNeedsCrop) {
						updateDisplay(imgPath);
						addUpload(requestCode, data);
					} else {
						startActivityForCrop(imgPath);
					}
				}
			} else if (requestCode == 10712) {// custom camera
				// Custom camera result (10712). It returns the taken paths under "list_path" and
				// may ask to continue into the album.
				if (data == null) {
					return;
				}
				boolean needTakeAlbum = false;
				if (data != null) {
					needTakeAlbum = data.getBooleanExtra(
							MyCamera.TAKE_MULTI_ALBUM, false);
				}
				ArrayList<String> alList = data
						.getStringArrayListExtra("list_path");
				ArrayList<String> alList2 = new ArrayList<String>();
				int listsize = 0;
				// listsize is assigned inside the condition, so it holds the list size only when
				// the list is non-null.
				if (alList != null && (listsize = alList.size()) > 0) {
					Log.i(TAG, "自定义相机返回：" + alList.size() + "  "
							+ alList.toString());
					mLastImgFile = alList.get(listsize - 1);
					alList2 = alList;
					Map<String, Object> upLoadMap = null;
					// Reuses the first collected map when there is one, so its description fields
					// carry over and the camera's path list replaces its previous PARAMS_FILE_PATH
					// value.
					if (mSelectedImgs != null && mSelectedImgs.size() > 0) {
						upLoadMap = mSelectedImgs.get(0);
					} else {
						upLoadMap = new HashMap<String, Object>();
					}
					upLoadMap.put("params_file_path", alList2);
					mSelectedImgs.add(upLoadMap);
				}
				if (needTakeAlbum) {
					startActivityForPick(true);
				} else {
					startActivityForDesc();
				}
			} else if (requestCode == 2) {
				// System camera result (2). The camera wrote into the temporary capture file
				// through EXTRA_OUTPUT. A copy is kept under a path named by
				// Globals.getCurrentOffsetTime, and the temporary file goes on to display or crop.
				String imgPath = Cache.getTmpCaptureFilePath();
				if (FileHelper.isExists(imgPath)) {

					FileHelper.copyFile(
							Cache.getTmpCaptureFilePath(),
							Cache.getCapturedFilePath(Globals
									.getCurrentOffsetTime() + ""));
					if (!mNeedsCrop) {
						updateDisplay(imgPath);
						addUpload(requestCode, data);
					} else {
						startActivityForCrop(imgPath);
					}

				}
			} else if (requestCode == 3) {// crop
				// Crop result (3), read from the second temporary file that startActivityForCrop
				// set as the crop output.
				String imgPath = getImgPath(requestCode, resultCode, data);
				if (StringHelper.isValidate(imgPath)) {
					updateDisplay(imgPath);
					addUpload(requestCode, data);
				}
			} else if (requestCode == 9) {
				// Description screen result. isSend defaults to true. Sending with no paths
				// cancels. Otherwise addUpload rebuilds mSelectedImgs from the returned extras
				// before the upload. Not sending enters add-more mode and starts the action type
				// the description screen returned.
				boolean isSend = data.getBooleanExtra(PARAMS_IS_SEND, true);
				List<String> filePaths = data
						.getStringArrayListExtra(PARAMS_FILE_PATH);
				if (isSend) {
					if (filePaths == null || filePaths.size() < 1) {
						cancel();
					} else {
						addUpload(requestCode, data);
						doImgUploadAndClose();
					}

				} else {
					addUpload(requestCode, data);
					resetStatusForAddMore();
					int actionType = data.getIntExtra(PARAMS_ACTION_TYPE, -1);
					doStartActivityForResult(actionType);
				}
			} else if (requestCode == 4) {// multi-select album
				// Multi-select album result (4). The paths come from the SelectedImages singleton,
				// which is cleared right after reading so the next album session starts empty.
				ArrayList<String> alList = new ArrayList<String>();
				alList = SelectedImages.getInstance().getPathList(
						getApplicationContext());
				SelectedImages.getInstance().clear();
				ArrayList<String> alList2 = new ArrayList<String>();
				boolean needTakePhoto = false;
				if (data != null) {
					needTakePhoto = data.getBooleanExtra("take_photo", false);
				}
				if (alList != null && alList.size() > 0) {
					// Each selected image is copied to a new random upload path, and the list of
					// copies becomes the entry's PARAMS_FILE_PATH.
					for (int i = 0; i < alList.size(); i++) {
						mLastImgFile = Cache.buildRandomUploadImageFilePath();
						FileHelper.copyFile(alList.get(i), mLastImgFile);
						alList2.add(mLastImgFile);
					}
					Log.i(TAG,
							"多选自定义相册返回：" + alList.size() + "  "
									+ alList.toString());
					mLastImgFile = alList.get(alList.size() - 1);
					Map<String, Object> upLoadMap = null;
					if (mSelectedImgs != null && mSelectedImgs.size() > 0) {
						upLoadMap = mSelectedImgs.get(0);
					} else {
						upLoadMap = new HashMap<String, Object>();
					}
					upLoadMap.put("params_file_path", alList2);
					mSelectedImgs.add(upLoadMap);

					// Without a photo request the flow goes on to the description screen. With
					// one, or when nothing was selected, it falls through to the camera.
					if (!needTakePhoto) {
						startActivityForDesc();
						return;
					}
				}
				startActivityForCapture();
			}
		}
	}

	private boolean isFileExists(String path) {
		File file = new File(path);
		return file.exists();
	}

	/**
	 * Enters add-more mode: the filter strip is rebuilt with the first entry highlighted, and any
	 * image is cleared from the GPU preview.
	 */
	private void resetStatusForAddMore() {
		isAddMore = true;
		if (mLastSelectedFilter != null) {
			mLastSelectedFilter = null;
		}
		initBottomTools();
		if (mNeedsFilter) {
			((GPUImageView) mImgView).deleteImage();
		}
	}

	/**
	 * Saves a copy of the image to a new random upload path through ImgHelper, then shows it.
	 * mLastImgFile ends up pointing at that copy, which is the path addUpload records.
	 */
	private void updateDisplay(String imgPath) {
		mLastImgFile = ImgHelper.saveSendedImage(imgPath,
				Cache.buildRandomUploadImageFilePath(), false);
		setDisplay(getDisplayImg());
	}

	private Bitmap getDisplayImg() {
		Bitmap bitmap = null;
		if (!mNeedsFilter) {
			bitmap = ImgHelper.getDisplayImg(mLastImgFile,
					(ImageView) mImgView, false);
		} else {
			bitmap = ImgHelper.getDisplayImg(mLastImgFile, null, false);
		}

		return bitmap;
	}

	/**
	 * With the GPU view, the bitmap is set inside the surface callbacks, so an image supplied
	 * before the surface exists is applied once the surface is created or changed. The image is
	 * deleted when the surface is destroyed.
	 */
	private void setDisplay(final Bitmap bitmap) {
		if (!mNeedsFilter) {
			((ImageView) mImgView).setImageBitmap(bitmap);
		} else {

			((GPUImageView) mImgView).addCallback(new SurfaceHolder.Callback() {

				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {
					((GPUImageView) mImgView).deleteImage();
					((GPUImageView) mImgView).requestRender();
				}

				@Override
				public void surfaceCreated(SurfaceHolder holder) {
					((GPUImageView) mImgView).setImage(bitmap);
					((GPUImageView) mImgView).requestRender();
				}

				@Override
				public void surfaceChanged(SurfaceHolder holder, int format,
						int width, int height) {
					((GPUImageView) mImgView).setImage(bitmap);
					((GPUImageView) mImgView).requestRender();
				}
			});
		}
	}

	private void getFilteredImage(GPUImage.OnGetFilterdImageListener listener) {
		((GPUImageView) mImgView).getBitmapWithFilterApplied(listener);
	}

	private String saveFilteredImage(Bitmap filtedGPUBitmap) {
		mLastImgFile = ImgHelper.saveSendedBitmap(filtedGPUBitmap,
				Cache.buildRandomUploadImageFilePath(), false);
		updateLastSendedImgFile(mSelectedImgs, mLastImgFile);
		return mLastImgFile;
	}

	/**
	 * Replaces the newest path in the last map, either the single String or the final list
	 * element; an empty list or empty mSelectedImgs is left unchanged.
	 */
	@SuppressWarnings("unchecked")
	private void updateLastSendedImgFile(
			ArrayList<Map<String, Object>> selectedImgs, String filepath) {

		if (selectedImgs != null && selectedImgs.size() > 0) {
			Map<String, Object> map = selectedImgs.get(selectedImgs.size() - 1);
			Object filePathObj = map.get(PARAMS_FILE_PATH);
			if (filePathObj instanceof String) {
				map.put(PARAMS_FILE_PATH, filepath);
			} else if (filePathObj instanceof ArrayList) {
				ArrayList<String> mImgFiles = (ArrayList<String>) filePathObj;
				if (mImgFiles != null && mImgFiles.size() > 0) {
					mImgFiles.set(mImgFiles.size() - 1, filepath);
				}
			}
		}
	}

	/**
	 * Drops the newest path from the last map's list; e.g. [a, b, c] becomes [a, b]. An empty list
	 * is left as is.
	 */
	@SuppressWarnings("unchecked")
	private void removeLastUpload() {
		if (mSelectedImgs != null && mSelectedImgs.size() > 0) {
			Map<String, Object> map = mSelectedImgs.get(mSelectedImgs.size() - 1);
			List<String> mImgFiles = (List<String>) map
					.get(PARAMS_FILE_PATH);
			if (mImgFiles != null && mImgFiles.size() > 0) {
				mImgFiles.remove(mImgFiles.size() - 1);
			}
		}
	}

	/**
	 * Records mLastImgFile in one of three shapes. Without a description, each image gets its own
	 * map with a single String path. With a description and a result from request 9, the list is
	 * cleared and rebuilt from the returned extras. Otherwise everything merges into one map with
	 * a growing path list: a first image a gives [a], a second image b gives [a, b].
	 */
	@SuppressWarnings("unchecked")
	private void addUpload(int requestCode, Intent data) {
		Map<String, Object> map;

		if (!mNeedDesc) {
			map = new HashMap<String, Object>();
			map.put(PARAMS_FILE_PATH, mLastImgFile);
			map.put(PARAMS_TITLE, mActivityDescOrTitle);
			map.put(PARAMS_DESC, mActivityDescOrTitle);
			map.put(PARAMS_TYPE, mParamType);
			mSelectedImgs.add(map);
		} else {
			boolean weixin = false;
			if (data != null && data.hasExtra(PARAMS_WEIXIN)) {
				weixin = (Boolean) data.getExtras().get(PARAMS_WEIXIN);
			}
			if (requestCode == 9 && data != null) {
				mSelectedImgs.clear();
				String desc = data.getStringExtra(PARAMS_DESC);
				// imgType is read from PARAMS_TYPE and stored under the same key.
				int imgType = data.getExtras().getInt(PARAMS_TYPE);
				int weibo = data.getExtras().getInt(PARAMS_WEIBO);
				int qq = data.getExtras().getInt(PARAMS_QQ);
				List<String> mImgFiles = data.getExtras().getStringArrayList(
						PARAMS_FILE_PATH);
				map = new HashMap<String, Object>();
				map.put(PARAMS_DESC, desc);
				map.put(PARAMS_FILE_PATH, mImgFiles);
				map.put(PARAMS_TYPE, imgType);
				map.put(PARAMS_WEIBO, weibo);
				map.put(PARAMS_QQ, qq);
				map.put(PARAMS_WEIXIN, weixin);
				mSelectedImgs.add(map);
			} else {
				List<String> mImgFiles;
				if (mSelectedImgs != null && mSelectedImgs.size() > 0) {
					// The first map is taken out and appended again after its list grows.
					map = mSelectedImgs.remove(0);
					mImgFiles = (List<String>) map
							.get(PARAMS_FILE_PATH);
				} else {
					map = new HashMap<String, Object>();
					map.put(PARAMS_DESC, mActivityDescOrTitle);
					map.put(PARAMS_TYPE, mParamType);
					mImgFiles = new ArrayList<String>();
				}
				mImgFiles.add(mLastImgFile);
				map.put(PARAMS_FILE_PATH, mImgFiles);
				map.put(PARAMS_WEIXIN, weixin);
				mSelectedImgs.add(map);
			}
		}
	}

	/**
	 * Gives a path only for OK results of pick (1), capture (2) or crop (3); every other case
	 * returns null.
	 */
	private String getImgPath(int requestCode, int resultCode, Intent data) {
		String imgPath = null;
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {// pick
				Uri selectedImageUri = Uri.parse(data.getDataString());
				imgPath = getPickedImgPathFromUri(selectedImageUri);
			} else if (requestCode == 2) {// capture
				imgPath = Cache.getTmpCaptureFilePath();
			} else if (requestCode == 3) {// crop
				imgPath = Cache.getTmpCaptureFilePath2();
			}
		}
		return imgPath;

	}

	/**
	 * Resolves a content URI to a file path through the MediaStore DATA column. loadInBackground
	 * runs on the calling thread, and the cursor is closed after reading.
	 */
	private String getPickedImgPathFromUri(Uri selectedImageUri) {
		String imgPath = null;
		if (selectedImageUri != null) {
			String[] projection = { MediaStore.Images.Media.DATA };
			CursorLoader loader = new CursorLoader(this, selectedImageUri,
					projection, null, null, null);
			Cursor cursor = loader.loadInBackground();

			if (cursor != null) {
				try {
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					imgPath = cursor.getString(column_index);
				} finally {
					cursor.close();
				}
			}
		}

		return imgPath;
	}

	/**
	 * Starts the action type given at launch.
	 */
	private void doStartActivityForResult() {
		int actionType = getIntent().getIntExtra(KEY_ACTION_TYPE, -1);
		doStartActivityForResult(actionType);

	}

	/**
	 * With no action type it finishes without setting a result, so the caller gets
	 * RESULT_CANCELED.
	 */
	private void doStartActivityForResult(int actionType) {
		LogHelper.d(TAG, "doStartActivityForResult");
		if (actionType != -1) {
			if (actionType == ACTION_TYPE_PICK) {
				isMultiple = getIntent().getBooleanExtra(KEY_PICK_MORE, false);
				startActivityForPick(isMultiple);
			} else if (actionType == ACTION_TYPE_CAPTURE) {
				startActivityForCapture();
			}
		} else {
			finish();
		}
	}

	/**
	 * Scene uploads use the custom camera (10712) only when Globals.isDebug() is true; all other
	 * cases use the system camera (2).
	 */
	private void startActivityForCapture() {
		if (mActivityType == ActivityType.SCENE) {
			if (Globals.isDebug()) {
				startMyCamera();
			} else {
				startActivityForCaptureOld();
			}
		} else {
			startActivityForCaptureOld();
		}
	}

	private void startMyCamera() {
		Intent i = new Intent(ImgUploadActivity.this, MyCamera.class);

		i.putExtra(KEY_ACTIVITY_TYPE, mActivityType);
		// The collected maps go along under "list" so the camera screen receives the current
		// selection.
		i.putExtra("list", mSelectedImgs);
		startActivityForResult(i, 10712);
	}

	/**
	 * Multi-select opens the album activity (4) with the current selection. Single selection uses
	 * the system ACTION_PICK (1) when IntentHelper.isSafe accepts the intent, and otherwise shows
	 * a toast and cancels.
	 */
	private void startActivityForPick(boolean isMulti) {
		Intent intent = null;
		if (isMulti) {
			intent = new Intent(ImgUploadActivity.this,
					MultiSelectAlbumActivity.class);
			intent.putExtra("list", mSelectedImgs);
			startActivityForResult(intent, 4);
		} else {
			intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			if (IntentHelper.isSafe(this, intent)) {
				startActivityForResult(intent, 1);
			} else {
				ToastHelper.showToast(this,
						R.string.info_pick_activity_start_failed);
				cancel();
			}
		}
	}

	private void startActivityForCaptureOld() {
		final Intent intent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full-size photo into the temporary capture file, which the request
		// 2 branch then reads.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(Cache.getTmpCaptureFile()));

		if (IntentHelper.isSafe(this, intent)) {
			startActivityForResult(intent, 2);
		} else {
			ToastHelper.showToast(this,
					R.string.info_capture_activity_start_failed);
			cancel();
		}
	}

	/**
	 * Opens the description screen with the first collected map as extras. It returns false when
	 * nothing is collected, and onActivityResult uses that result to decide whether to cancel.
	 */
	private boolean startActivityForDesc() {
		if (mSelectedImgs != null && mSelectedImgs.size() > 0) {
			Map<String, Object> params = mSelectedImgs.get(0);
			Log.i(TAG, "startActivityForDesc:" + params.toString());
			boolean res = true;
			startActivityForResult(
					IntentHelper.newIntentWithParams(ImgUploadActivity.this,
							DescImgActivity.class, params), 9);
			return res;
		}

		return false;
	}

	/**
	 * Crops to a 640 by 640 output written to the second temporary file, which the request 3
	 * branch reads back.
	 */
	public void startActivityForCrop(String filePath) {
		if (StringHelper.isValidate(filePath)) {
			File file = new File(filePath);
			if (file != null) {
				File outputFile = new File(Cache.getTmpCaptureFilePath2());
				int outputWidth = 640;
				int outputHeight = 640;

				CropImageIntentBuilder cropImage = new CropImageIntentBuilder(
						outputWidth, outputHeight, Uri.fromFile(outputFile));
				File srcFile = new File(filePath);
				cropImage.setSourceImage(Uri.fromFile(srcFile));
				startActivityForResult(cropImage.getIntent(this), 3);
			}
		}
	}

	public View getBtnOk() {
		return mBtnOk;
	}

	public View getBtnCancel() {
		return mBtnCancel;
	}

	/**
	 * Capture launch with param type 2; the caller receives the result under request code 11.
	 */
	public static void startCaptureActivity(Activity ctx,
			String activityDescOrTitle, boolean onlyAllowCrop,
			boolean needsFilter, boolean needsDesc, ActivityType activityType) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(KEY_ACTION_TYPE, ACTION_TYPE_CAPTURE);
		params.put(KEY_PARAM_TYPE, 2);
		params.put(KEY_ACTIVITY_DESC_OR_TITLE, activityDescOrTitle);
		params.put(KEY_USE_CROP, onlyAllowCrop);
		params.put(KEY_NEEDS_DESC, needsDesc);
		params.put(KEY_USE_FILTER, false);
		params.put(KEY_ACTIVITY_TYPE, activityType.value);
		Intent intent = IntentHelper.newIntentWithParamsAndFlags(ctx,
				ImgUploadActivity.class, params,
				Intent.FLAG_ACTIVITY_SINGLE_TOP);

		ctx.startActivityForResult(intent, 11);
	}

	/**
	 * Crop is switched on only when both watermark sizes are positive: 300 and 200 give crop true,
	 * while a null or 0 leaves KEY_USE_CROP unset, which init reads as false.
	 */
	public static void startSceneCaptureActivity(Activity activity,
			String activityDescOrTitle, boolean needsFilter, boolean needsDesc,
			String waterMarkName, String waterMarkUrl, Integer waterMarkWidth,
			Integer waterMarkHeight, ActivityType activityType) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(KEY_ACTION_TYPE, ACTION_TYPE_CAPTURE);
		params.put(KEY_PARAM_TYPE, 2);
		params.put(KEY_ACTIVITY_DESC_OR_TITLE, activityDescOrTitle);
		if (waterMarkWidth != null && waterMarkHeight != null
				&& waterMarkWidth > 0 && waterMarkHeight > 0) {
			params.put(KEY_USE_CROP, true);
			params.put(KEY_WATERMARK_WIDTH, waterMarkWidth);
			params.put(KEY_WATERMARK_HEIGHT, waterMarkHeight);
		}
		params.put(KEY_WATERMARK_NAME, waterMarkName);
		params.put(KEY_WATERMARK_URL, waterMarkUrl);
		params.put(KEY_USE_FILTER, false);
		params.put(KEY_NEEDS_DESC, needsDesc);
		params.put(KEY_ACTIVITY_TYPE, activityType.value);
		Intent intent = IntentHelper.newIntentWithParamsAndFlags(activity,
				ImgUploadActivity.class, params,
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivityForResult(intent, 11);
	}

	/**
	 * Picks settings by caller class; any other caller starts nothing.
	 */
	public static void startCaptureActivityDefault(Activity ctx) {
		if (ctx instanceof SceneActivity) {
			startCaptureActivity(ctx, null, false, false, true,
					ActivityType.SCENE);
		} else if (ctx instanceof MeActivity) {
			startCaptureActivity(ctx, null, true, true, false, ActivityType.LOGO);
		} else if (ctx instanceof ShareWebViewActivity) {
			startCaptureActivity(ctx, null, false, false, false,
					ActivityType.SCENE);
		}

	}

	/**
	 * Pick launch with param type 1; needsTitle is stored as the description flag.
	 */
	public static void startPickActivity(Activity activity,
			String activityDescOrTitle, boolean onlyAllowCrop,
			boolean needsFilter, boolean needsTitle, ActivityType activityType) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put(KEY_ACTION_TYPE, ACTION_TYPE_PICK);
		params.put(KEY_PARAM_TYPE, 1);
		params.put(KEY_ACTIVITY_DESC_OR_TITLE, activityDescOrTitle);
		params.put(KEY_USE_CROP, onlyAllowCrop);
		params.put(KEY_NEEDS_DESC, needsTitle);
		params.put(KEY_USE_FILTER, false);
		params.put(KEY_ACTIVITY_TYPE, activityType.value);
		Intent intent = IntentHelper.newIntentWithParamsAndFlags(activity,
				ImgUploadActivity.class, params,
				Intent.FLAG_ACTIVITY_SINGLE_TOP);

		activity.startActivityForResult(intent, 11);
	}

	/**
	 * Scene pick launch; it follows the same watermark rule for crop as startSceneCaptureActivity.
	 */
	public static void startScenePickActivity(Activity activity,
			String activityDescOrTitle, boolean needsFilter,
			boolean needsDesc, String waterMarkName, String waterMarkUrl,
			Integer waterMarkWidth, Integer waterMarkHeight,
			ActivityType activityType) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put(KEY_ACTION_TYPE, ACTION_TYPE_PICK);
		params.put(KEY_PARAM_TYPE, 1);
		params.put(KEY_ACTIVITY_DESC_OR_TITLE, activityDescOrTitle);
		if (waterMarkWidth != null && waterMarkHeight != null
				&& waterMarkWidth > 0 && waterMarkHeight > 0) {
			params.put(KEY_USE_CROP, true);
			params.put(KEY_WATERMARK_WIDTH, waterMarkWidth);
			params.put(KEY_WATERMARK_HEIGHT, waterMarkHeight);
		}
		params.put(KEY_NEEDS_DESC, needsDesc);
		params.put(KEY_USE_FILTER, false);
		params.put(KEY_WATERMARK_NAME, waterMarkName);
		params.put(KEY_WATERMARK_URL, waterMarkUrl);
		params.put(KEY_ACTIVITY_TYPE, activityType.value);
		Intent intent = IntentHelper.newIntentWithParamsAndFlags(activity,
				ImgUploadActivity.class, params,
				Intent.FLAG_ACTIVITY_SINGLE_TOP);

		activity.startActivityForResult(intent, 11);
	}

	/**
	 * Same caller-class dispatch as startCaptureActivityDefault, for picking.
	 */
	public static void startPickActivityDefault(Activity ctx) {
		if (ctx instanceof SceneActivity) {
			startPickActivity(ctx, null, false, false, true, ActivityType.SCENE);
		} else if (ctx instanceof MeActivity) {
			startPickActivity(ctx, null, true, true, false, ActivityType.LOGO);
		} else if (ctx instanceof ShareWebViewActivity) {
			startPickActivity(ctx, null, false, false, false,
					ActivityType.SCENE);
		}
	}

	/**
	 * Opens the multi-select album with the description screen always on; crop and filter extras
	 * are unset and so read as false.
	 */
	public static void startPickMoreActivity(Activity activity,
			String activityDescOrTitle, ActivityType activityType) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put(KEY_ACTION_TYPE, ACTION_TYPE_PICK);
		params.put(KEY_PICK_MORE, true);
		params.put(KEY_ACTIVITY_DESC_OR_TITLE, activityDescOrTitle);
		params.put(KEY_PARAM_TYPE, 1);
		params.put(KEY_ACTIVITY_TYPE, activityType.value);
		params.put(KEY_NEEDS_DESC, true);
		Intent intent = IntentHelper.newIntentWithParamsAndFlags(activity,
				ImgUploadActivity.class, params,
				Intent.FLAG_ACTIVITY_SINGLE_TOP);

		activity.startActivityForResult(intent, 11);
	}

	/**
	 * Menu item 0 picks and item 1 captures, using the default settings for the caller; any other
	 * index does nothing.
	 */
	public static void popUploadDialog(final Activity ctx) {
		DfaceUtil.showAlert(ctx, ctx.getResources().getString(
				R.string.btn_upload_image_title),
				ctx.getResources().getStringArray(R.array.btn_upload_image_menu),
				null, new MMAlert.OnAlertSelectId() {

					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
						case 0:
							ImgUploadActivity.startPickActivityDefault(ctx);
							break;
						case 1:
							ImgUploadActivity.startCaptureActivityDefault(ctx);
							break;
						}
					}
				});
	}

	/**
	 * Same two-item menu, passing the scene and watermark settings through to the scene starters.
	 */
	public static void popSceneUploadDialog(final Activity activity,
			final String activityDescOrTitle, final boolean needsFilter,
			final boolean needsDesc, final String waterMarkName,
			final String waterMarkUrl, final Integer waterMarkWidth,
			final Integer waterMarkHeight, final ActivityType activityType) {
		DfaceUtil.showAlert(activity, activity.getResources().getString(
				R.string.btn_upload_image_title), activity.getResources()
				.getStringArray(R.array.btn_upload_image_menu), null,
				new MMAlert.OnAlertSelectId() {

					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
						case 0:
							ImgUploadActivity.startScenePickActivity(activity,
									activityDescOrTitle, needsFilter,
									needsDesc, waterMarkName, waterMarkUrl,
									waterMarkWidth, waterMarkHeight, activityType);
							break;
						case 1:
							ImgUploadActivity.startSceneCaptureActivity(activity,
									activityDescOrTitle, needsFilter,
									needsDesc, waterMarkName, waterMarkUrl,
									waterMarkWidth, waterMarkHeight, activityType);
							break;
						}
					}
				});
	}

}
