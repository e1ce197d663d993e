/*
 * Shows and edits the signed-in user's own profile and photo grid. On creation it fills the views
 * from the cached SelfInfo singleton. It then asks the server for the current profile and photo
 * list, and redraws when each reply arrives. Photos live in list_8_photo, and each change to it is
 * followed by refreshListUserLogoUrl and then showUserAllLogo: the first turns the photos into at
 * most eight URLs plus an upload entry and writes them back into SelfInfo, the second hands that
 * list to the grid adapter. Text edits come back through onActivityResult or the router callback,
 * update SelfInfo, and uploadUserinfo posts the result.
 */
package cn.alveria.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.entities.UserLogo;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.host.ActivityResult;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.ui.MyGridView;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.DfaceUrl;
import cn.alveria.utils.Globals;
import cn.alveria.utils.async.MyHttpRunnable;
import cn.alveria.utils.async.ThreadPoolUtils;
import cn.alveria.utils.emoji.EmojiParseMsgUtil;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.img.ImgHelper;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.CroutonHelper;
import cn.alveria.utils.toast.ToastHelper;

import com.actionbarsherlock.view.MenuItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 定义 "我" 详细 activity
 * 
 * </pre>
 */
public class MeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Filled only by showUserBaseinfo, which reads them from SelfInfo.
	 */
	private TextView me_txt_name, me_txt_age, me_txt_hobby, me_txt_job,
			me_txt_sign;
	/**
	 * Clickable rows; onClick dispatches on their view ids.
	 */
	private View active_me_name, active_me_sign, active_me_hobby,
			active_me_job, active_me_birthday;
	private TextView tvUploadPhoto;
	// 标志改变
	public boolean bModifyFlag = false;
	/**
	 * Its cell height is set once, by the global layout listener in onCreate.
	 */
	protected MyGridView gvImageUpload;
	private UserLogoAdapter logoAdapter;
	private TextView tvConstellation;
	private TextView tvZodiacSign;
	private TextView tvGender;
	private ImageView me_iv_gender;
	/**
	 * Both are built in bindActions and stay null before it runs.
	 */
	private AdapterView.OnItemClickListener clickListener = null;
	private AdapterView.OnItemLongClickListener clickLongListener = null;

	/**
	 * Photos in grid order: a grid position below this list's size is that photo, and the position
	 * equal to its size is the upload cell.
	 */
	List<UserLogo> list_8_photo = new ArrayList<UserLogo>();
	/**
	 * Adapter data; only refreshListUserLogoUrl assigns it, deriving it from list_8_photo.
	 */
	List<String> listUserLogoUrl = new ArrayList<String>();
	/**
	 * Set in onCreate and used for the user id in requests; most methods below read
	 * SelfInfo.getInstance() into a local of the same name instead.
	 */
	SelfInfo localUser = null;
	private ImageView me_txt_job_type;
	/**
	 * The name, signature, hobby and job rows open the profile editor, which saves on the server
	 * itself and returns no fields; when it closes the profile is read again, so the screen and
	 * SelfInfo (which uploadUserinfo posts) carry the edit.
	 */
	private final RouteCallback<ActivityResult> profileEdited = new RouteCallback<ActivityResult>() {
		@Override
		public void onSuccess(ActivityResult result) {
			// parseAndUpdateSelf writes the reply into SelfInfo, and showUserBaseinfo redraws from
			// there.
			DfaceAPI.getSelfUserInfo(MeActivity.this, new DfaceBaseHandler(MeActivity.this) {
				@Override
				protected void httpFinish(String msg, String baseUrl) {
					JSONHelper.parseAndUpdateSelf(msg);
					showUserBaseinfo();
				}
			}, localUser.getId());
		}

		// On error nothing happens and the screen keeps its previous values.
		@Override
		public void onError(Throwable t) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v(Globals.TAG_activity_launchMode, MeActivity.class.getName()
				+ " ----- onCreate");
		// The base class overload takes the layout, so the views below exist only after this call.
		super.onCreate(savedInstanceState, R.layout.activity_me);

		me_txt_name = (TextView) findViewById(R.id.me_txt_name);
		me_iv_gender = (ImageView) findViewById(R.id.me_iv_gender);
		tvGender = (TextView) findViewById(R.id.tvGender);
		me_txt_age = (TextView) findViewById(R.id.me_txt_age);
		tvZodiacSign = (TextView) findViewById(R.id.tvZodiacSign);
		tvConstellation = (TextView) findViewById(R.id.tvConstellation);
		me_txt_job = (TextView) findViewById(R.id.me_txt_job);
		me_txt_job_type = (ImageView) findViewById(R.id.me_txt_job_type);
		me_txt_sign = (TextView) findViewById(R.id.me_txt_sign);
		me_txt_hobby = (TextView) findViewById(R.id.me_txt_hobby);
		active_me_name = findViewById(R.id.active_me_name);
		active_me_sign = findViewById(R.id.active_me_sign);
		active_me_hobby = findViewById(R.id.active_me_hobby);
		active_me_job = findViewById(R.id.active_me_job);
		active_me_birthday = findViewById(R.id.active_me_birthday);

		// These rows and labels, with the birthday row, all open the birthday editor in onClick.
		findViewById(R.id.rlConstellation).setOnClickListener(this);
		findViewById(R.id.rlZodiacSign).setOnClickListener(this);

		active_me_name.setOnClickListener(this);
		active_me_sign.setOnClickListener(this);
		active_me_hobby.setOnClickListener(this);
		active_me_job.setOnClickListener(this);
		active_me_birthday.setOnClickListener(this);
		tvZodiacSign.setOnClickListener(this);
		tvConstellation.setOnClickListener(this);

		tvUploadPhoto = (TextView) findViewById(R.id.tvUploadPhoto);

		gvImageUpload = (MyGridView) findViewById(R.id.me_gvImageUpload);
		logoAdapter = new UserLogoAdapter(this);
		gvImageUpload.setAdapter(logoAdapter);
		// The grid has no width until its first layout, so cell size is computed here.
		gvImageUpload.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {
						// 都在UI线程哦。 不需要改成Post
						if (android.os.Build.VERSION.SDK_INT >= 16) {
							gvImageUpload.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						} else {
							gvImageUpload.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						}

						int horizontalSpacing = getResources()
								.getDimensionPixelSize(
										R.dimen.me_user_logo_gridview_horizontal_spacing);
						int padding = getResources().getDimensionPixelSize(
								R.dimen.me_user_logo_gridview_padding);
						int columnCount = 4;
						// Four columns share the width minus both paddings, with three gaps
						// between them; for example width 720, padding 16 and spacing 8 give (720
						// - 32 + 8) / 4 - 8 = 166.
						int itemWidth = ((gvImageUpload.getWidth() - padding * 2 + horizontalSpacing)
								/ columnCount - horizontalSpacing);
						// Using the width as the height makes each cell square.
						logoAdapter.setItemHeight(itemWidth);
					}
				});

		localUser = SelfInfo.getInstance();
		showUserBaseinfo();

		// The list is still empty here, so the grid is first built from the cached URL array,
		// skipping empty slots, and is shown before the server answers.
		if (list_8_photo.isEmpty()) {
			String[] photo8 = localUser.getArray8Poto();
			if (photo8 != null) {
				list_8_photo = new ArrayList<UserLogo>();
				String url;
				for (int i = 0; i < photo8.length; i++) {
					url = photo8[i];
					if (!StringHelper.isEmpty(url)) {
						UserLogo logo = new UserLogo();
						logo.setLogo_thumb2(url);
						list_8_photo.add(logo);
					}
				}
				refreshListUserLogoUrl();
				showUserAllLogo();
				if (listUserLogoUrl == null || listUserLogoUrl.isEmpty()) {
					gvImageUpload.setVisibility(View.GONE);
				} else {
					gvImageUpload.setVisibility(View.VISIBLE);
				}
			}
		}

		bindActions();

		// 更新用户信息
		getSupportActionBar().setTitle("我的资料");
		// Refreshes the profile from the server; the reply updates SelfInfo and the views.
		DfaceAPI.getSelfUserInfo(this, new DfaceBaseHandler(this) {
			@Override
			protected void httpFinish(String msg, String baseUrl) {
				JSONHelper.parseAndUpdateSelf(msg);
				showUserBaseinfo();

			}
		}, localUser.getId());
		// A non-empty reply replaces the list, caches up to eight thumb2 URLs in SelfInfo and
		// shows the grid. An empty or unparsable reply shows the upload text and makes the grid
		// INVISIBLE, so it still takes space.
		DfaceAPI.photoList(this, new DfaceBaseHandler(this) {
			@Override
			protected void httpFinish(String msg, String baseUrl) {
				list_8_photo = JSONHelper.parseUserPhotos(msg);
				if (list_8_photo != null && !list_8_photo.isEmpty()) {
					// Slots past the list's size stay null.
					String[] photo8 = new String[8];
					for (int i = 0; i < list_8_photo.size() && i < 8; i++) {
						photo8[i] = list_8_photo.get(i).getLogo_thumb2();
						Log.d(this.getClass().getSimpleName(), "个人相册列表:"
								+ i + "--" + photo8[i]);
					}
					SelfInfo.getInstance().setArray8Poto(photo8);
					SelfInfo.getInstance().store();
					tvUploadPhoto.setVisibility(View.INVISIBLE);
					gvImageUpload.setVisibility(View.VISIBLE);
					refreshListUserLogoUrl();
					showUserAllLogo();
					if (listUserLogoUrl == null || listUserLogoUrl.isEmpty()) {
						gvImageUpload.setVisibility(View.GONE);
					} else {
						gvImageUpload
								.setVisibility(View.VISIBLE);
					}
				} else {
					tvUploadPhoto.setVisibility(View.VISIBLE);
					gvImageUpload.setVisibility(View.INVISIBLE);
					Log.e(this.getClass().getSimpleName(), "获取个人相册列表为空");
				}
			}
		}, localUser.getId());
	}

	/**
	 * Posts name, signature, hobby, birthday, job and job type from SelfInfo to the profile
	 * endpoint; name and job are trimmed when not null.
	 */
	private void uploadUserinfo() {
		Map<String, String> paramsMap = new HashMap<String, String>();

		SelfInfo localUser = SelfInfo.getInstance();

		String name = localUser.getName();
		if (name != null) {
			name = name.trim();
		}
		paramsMap.put("name", name);
		paramsMap.put("signature", localUser.getSignature());
		paramsMap.put("hobby", localUser.getHobby());
		paramsMap.put("birthday", localUser.getBirthday());

		String job = localUser.getJob();
		if (job != null) {
			job = job.trim();
		}
		paramsMap.put("job", job);
		// The integer job type goes as its decimal string.
		paramsMap.put("jobtype", String.valueOf(localUser.getJobtype()));

		String baseUrl = DfaceUrl.getINIT_URL() + "/user_info/set.json";
		// The user id comes from Globals, not from SelfInfo.
		paramsMap.put("user_id", Globals.getId());
		DfaceBaseHandler lsHandler = new DfaceBaseHandler(MeActivity.this) {
			@Override
			protected void httpFinish(String msg, String baseUrl) {
				// The server's copy of the profile is parsed and stored over the cache, and
				// clearing the flag keeps saveMe from posting it again.
				HideProgress();
				// 获取更改好的用户信息。
				SelfInfo info = JSONHelper.parseSelf(msg);
				info.store();

				bModifyFlag = false;
			}
		};

		// The request runs on the thread pool; the handler's httpFinish receives the reply.
		ThreadPoolUtils.execute(new MyHttpRunnable(baseUrl, paramsMap,
				lsHandler, MyHttpRunnable.HttpMethod.HTTP_POST, getApplication()));
	}

	private void bindActions() {
		clickLongListener = new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Only photo cells open the menu; a long press on the upload cell does nothing but
				// is still consumed.
				if (position < list_8_photo.size()) {
					new AlertDialog.Builder(MeActivity.this)
							.setTitle("我的头像")
							.setItems(
									getResources().getStringArray(
											R.array.pop_menu_me_logo),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											// whichButton indexes R.array.pop_menu_me_logo: 0
											// moves the photo to the front, 1 deletes it.
											switch (whichButton) {
											case 0:// 将所选择的图片置顶：作为用户头像显示
												// API changeImagePosition
												if (list_8_photo != null
														&& !list_8_photo
																.isEmpty()) {
													final int size = list_8_photo
															.size();
													// The chosen id goes first and the rest keep their
													// order, so ids a,b,c with position 1 give "b,a,c".
													StringBuffer userPhotoIds = new StringBuffer();
													userPhotoIds
															.append(list_8_photo
																	.get(
																			position)
																	.getId());

													for (int i = 0; i < size; i++) {
														if (i != position) {
															userPhotoIds
																	.append(",")
																	.append(list_8_photo
																			.get(i)
																			.getId());
														}
													}
													if (userPhotoIds != null) {
														DfaceAPI.changeImagePosition(
																MeActivity.this,
																new DfaceBaseHandler(
																		MeActivity.this) {
																	@Override
																	protected void httpFinish(
																			String msg,
																			String baseUrl) {
																		// The list takes the server's new order only when
																		// the reply parses to a non-empty list.
																		List<UserLogo> photos = JSONHelper
																				.parseUserPhotos(msg);
																		if (photos != null
																				&& !photos
																						.isEmpty()) {
																			list_8_photo = photos;
																			refreshListUserLogoUrl();
																			showUserAllLogo();
																			CroutonHelper
																					.showShortCrouton(
																							"设置头像成功",
																							null);
																		}
																	}
																},
																userPhotoIds
																		.toString());
													}
												}
												break;

											case 1:// 删除
												if (list_8_photo != null
														&& !list_8_photo
																.isEmpty()) {
													// A single remaining photo is never deleted; the
													// user gets a toast instead.
													if (list_8_photo.size() == 1) {
														ToastHelper.showToast(
																MeActivity.this,
																"最后一张照片无法删除。(TIP:您可以上传一张新照片再删除老照片)");
													} else {
														// The id is read for the request before the entry is
														// removed below.
														DfaceAPI.deletePhoto(
																MeActivity.this,
																new DfaceBaseHandler(
																		MeActivity.this) {
																	@Override
																	protected void httpFinish(
																			String msg,
																			String baseUrl) {
																		String id = JSONHelper
																				.parseDeletePhoto(msg);
																		if (StringHelper
																				.isValidate(id)) {
																			CroutonHelper
																					.showShortCrouton(
																							"删除头像成功",
																							null);
																		}
																	}
																},
																list_8_photo
																		.get(position)
																		.getId());
														// The entry is removed and the grid redrawn right
														// away, without waiting for the reply.
														list_8_photo
																.remove(position);

														refreshListUserLogoUrl();
														showUserAllLogo();
													}
												}
												break;
											}
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();

										}
									}).create().show();
				}
				// Returning true consumes the long press, so no item click follows it.
				return true;

			}
		};
		clickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With three photos, positions 0 to 2 open the large image viewer and position 3
				// opens the upload dialog.
				if (position < list_8_photo.size()) {
					if (list_8_photo != null
							&& list_8_photo.size() > position) {
						LargeImgActivity.showLargeImgs(MeActivity.this,
								list_8_photo, position);
					}
				} else {
					if (position == list_8_photo.size()) {
						ImgUploadActivity.popUploadDialog(MeActivity.this);
					}
				}
			}
		};
		gvImageUpload = (MyGridView) findViewById(R.id.me_gvImageUpload);
		gvImageUpload.setOnItemClickListener(clickListener);
		gvImageUpload.setOnItemLongClickListener(clickLongListener);

		tvUploadPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImgUploadActivity.popUploadDialog(MeActivity.this);
			}
		});
	}

	/**
	 * At most eight photos are used, so with more than eight no upload cell is added.
	 */
	private void refreshListUserLogoUrl() {
		String[] photo8 = new String[8];
		final int size = list_8_photo.size();
		List<String> list = new ArrayList<String>(size);
		// At most 8 entries are used. Each URL falls back from thumb2 to thumb to logo. A photo
		// with none of these keeps its slot with an empty URL, so positions match list_8_photo.
		for (int i = 0; i < size && i < 8; i++) {
			UserLogo user = list_8_photo.get(i);
			String userLogoUrl = user.getLogo_thumb2();
			if (StringHelper.isEmpty(userLogoUrl)) {
				userLogoUrl = user.getLogo_thumb();
				if (StringHelper.isEmpty(userLogoUrl)) {
					userLogoUrl = user.getLogo();
				}
				if (StringHelper.isEmpty(userLogoUrl)) {
					userLogoUrl = "";
				}
			}
			photo8[i] = userLogoUrl;
			list.add(userLogoUrl);
		}
		// Stores the eight-slot array, with unused slots null, into SelfInfo and persists it.
		if (photo8.length > 0) {
			SelfInfo.getInstance().setArray8Poto(photo8);
			SelfInfo.getInstance().store();
		}
		// 未满8张时在末尾加上传按钮
		if (list.size() < 8) {
			// This extra entry is drawn as the upload cell; its position equals
			// list_8_photo.size(), which onItemClick maps to the upload dialog.
			list.add("drawable://2130838854");
		}
		this.listUserLogoUrl = list;
	}

	// 显示基本信息
	private void showUserBaseinfo() {
		Drawable d = null;

		SelfInfo localUser = SelfInfo.getInstance();
		Resources res = getResources();
		String gender = localUser.getGender();
		// Gender "2" shows the girl icon and text, and any other non-empty value shows the boy
		// ones. An empty value hides the icon and leaves tvGender unchanged.
		if (StringHelper.isNotEmpty(gender)) {
			if (gender.equals("2")) {
				d = res.getDrawable(R.drawable.ic_girl);
				tvGender.setText("女");
			} else {
				d = res.getDrawable(R.drawable.ic_boy);
				tvGender.setText("男");
			}
		}

		if (d != null) {
			me_iv_gender.setImageDrawable(d);
			me_iv_gender.setVisibility(View.VISIBLE);
		} else {
			me_iv_gender.setVisibility(View.GONE);
		}
		me_txt_name.setText(EmojiParseMsgUtil.convetToHtml(localUser.getName(),
				getApplicationContext(), 20));
		// The constellation value is used as a string resource id; when it is 0 or less, the age
		// and constellation texts keep whatever they showed before.
		if (localUser.getConstellation() > 0) {
			me_txt_age.setText(localUser.getAge());
			tvConstellation.setText(getResources().getString(
					localUser.getConstellation()));
		}
		tvZodiacSign.setText(localUser.getZodiacSign());

		// SelfInfo.setJobType fills both the job text and the job type icon.
		SelfInfo.setJobType(this, localUser.getJob(), localUser.getJobtype(),
				localUser.getJobtypeIcon(), me_txt_job, me_txt_job_type);

		me_txt_sign.setText(localUser.getSignature());
		me_txt_hobby.setText(localUser.getHobby());

	}

	// 显示所有照片
	private void showUserAllLogo() {
		logoAdapter.setData(listUserLogoUrl);
	}

	/**
	 * Grid adapter over URL strings; each cell loads its URL as a rounded logo.
	 */
	private class UserLogoAdapter extends BaseAdapter {

		private LayoutInflater layoutInflater;

		private List<String> list;

		private AbsListView.LayoutParams itemLayoutParams;
		private int itemHeight;

		public UserLogoAdapter(Context context) {
			this.layoutInflater = LayoutInflater.from(context);
			itemLayoutParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT);
		}

		public void setData(List<String> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			// A new view is inflated on every call, so each cell picks up the current
			// itemLayoutParams.
			ViewHolder holder = new ViewHolder();
			contentView = layoutInflater.inflate(R.layout.listitem_me_logo,
					null);
			contentView.setLayoutParams(itemLayoutParams);
			holder.img = (ImageView) contentView.findViewById(R.id.logo);

			String s = list.get(position);
			DfaceImageLoader.getInstance().display(holder.img,
					list.get(position), ImageWorker.Type.ROUNDED_LOGO);
			contentView.setTag(holder);
			return contentView;
		}

		/**
		 * An unchanged height returns early and skips a redraw. Otherwise new params are built and
		 * notifyDataSetChanged rebuilds every cell at the new height.
		 */
		public void setItemHeight(int height) {
			if (itemHeight == height) {
				return;
			}
			itemHeight = height;
			itemLayoutParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
			notifyDataSetChanged();
		}

		public class ViewHolder {
			ImageView img;
			String url;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Codes 1 and 2 bring a picked image: doImageLoad resolves it to a file, which opens in
		// ImgZoomActivity with the clip view shown, under request 10.
		if ((requestCode == 2 || requestCode == 1) && resultCode == RESULT_OK) {
			String imageFile = ImgHelper.doImageLoad(MeActivity.this,
					requestCode, resultCode, data);

			if (!StringHelper.isInvalidate(imageFile)) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("activity", "me");
				params.put("type", requestCode);
				params.put("imgfile", imageFile);
				params.put("zoomview_showclipview", true);
				Intent intent = IntentHelper.newIntentWithParams(
						MeActivity.this, ImgZoomActivity.class, params);
				startActivityForResult(intent, 10);
			}

		} else {
			// Code 11 takes the upload list posted as a sticky ArrayList; removing the sticky
			// event means the same list is not handled twice.
			if (requestCode == 11 && resultCode == RESULT_OK) {
				// 上传图片
				List<Map<String, Object>> uploads = EventBus.getDefault()
						.removeStickyEvent(ArrayList.class);

				if (uploads != null) {
					for (Map<String, Object> upload : uploads) {
						String imgfile = null;
						if (list_8_photo == null) {
							list_8_photo = new ArrayList<UserLogo>();
						}

						String imgSource;
						// Each map must hold an Integer "type", or unboxing throws; type 2 sends
						// source "1" and any other sends "2".
						if ((Integer) upload.get("type") == 2) {
							imgSource = "1";
						} else {
							imgSource = "2";
						}
						imgfile = (String) upload.get("imgfile");
						if (StringHelper.isValidate(imgfile)) {
							try {
								int roundPixels = (int) this.getResources()
										.getDimension(R.dimen.img_roundpx);
								// A failure while rounding is printed and skipped, and the upload
								// still goes ahead.
								ImgHelper.roundCorners(imgfile, 100, 100,
										roundPixels);

								int pos = gvImageUpload.getCount() - 1;
								gvImageUpload.setVisibility(View.VISIBLE);
							} catch (Exception e) {
								e.printStackTrace();
							}

							final DfaceBaseHandler handler = new DfaceBaseHandler(
									this) {

								@Override
								protected void httpFinish(String msg, String baseUrl) {
									UserLogo logo = JSONHelper.parseUserLogo(msg);
									if (logo != null) {
										CroutonHelper
												.showShortCrouton("上传头像成功", null);
									}
								}

							};
							DfaceAPI.uploadUserlogo(this, handler, imgSource,
									imgfile);
							UserLogo logo = new UserLogo();
							logo.setLogo_thumb2("file://" + imgfile);
							list_8_photo.add(logo);
							refreshListUserLogoUrl();
							showUserAllLogo();
						}
					}
					return; // Don't upload me profiles if upload has been done.
				}
			}

			// Every other result with data, request 10 included, goes through updateSelfInfo and
			// then posts the profile with uploadUserinfo.
			if (data != null) {
				updateSelfInfo(requestCode, data);
				uploadUserinfo();
			}
		}

	}

	// 更新用户数据到app
	public void updateSelfInfo(int requestCode, Intent data) {
		SelfInfo localUser = SelfInfo.getInstance();
		// Codes 4, 7 and 8 share one branch, which copies each of name, signature and hobby only
		// when its extra is present.
		switch (requestCode) {
		case 4: // nickname
		case 7: // sign
		case 8: // hobby
			if (data.hasExtra("name")) {
				localUser.setName(data.getStringExtra("name"));
			}
			if (data.hasExtra("signature")) {
				localUser.setSignature(data.getStringExtra("signature"));
			}
			if (data.hasExtra("hobby")) {
				localUser.setHobby(data.getStringExtra("hobby"));
			}
			bModifyFlag = true;
			break;
		case 3: // Birthday
			localUser.setBirthday(data.getStringExtra("birthday"));
			bModifyFlag = true;
			break;
		case 5:// Job
		case 6:
			localUser.setJob(data.getStringExtra("job"));
			// The jobtype extra must be a decimal integer string, or Integer.parseInt throws.
			localUser.setJobtype(Integer.parseInt(data
					.getStringExtra("jobtype")));
			bModifyFlag = true;
			break;
		}

		// The flag is never cleared here; only the reply in uploadUserinfo clears it.
		if (bModifyFlag) {
			showUserBaseinfo();
		}

		// SelfInfo is persisted even when the request code matched no case.
		localUser.store();
	}

	@Override
	public void onClick(View v) {

		// 修改数据
		SelfInfo localUser = SelfInfo.getInstance();

		// The name, signature, hobby and job rows open the router's profile editor, and
		// profileEdited handles its close. The birthday row, zodiac and constellation views open
		// the birthday editor.
		switch (v.getId()) {
		case R.id.active_me_name: {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("list_position", R.string.me_name);
			params.put("name", localUser.getName());
			// The name, signature, hobby and job rows all open the same profile editor.
			Router.getInstance().createRequest("/userInfoEdit").open(this, profileEdited);
		}
			break;
		case R.id.active_me_sign: {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("list_position", R.string.me_sign);
			params.put("signature", localUser.getSignature());
			Router.getInstance().createRequest("/userInfoEdit").open(this, profileEdited);
		}
			break;
		case R.id.active_me_hobby: {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("list_position", R.string.me_hobby);
			params.put("hobby", localUser.getHobby());

			Router.getInstance().createRequest("/userInfoEdit").open(this, profileEdited);
		}
			break;

		case R.id.active_me_job: {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("job", localUser.getJob());
			params.put("jobtype", String.valueOf(localUser.getJobtype()));
			Router.getInstance().createRequest("/userInfoEdit").open(this, profileEdited);
		}
			break;
		case R.id.active_me_birthday:
		case R.id.rlZodiacSign:
		case R.id.tvZodiacSign:
		case R.id.rlConstellation:
		case R.id.tvConstellation:
			// Birthday
			Intent intent = new Intent();
			intent.setClass(MeActivity.this, MeEditBirthdayActivity.class);
			Bundle buddle = new Bundle();
			buddle.putString("birthday", localUser.getBirthday());
			intent.putExtras(buddle);
			// Its result comes back as request 3, which updateSelfInfo stores as the birthday
			// before uploadUserinfo posts it.
			startActivityForResult(intent, 3);// 返回值3
		default:
			break;
		}
	}

	// 保存我的信息
	private void saveMe() {
		// Posts only when an edit set the flag and no server reply has cleared it yet.
		if (bModifyFlag) {
			uploadUserinfo();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home calls cancel() and the save item calls saveMe. The item is then always passed on to
		// the base class.
		switch (item.getItemId()) {
		case android.R.id.home:
			cancel();
			break;
		case R.id.action_me_save:
			saveMe();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);

	}
}
