/*
 * Shows a user's profile: a list header with name, gender, job, signature, hobby, zodiac, last
 * location, up to eight photos and the user's shops, above a two-tab list. onStart runs init,
 * which resets state, builds the header and calls getUserInfo. That paints from the local user
 * table, then fires a database relation lookup and five server requests whose callbacks update the
 * shared user field, refresh views and write changes back. blacktype holds the blacklist state for
 * the menu and popup, while user holds follow state for the follow label. Scrolling fades the
 * action bar and hides the bottom tools.
 */
package cn.alveria.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity_new.MyPhotoWallActivity;
import cn.alveria.activity_new.ShopDetailActivity;
import cn.alveria.component.router.Router;
import cn.alveria.entities.Shop;
import cn.alveria.entities.User;
import cn.alveria.entities.UserLogo;
import cn.alveria.entities.db.UserInfo;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.fragment.OtherUserPhotoWallAdapter;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceDBCaller;
import cn.alveria.utils.DfaceDBCaller.DBPostCallback;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.DfaceUtil;
import cn.alveria.utils.Globals;
import cn.alveria.utils.dimension.DimensionHelper;
import cn.alveria.utils.emoji.EmojiParseMsgUtil;
import cn.alveria.utils.img.ImageWorker.Type;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.json.JsonParser;
import cn.alveria.utils.sqlite.DBOperation;
import cn.alveria.utils.sqlite.DfaceDBHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;
import cn.alveria.wxapi.MMAlert.OnAlertSelectId;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人信息界面
 * 
 */
public class UserInfoActivity extends OtherUserPhotoWallActivity implements
		OnClickListener {
	/**
	 * True when the shown id equals the signed-in user's id; the shown code only ever sets it to
	 * true, in initView. It stops the bottom tools from fading in after scrolling.
	 */
	private boolean mIsMyself = false;
	private TextView tvName, me_txt_name, me_txt_age, me_txt_job,
			me_txt_sign, me_txt_hobby, tvAddFllow, tvConstellation,tvZodiacSign,
			tvGender, me_txt_last_location, emptyTxt;
	private View sinaDescriptionDividingLine;// 新浪微博分隔线
	private View sinaDescriptionLayout; // 新浪微博布局layout
	private TextView des_sina_des_text; // 新浪微博描述内容
	private View landownersDividingLine;// 地主分割线
	private View landownersLayout; // 地主内容布局layout
	private ImageView me_iv_gender, me_iv_job_type;
	private String userId;
	private User user;
	private View emptyContentTextView;
	/**
	 * Full photo records parsed from the server photo list; when present, grid taps open these
	 * instead of list_photo_url.
	 */
	private List<UserLogo> list_user_photo;
	private View listviewTop;
	// 黑名单状态 3未拉黑 4已拉黑
	private int blacktype = 3;
	/**
	 * Signed-in user's id, passed with userId to relation lookups and relation writes.
	 */
	private String myUserId = null;
	private View.OnClickListener footerOnClickListener;
	/**
	 * True between getImageWall and loadImageWallFinish.
	 */
	private boolean isLoadingImageWall = false;
	/**
	 * Tracks whether the empty-content view is attached as a list footer, so it is added at most
	 * once and removed before each reload.
	 */
	private boolean emptyFooterShowing = false;
	/**
	 * Action bar background whose alpha the scroll listener moves between 0 and 255 as the header
	 * leaves view.
	 */
	private Drawable actionBarBackgroundDrawable;
	private LinearLayout llBaseUserinfo;
	private MyAdapter baseInfoAdapter;
	/**
	 * Becomes true once the server relation response for this user arrives; after that the
	 * database relation callback no longer sets the blacklist state.
	 */
	private boolean getRelationFromServer = false;

	private HorizontalScrollView mScrollView;
	private GridView mGridView;
	/**
	 * Photo URLs for the top strip, at most eight, set by showUserPhoto from either the cached
	 * photo ids or the server photo list; null means none known yet.
	 */
	private List<String> list_photo_url;
	MAdapter mAdapter;
	private AlphaAnimation mFadeinAnim;
	private AlphaAnimation mFadeoutAnim;
	/**
	 * Bottom bar holding the send-message button; hidden when viewing oneself.
	 */
	private View bottomTools;
	private View btnUserinfoSendMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 9: action bar overlay
		requestWindowFeature(9L);
		// The overlay feature is requested before the superclass sets the content view, because
		// Android requires window features to be requested before content is added.
		super.onCreate(savedInstanceState, R.layout.activity_userinfo_new);
	}

	@Override
	protected void onStart() {
		// init reloads everything when the intent's friend id is not the same String object as
		// userId. On the first start userId is null, so any non-null id triggers the load.
		// Clearing list_photo_url first drops the previous user's strip.
		String id = getIntent().getStringExtra("friendid");
		if (userId != id) {
			list_photo_url = null;
			init();
		}
		super.onStart();
	}

	/**
	 * Order matters: userId must be read before initView decides self versus other and before
	 * getUserInfo, and initView must build the header before any request callback writes into its
	 * views. mImageWallId tells the superclass whose photo wall to load.
	 */
	private void init() {
		myUserId = Globals.getId();
		userId = getIntent().getStringExtra("friendid");
		mImageWallId = userId;
		initVariable();
		initView();
		initViewOver();
		getUserInfo();
	}
	
	/**
	 * Starts the bottom-tools fade-in after offset milliseconds over duration milliseconds,
	 * defaulting to 1000 and 800 when null. The animation is created once and reused, and its end
	 * listener makes the tools visible because the scroll listener hides them while moving. Offset
	 * and duration are reset only when they differ from the stored ones, so the check before
	 * starting always passes.
	 */
	public void fadeIn(Long offset, Long duration) {
		if (offset == null) {
			offset = (long) 1000;
		}
		if (duration == null) {
			duration = (long) 800;
		}

		if (mFadeinAnim == null) {
			mFadeinAnim = new AlphaAnimation(0.0f, 1.0f);
			mFadeinAnim.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					bottomTools.setVisibility(View.VISIBLE);
				}
			});
		}

		if (mFadeinAnim.getStartOffset() != offset) {
			mFadeinAnim.setStartOffset(offset);
		}

		if (mFadeinAnim.getDuration() != duration) {
			mFadeinAnim.setDuration(duration);
		}

		if (mFadeinAnim.getDuration() == duration) {
			bottomTools.startAnimation(mFadeinAnim);
		}
	}

	/**
	 * Mirror of fadeIn: the same 1000 and 800 defaults and one reused animation, going from opaque
	 * to transparent and setting the tools to GONE when it ends.
	 */
	public void fadeOut(Long offset, Long duration) {
		if (offset == null) {
			offset = (long) 1000;
		}
		if (duration == null) {
			duration = (long) 800;
		}

		if (mFadeoutAnim == null) {
			mFadeoutAnim = new AlphaAnimation(1.0f, 0.0f);
			mFadeoutAnim.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					bottomTools.setVisibility(View.GONE);
				}
			});
		}

		if (mFadeoutAnim.getStartOffset() != offset) {
			mFadeoutAnim.setStartOffset(offset);
		}

		if (mFadeoutAnim.getDuration() != duration) {
			mFadeoutAnim.setDuration(duration);
		}

		if (mFadeoutAnim.getDuration() == duration) {
			bottomTools.startAnimation(mFadeoutAnim);
		}
	}
	
	/**
	 * Opens this screen for userid by passing it as the "friendid" extra that onStart and init
	 * read.
	 */
	public static void ShowUserinfo(Context ctx, String userid) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("friendid", userid);
		ctx.startActivity(IntentHelper.newIntentWithParams(ctx,
				UserInfoActivity.class, params));
	}

	/**
	 * Resets per-user flags so a reused instance showing a new friend id starts as not blacklisted
	 * (3), with no image-wall load in flight, no empty footer and no server relation yet.
	 */
	@Override
	protected void initVariable() {
		super.initVariable();
		blacktype = 3;
		isLoadingImageWall = false;
		emptyFooterShowing = false;
		getRelationFromServer = false;
	}

	private void initView() {
		btnUserinfoSendMsg = findViewById(R.id.btnUserinfoSendMsg);
		bottomTools = findViewById(R.id.llytBottomTools);
		btnUserinfoSendMsg.setOnClickListener(this);
		
		// initView can run again when onStart sees a new id, so the old header is removed before a
		// fresh one is inflated and added; this keeps the list from holding two headers.
		if (null != listviewTop) {
			mImageWallListView.removeHeaderView(listviewTop);
		}
		listviewTop = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.base_userinfo_new, null);
		me_txt_name = (TextView) listviewTop.findViewById(R.id.me_txt_name);
		tvName = (TextView) listviewTop.findViewById(R.id.tvName);
		me_iv_gender = (ImageView) listviewTop.findViewById(R.id.me_iv_gender);
		me_txt_age = (TextView) listviewTop.findViewById(R.id.me_txt_age);
		me_txt_job = (TextView) listviewTop.findViewById(R.id.me_txt_job);
		me_iv_job_type = (ImageView) listviewTop
				.findViewById(R.id.me_iv_job_type);
		me_txt_sign = (TextView) listviewTop.findViewById(R.id.me_txt_sign);
		me_txt_hobby = (TextView) listviewTop.findViewById(R.id.me_txt_hobby);
		tvAddFllow = (TextView) listviewTop.findViewById(R.id.tvAddFllow);
		tvConstellation = (TextView) listviewTop
				.findViewById(R.id.tvConstellation);
		tvZodiacSign = (TextView) listviewTop.findViewById(R.id.tvZodiacSign);
		tvGender = (TextView) listviewTop.findViewById(R.id.tvGender);
		me_txt_last_location = (TextView) listviewTop
				.findViewById(R.id.me_txt_last_location);
		// For the signed-in user the bottom tools and follow button are hidden; for anyone else
		// both are shown.
		if (null != bottomTools) {
			if (userId != null && userId.equals(Globals.getId())) {
				mIsMyself = true;
				bottomTools.setVisibility(View.GONE);
				tvAddFllow.setVisibility(View.GONE);
			} else {
				bottomTools.setVisibility(View.VISIBLE);
				tvAddFllow.setVisibility(View.VISIBLE);
			}
		}
		baseInfoAdapter = new MyAdapter();

		sinaDescriptionDividingLine = listviewTop
				.findViewById(R.id.sinaDescriptionDividingLine);
		sinaDescriptionLayout = listviewTop
				.findViewById(R.id.sinaDescriptionLayout);
		des_sina_des_text = (TextView) listviewTop
				.findViewById(R.id.des_sina_des_text);
		landownersDividingLine = listviewTop
				.findViewById(R.id.landownersDividingLine);
		landownersLayout = listviewTop.findViewById(R.id.landownersLayout);
		tvAddFllow.setOnClickListener(this);

		actionBarBackgroundDrawable = getResources().getDrawable(
				R.drawable.bg_actionbar_blue);
		actionBar.setBackgroundDrawable(actionBarBackgroundDrawable);
		// Alpha starts at 0 so the action bar is transparent over the header until the user
		// scrolls.
		actionBarBackgroundDrawable.setAlpha(0);
		// On API level 16 and below the drawable gets mDrawableCallback as its callback, so its
		// alpha changes are reported through that callback.
		if (Build.VERSION.SDK_INT <= 16) {
			actionBarBackgroundDrawable.setCallback(mDrawableCallback);
		}

		mImageWallListView.addHeaderView(listviewTop);
		mImageWallAdapter = new OtherUserPhotoWallAdapter(this);
		mImageWallListView.setAdapter(mImageWallAdapter);
		mImageWallListView.setOnScrollListener(new OnScrollListener() {
			// Measured lazily from the llHeader view on the first scroll that has a child; -1
			// means not measured yet.
			private int headerHeight = -1;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// While the list moves, the bottom tools are hidden at once. When it settles they
				// fade back in after the default one-second delay, except on the user's own
				// profile.
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					if (!mIsMyself)
						fadeIn(null,null);
				} else {
					bottomTools.setVisibility(View.GONE);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Only the first rows matter for the fade. Example: headerHeight 400 and scroll
				// 100 give ratio 0.25 and alpha 63; scroll 500 is past the header, so ratio stays
				// 1 and alpha 255. Once position 2 or later is first visible, ratio is forced to
				// 1.
				if (firstVisibleItem < 5) {
					int newScrollPosition = getCurrentScrollPosition(view);
					float ratio = 1;
					if (newScrollPosition >= 0 && headerHeight >= newScrollPosition) {
						ratio = newScrollPosition / (float) headerHeight;
					}

					if (firstVisibleItem >= 2) {
						ratio = 1;
					}
					// The drawable is set again after its alpha changes so the action bar is given
					// the updated background.
					actionBarBackgroundDrawable.setAlpha((int) (255 * ratio));
					actionBar.setBackgroundDrawable(actionBarBackgroundDrawable);

					Log.d(getClass().getSimpleName(), "ratio " + ratio + "aaa "
							+ firstVisibleItem + " BBB " + visibleItemCount
							+ "CCC " + totalItemCount + "    "
							+ newScrollPosition);
				}
			}

			// Returns how far the first visible child sits above the list top, as the negation of
			// its top, or 0 when the list has no children. The first time the header can be read,
			// headerHeight is taken as its height minus 8 pixels.
			private  int getCurrentScrollPosition(AbsListView view) {
				int scrollPosition = 0;

				View topChild = view.getChildAt(0);

				if (topChild != null) {
					// 处理没有获取过 headerHeight
					if (headerHeight < 0) {
						View head = listviewTop.findViewById(R.id.llHeader);
						if (head != null) {
							headerHeight = head.getHeight() - 8;
						}
					}

					scrollPosition = -topChild.getTop();
				}

				return scrollPosition;
			}
		});

		initTab();
		initGridLogo();
	}

	/**
	 * Sets up the photo strip: a GridView inside a HorizontalScrollView, with MAdapter sizing the
	 * grid to a single row.
	 */
	private void initGridLogo() {
		mGridView = (GridView) findViewById(R.id.mGridView);
		mScrollView = (HorizontalScrollView) findViewById(R.id.mScrollView);
		mScrollView.setHorizontalScrollBarEnabled(false);

		mAdapter = new MAdapter(this);
		mGridView.setAdapter(mAdapter);

		mGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Prefers the full photo records from the server for the large-image viewer and
				// falls back to the cached URL list. With neither, a toast says the user has no
				// pictures and can be messaged with an invitation to upload some.
				if (list_user_photo != null
						&& list_user_photo.size() > position) {
					LargeImgActivity.showLargeImgs(UserInfoActivity.this,
							list_user_photo, position);
				} else if (list_photo_url != null
						&& list_photo_url.size() > position)
					LargeImgActivity.showLargeImgs(UserInfoActivity.this,
							position, list_photo_url);
				else {
					ToastHelper.showToast(UserInfoActivity.this,
							"该用户没有图片，你可以发消息邀请TA上传图片。");
				}
			}
		});
	}

	/**
	 * Both tabs share mImageWallListView by swapping its adapter. The base tab shows one filler
	 * row from MyAdapter under the header with pulling disabled. The other tab shows the photo
	 * wall adapter with pull-from-end paging.
	 */
	private void initTab() {
		llBaseUserinfo = (LinearLayout) listviewTop
				.findViewById(R.id.ll_base_userinfo);

		RadioGroup rgUserinfoTab = (RadioGroup) findViewById(R.id.rg_userinfo_tab);
		rgUserinfoTab.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.radiobutton_base_userinfo) {
					mImageWallListView.setAdapter(baseInfoAdapter);
					setEmptyTextNull();
					mImageWallPullListView.setMode(Mode.DISABLED);
					// Ends any pull refresh in progress, since the base tab has no paging.
					mImageWallPullListView.onRefreshComplete();
					if (mAdapter != null) {
						mAdapter.setData(list_photo_url);
						mAdapter.notifyDataSetChanged();
					}
					llBaseUserinfo.setVisibility(View.VISIBLE);

				} else {
					mImageWallPullListView.setMode(Mode.PULL_FROM_END);
					// For one's own profile this tab opens MyPhotoWallActivity instead of showing
					// the wall here.
					if (SelfInfo.getInstance().isMySelf(userId))
						startActivity(IntentHelper.newIntent(
								UserInfoActivity.this, MyPhotoWallActivity.class));
					else {
						llBaseUserinfo.setVisibility(View.GONE);
						mImageWallListView.setAdapter(mImageWallAdapter);
						// With an empty wall, the empty-content footer that the base tab hid is
						// shown again.
						if (mImageWallAdapter.getCount() == 0
								&& null != emptyContentTextView) {
							emptyContentTextView.setVisibility(View.VISIBLE);
						}
					}
				}
				mImageWallAdapter.notifyDataSetChanged();
			}
		});
		// Selecting the base tab here fires the listener when it changes the checked button, so
		// the screen opens on basic info.
		rgUserinfoTab.check(R.id.radiobutton_base_userinfo);
	}

	/**
	 * Intercepts navigation to this same screen. For another friend id the intent's flags are
	 * cleared to 0 before starting. For the id already shown, nothing starts and a toast says the
	 * requested user is the one on screen, naming them when the name is known. Other intents pass
	 * through unchanged.
	 */
	@Override
	public void startActivity(Intent intent) {
		boolean gotoNextPage = true;
		if (intent.getComponent().getClassName()
				.equals(getClass().getName())) {
			String friendId = intent.getStringExtra("friendid");
			if (friendId != null) {
				if (!friendId.equals(userId))
					intent.setFlags(0);
				else {
					gotoNextPage = false;
					String info = null;
					if (user != null)
						info = user.getName();
					if (info != null)
						info = "您要查看的用户\"" + info + "\"即为当前用户";
					else
						info = "您要查看的用户即为当前用户";

					ToastHelper.showToast(getApplicationContext(),
							EmojiParseMsgUtil.convetToHtml(info,
									getApplicationContext(), 16));
				}
			}
		}
		if (gotoNextPage) {
			super.startActivity(intent);
		}
	}
	

	
	public android.text.SpannableStringBuilder dealWebContent( SpannableStringBuilder style,TextView textView) {
		// 通过传入的正则表达式来生成一个pattern
		Pattern pattern = Pattern
				.compile("((http://|https://){1}[\\w\\.\\~!@#$%^&*()+-=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]+)");
		Matcher matcher = pattern.matcher(style.toString());
		// 若存在链接的话，循环找出链接
		int index = 0;
		while (matcher.find(index)) {
		    index = matcher.end();
		}
		return style;
	}

	/**
	 * 获得用户个人信息
	 */
	private void getUserInfo() {
		// Without a usable id there is nothing to show, so the screen closes.
		if (StringHelper.isInvalidate(userId)) {
			finish();
			return;
		}

		// The cached row from the local user table paints the screen before any request returns,
		// and its blacklist flag sets the initial blacklist state and menu.
		user = UserInfo
				.getUserInfoFromTable(DfaceDBHelper.getInstance(this), userId);
		if (user != null) {
			setUserPhotos(user.getPhotosIdAry());
			showUserInfo(user);
			setFollowText(user);
			if (user.getBlackFlag() > 0)
				setBlack(true);
			else
				setBlack(false);

			// Looks up the platform action bar title view by its system resource name and centers
			// it; if that view isn't found, the title keeps its gravity.
			int titleId = Resources.getSystem().getIdentifier(
					"action_bar_title", "id", "android");
			TextView titleTextView = (TextView) findViewById(titleId);
			if (titleTextView != null) {
				titleTextView.setGravity(Gravity.CENTER);
			}

			actionBar.setTitle(EmojiParseMsgUtil.convetToHtml(user.getName(),
					this, 20));
		}

		// The relation from the database updates follow and fans. If the server relation has not
		// arrived and the state is still not-blacklisted, a cached black flag of 1 marks the user
		// as blacklisted.
		DfaceDBCaller
				.create(DBOperation.GET_USER_RELATION,
						new DBPostCallback() {

							@Override
							public void onPostExecute(Object result) {
								User u = (User) result;
								if (u != null) {
									if (user != null) {
										user.setFans(u.getFans());
										user.setFollow(u.getFollow());
									}
									setFollowText(u);
								}
								if (!getRelationFromServer && user != null
										&& blacktype == 3)
									setBlack(user.getBlackFlag() == 1);
							}
						}).call(myUserId, userId);

		// The server profile replaces user, but photos, follow, blacklist flag and fans are copied
		// over from the existing object because this response is not used for them. The merged
		// user is then saved.
		DfaceAPI.getOtherUserInfo(getApplicationContext(), new DfaceBaseHandler(
				this) {

			@Override
			protected void httpFinish(String msg, String baseUrl) {
				setProgressTitle("");
				User userTemp = JSONHelper.parseUser(msg);
				if (userTemp != null) {
					if (user != null) {
						userTemp.setPhotosId(user.getPhotosId());
						userTemp.setFollow(user.getFollow());
						userTemp.setBlackFlag(user.getBlackFlag());
						userTemp.setFans(user.getFans());
					}
					user = userTemp;
					showUserInfo(user);
					DfaceDBCaller.create(
							DBOperation.UPDATE_OR_INSERT_USERINFO).call(user);

					mImageWallPullListView.setMode(Mode.DISABLED);
				}
			}
		}, userId);

		// Keeps at most eight thumbnail URLs, stopping at the first null record or empty URL, and
		// joins them with ";" to store on the user. Example: three photos a, b and c give "a;b;c"
		// and a strip of three.
		DfaceAPI.photoList(this, new DfaceBaseHandler(this) {

			@Override
			protected void httpFinish(String msg, String baseUrl) {
				list_user_photo = JSONHelper.parseUserPhotos(msg);
				if (list_user_photo != null && !list_user_photo.isEmpty()) {
					StringBuffer idPhotos = new StringBuffer();
					int size = list_user_photo.size();
					List<String> list = new ArrayList<String>(size);
					for (int i = 0; i < size && i < 8; i++) {
						// This local variable named user shadows the field only inside the loop;
						// the check after the loop refers to the activity's user.
						UserLogo user = list_user_photo.get(i);
						if (user == null)
							break;
						String userLogoUrl = user.getLogo_thumb2();
						if (StringHelper.isEmpty(userLogoUrl))
							break;

						idPhotos.append(userLogoUrl);
						list.add(userLogoUrl);
						int next_i = i + 1;
						if (next_i < size && next_i < 8) {
							idPhotos.append(";");
						}
					}
					showUserPhoto(list);
					if (user != null) {
						if (idPhotos.length() > 0) {
							user.setPhotosId(idPhotos.toString());
						} else {
							user.setPhotosId("");
						}
						DfaceDBCaller.create(
								DBOperation.UPDATE_OR_INSERT_USERINFO).call(
								user);
					}
				}
			}
		}, userId);

		// Shops returned for the user fill the lords list in the header, or hide that section when
		// there are none.
		DfaceAPI.getUserLords(this, new DfaceBaseHandler(this) {

			@Override
			protected void httpFinish(String msg, String baseUrl) {
				List<Shop> lords = new JsonParser().parseArray(msg,
						Shop.class);
				showUserLords(lords);
			}
		}, userId);

		// Applied only when the response id matches userId. A true "friend" entry sets follow to 1
		// and a true "follower" entry sets fans to 1, while a missing or false entry sets 0.
		// Without a cached user, a new User holding just the id is created so the follow label and
		// the database relation can still be written.
		DfaceAPI.getUserRelation(this, new DfaceBaseHandler(this) {
			@Override
			protected void httpFinish(String msg, String baseUrl) {
				Map<String, Object> map = JSONHelper.parseRelation(msg);
				if (userId.equals(map.get("id"))) {
					getRelationFromServer = true;
					User user1 = null;
					if (user != null)
						user1 = user;
					else
						user1 = new User();

					user1.setId(userId);
					boolean isFriend = false, isFans = false;
					if (map.containsKey("friend"))
						isFriend = (Boolean) map.get("friend");
					if (map.containsKey("follower"))
						isFans = (Boolean) map.get("follower");

					if (isFriend)
						user1.setFollow(1);
					else
						user1.setFollow(0);
					if (isFans)
						user1.setFans(1);
					else
						user1.setFans(0);

					user = user1;
					setFollowText(user);
					DfaceDBCaller
							.create(DBOperation.INSERT_OR_UPDATE_USER_RELATION)
							.call(user1, myUserId, false);
				}
			}
		}, userId);

		// The location text is always set. The user row is rewritten only when a non-null location
		// differs from the stored one.
		DfaceAPI.getUserLastLocation(getApplicationContext(),
				new DfaceBaseHandler(this) {
					@Override
					protected void httpFinish(String msg, String baseUrl) {
						String location = JSONHelper.parseLastLocation(msg);
						me_txt_last_location.setText(location);
						if (user != null && location != null
								&& !location.equals(user.getLast())) {
							user.setLast(location);
							DfaceDBCaller.create(
									DBOperation.UPDATE_OR_INSERT_USERINFO)
									.call(user);
						}
					}
				}, userId);
		
		// Loads the first page of the photo wall through the superclass.
		getImageWall(1);
	}

	/**
	 * Looks at the first eight cached entries, drops invalid strings and passes the rest on; null
	 * or empty input gives a null list.
	 */
	private void setUserPhotos(String[] photos) {
		List<String> list = null;
		if (photos != null && photos.length > 0) {
			list = new ArrayList<String>(photos.length);
			for (int i = 0; i < photos.length && i < 8; i++) {
				if (StringHelper.isValidate(photos[i]))
					list.add(photos[i]);
			}
		}
		showUserPhoto(list);
	}

	/**
	 * Stores the list used by the strip and the top avatar. The first URL is drawn as a circular
	 * avatar that opens the large-image viewer at position 0. A null list leaves the grid's
	 * previous data, because MAdapter.setData ignores null.
	 */
	private void showUserPhoto(List<String> userAvatarList) {
		list_photo_url = userAvatarList;

		mAdapter.setData(list_photo_url);

		if (list_photo_url != null && list_photo_url.size() > 0) {
			ImageView ivTopLog = (ImageView) findViewById(R.id.iv_top_logo);
			DfaceImageLoader.getInstance().display(ivTopLog,
					list_photo_url.get(0), Type.CIRCLE_LOGO);

			ivTopLog.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (list_photo_url != null)
						LargeImgActivity.showLargeImgs(UserInfoActivity.this,
								0, list_photo_url);
				}
			});
		}

		List<Object> dataList;
		if (userAvatarList == null || userAvatarList.isEmpty()) {
			dataList = new ArrayList<Object>(1);
			dataList.add(R.drawable.ic_user_logodefault);
		} else {
			dataList = new ArrayList<Object>(userAvatarList.size());
			dataList.addAll(userAvatarList);
		}
	}

	/**
	 * Fills the header from a User. Gender "2" shows the girl icon and "女"; any other non-null
	 * value shows the boy icon and "男"; a null gender hides the icon.
	 */
	private void showUserInfo(User userInfo) {
		Drawable d = null;
		String gender = userInfo.getGender();
		if (gender != null) {
			if (gender.equals("2")) {
				d = getResources().getDrawable(R.drawable.ic_girl);
				tvGender.setText("女");
			} else {
				d = getResources().getDrawable(R.drawable.ic_boy);
				tvGender.setText("男");
			}
		}
		if (d != null) {// 调整图片大小
			// Enlarges the icon bounds by 10 percent, so 40 by 40 pixels becomes 44 by 44.
			int r = (int) (d.getIntrinsicWidth() * 1.1);
			int b = (int) (d.getIntrinsicHeight() * 1.1);
			d.setBounds(0, 0, r, b);
			me_iv_gender.setImageDrawable(d);
		} else
			me_iv_gender.setVisibility(View.GONE);

		// The name goes through emoji conversion at size 20 for the header, the large name view
		// and the action bar title.
		me_txt_name.setText(EmojiParseMsgUtil.convetToHtml(userInfo.getName(),
				getApplicationContext(), 20));
		tvName.setText(EmojiParseMsgUtil.convetToHtml(userInfo.getName(),
				getApplicationContext(), 20));
		actionBar.setTitle(EmojiParseMsgUtil.convetToHtml(userInfo.getName(),
				getApplicationContext(), 20));
		if(userInfo.getConstellation() > 0){
			me_txt_age.setText(userInfo.getAge());
		}
		SelfInfo.setJobType(UserInfoActivity.this, userInfo.getJob(), userInfo.getJobtype(), userInfo.getJobtypeIcon(), me_txt_job, me_iv_job_type);
		if (StringHelper.isEmpty(userInfo.getSignature())) {
			me_txt_sign.setText("");
		} else {			
			me_txt_sign.setText(userInfo.getSignature());
		}

		// 兴趣爱好
		String hobby = userInfo.getHobby();
		if (StringHelper.isNotEmpty(hobby)) {
			me_txt_hobby.setText(hobby);
		} else {
			me_txt_hobby.setText("");
		}
		// 护星座
		tvZodiacSign.setText(userInfo.getZodiacSign());
		// 来源星座
		if (userInfo.getConstellation() > 0) {
			tvConstellation.setText(userInfo.getConstellation());
		}

		// 用户最新定位
		String userLast = userInfo.getLast();
		if (StringHelper.isNotEmpty(userLast)) {
			me_txt_last_location.setText(userLast);
		}

		// 若有新浪微博描述内容，显示描述内容
		String wbVS = userInfo.getWb_vs();
		// The Sina Weibo description block and its divider show only when that text is non-empty,
		// and the text is trimmed.
		if (StringHelper.isNotEmpty(wbVS)) {
			sinaDescriptionDividingLine.setVisibility(View.VISIBLE);
			sinaDescriptionLayout.setVisibility(View.VISIBLE);
			des_sina_des_text.setText(userInfo.getWb_vs().trim());
		} else {
			sinaDescriptionDividingLine.setVisibility(View.GONE);
			sinaDescriptionLayout.setVisibility(View.GONE);
		}
	}

	// 设置地主数据显示
	private void showUserLords(List<Shop> lords) {
		// With no shops, the section and its divider are hidden.
		if (lords == null || lords.isEmpty()) {
			landownersDividingLine.setVisibility(View.GONE);
			landownersLayout.setVisibility(View.GONE);
		} else {
			landownersDividingLine.setVisibility(View.VISIBLE);
			landownersLayout.setVisibility(View.VISIBLE);
			int size = lords.size();
			ListView lsLandowner = (ListView) listviewTop
					.findViewById(R.id.list_landowners);
			lsLandowner.setVerticalScrollBarEnabled(false);
			ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < size; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("LordImage", R.drawable.ic_dizhu);
				map.put("LordName", lords.get(i).getName());
				map.put("LordId", lords.get(i).getId());
				listItem.add(map);
			}
			SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem,
					R.layout.listitem_landowners,
					new String[] { "LordImage", "LordName", "LordId" },
					new int[] { R.id.LordImage, R.id.LordName, R.id.LordId });
			// The height is set to fit every row: rows times (row height plus divider height plus
			// 1), since this list sits inside another list's header. Example: three shops with
			// 60-pixel rows and 1-pixel dividers give 3 × 62 = 186 pixels.
			LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					listItem.size()
							* ((int) getResources().getDimension(
									R.dimen.userinfo_lord_listitem_height) + (int) getResources()
									.getDimension(
											R.dimen.userinfo_lord_listitem_divider_height) + 1));
			lsLandowner.setLayoutParams(params);
			lsLandowner.setAdapter(listItemAdapter);
			lsLandowner.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View v,
						int position, long arg3) {
					// The shop id is read back from the row's LordId text and passed to
					// ShopDetailActivity as "shop_id".
					TextView idText = (TextView) v.findViewById(R.id.LordId);
					String id = idText.getText().toString();
					TextView nameText = (TextView) v
							.findViewById(R.id.LordName);
					String name = nameText.getText().toString();
					Intent intent = new Intent(UserInfoActivity.this,
							ShopDetailActivity.class);
					intent.putExtra("shop_id", id);
					UserInfoActivity.this.startActivity(intent);
				}
			});
		}
	}

	/**
	 * Before a reload, the empty footer is detached so an old empty state isn't shown alongside
	 * new results.
	 */
	@Override
	protected void getImageWall(int imageWallType) {
		if (emptyFooterShowing) {
			emptyFooterShowing = false;
			mImageWallListView
					.removeFooterView(getEmptyContentView(false));
		}

		if (!isLoadingImageWall) {
			isLoadingImageWall = true;
		}

		super.getImageWall(imageWallType);
	}

	@Override
	protected void loadImageWallFinish(int pageNumber) {
		super.loadImageWallFinish(pageNumber);
		// When the first page comes back empty, the empty footer is attached once. Its view is
		// made invisible but keeps its space while the base tab is showing, and is shown on the
		// wall tab. If the footer is already attached, only its text is refreshed.
		if (mImageWallAdapter.getCount() == 0 && pageNumber == 1) {
			if (!emptyFooterShowing) {
				emptyFooterShowing = true;
				mImageWallListView.addFooterView(getEmptyContentView(false));
				if (emptyContentTextView != null) {
					if (llBaseUserinfo.isShown())
						emptyContentTextView.setVisibility(View.INVISIBLE);
					else if (pageNumber == 1)
						emptyContentTextView.setVisibility(View.VISIBLE);
				}
			} else {
				setEmptyText(false);
			}
		}

		if (mLastPage) {
		}

		if (isLoadingImageWall) {
			isLoadingImageWall = false;
		}
	}

	/**
	 * Inflates the empty view once with 5 dp side padding and reuses it, then sets its message, so
	 * add and remove calls always target the same view.
	 */
	private View getEmptyContentView(boolean error) {
		if (emptyContentTextView == null) {
			emptyContentTextView = getLayoutInflater().inflate(
					R.layout.empty_content_view, null);
			int padding = DimensionHelper.dipToPixel(
					getApplicationContext(), 5);
			emptyContentTextView.setPadding(padding, 0, padding,
					emptyContentTextView.getPaddingBottom());
			emptyTxt = (TextView) emptyContentTextView
					.findViewById(R.id.emptyTxt);
		}
		setEmptyText(error);
		return emptyContentTextView;
	}

	private void setEmptyTextNull() {
		if (emptyContentTextView != null)
			emptyContentTextView.setVisibility(View.GONE);
	}

	/**
	 * The error flag picks the load-failure message over the no_trace string; nothing happens
	 * before the view has been inflated.
	 */
	private void setEmptyText(boolean error) {
		if (emptyTxt != null) {
			if (error) {
				emptyTxt.setText("加载足迹出错 :(");
			} else {
				emptyTxt.setText(R.string.no_trace);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.user_info, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The menu follows the blacklist state. For oneself the base, recommend and blacklist items
	 * are hidden. When not blacklisted (3), recommend and both block actions show. When
	 * blacklisted, only the remove item shows. setBlack invalidates the menu so this runs again.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if(SelfInfo.getInstance().isMySelf(userId)) {
			menu.findItem(R.id.action_base).setVisible(false);
			menu.findItem(R.id.action_recommand_to_friends).setVisible(false);
			menu.findItem(R.id.action_add_to_black_list).setVisible(false);
			menu.findItem(R.id.action_add_to_black_list_and_report).setVisible(false);
			menu.findItem(R.id.action_remove_from_black_list).setVisible(false);
		} else if (blacktype == 3) {
			menu.findItem(R.id.action_recommand_to_friends).setVisible(true);
			menu.findItem(R.id.action_add_to_black_list).setVisible(true);
			menu.findItem(R.id.action_add_to_black_list_and_report).setVisible(true);
			menu.findItem(R.id.action_remove_from_black_list).setVisible(false);
		} else {
			menu.findItem(R.id.action_recommand_to_friends).setVisible(false);
			menu.findItem(R.id.action_add_to_black_list).setVisible(false);
			menu.findItem(R.id.action_add_to_black_list_and_report).setVisible(false);
			menu.findItem(R.id.action_remove_from_black_list).setVisible(true);
		}

		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home and each action are handled here, and the item is still passed to the superclass
		// afterwards.
		int id = item.getItemId();
		switch (id) {
			case android.R.id.home:
				cancel();
				break;
			case R.id.action_add_to_black_list:
				addToBlackList();
				break;
			case R.id.action_add_to_black_list_and_report:
				addToBlackListAndReport();
				break;
			case R.id.action_remove_from_black_list:
				removeFromBlackList();
				break;
			case R.id.action_recommand_to_friends:
				recommandToFriends();
				break;
			default :
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Sending is blocked while the user's black flag is 1. Otherwise the receiver's jid is
		// stored in Globals before the "/chat" route opens with the user's id.
		case R.id.btnUserinfoSendMsg:
			if (user != null) {
				if(user.getBlackFlag() == 1) {
					ToastHelper.showToast(getBaseContext(), "对方已被拉黑，无法发送消息");
					break;
				}
				Map<String, Object> params = new HashMap<String, Object>();
				Globals.receiverJid = user.getJid();
				params.put("name", user.getName());
				Router.getInstance().createRequest("/chat").putString("USER_ID", user.getId()).navigate(this);
			}
			break;
		// When already following, a confirm dialog handles the unfollow. Otherwise a follow
		// request is sent, and if the reply parses to a valid id, follow becomes 1, is stored with
		// the relation and the label updates.
		case R.id.tvAddFllow:
			if (null != user) {
				if (user.getFollow() > 0) {
					cancelFollowDialog();
				} else {
					ToastHelper.showToast(getBaseContext(),
							R.string.info_follow_progress);
					DfaceAPI.createFollows(getApplicationContext(),
							new DfaceBaseHandler(this) {

								@Override
								protected void httpFinish(String msg,
										String baseUrl) {
									String id = JSONHelper.parseAddFollow(msg);
									if (StringHelper.isValidate(id)) {
										if (null != user) {
											user.setFollow(1);
											DfaceDBCaller
													.create(DBOperation.INSERT_OR_UPDATE_USER_RELATION)
													.call(user, myUserId,
															false);
											setFollowText(user);
										}
										ToastHelper
												.showToast(
														getApplicationContext(),
														R.string.info_add_follow_success);
									}
								}
							}, Globals.getSelf().getId(), userId);
				}
			}
			break;
		case R.id.btnLeft:
			cancel();
			break;
		case R.id.txtRight:
		// Popup items come from one of three arrays: for oneself, when not blacklisted, or when
		// blacklisted. Index 0 recommends; 1 blocks or unblocks by blacktype and does nothing for
		// oneself; 2 blocks and reports.
		case R.id.btnRight: {
			String[] strs;
			if (userId != null && userId.equals(Globals.getId())) {
				strs = getResources()
						.getStringArray(R.array.user_info_menu_3);
			} else if (blacktype == 3) {
				strs = getResources().getStringArray(
						R.array.user_info_menu_1);
			} else {
				strs = getResources().getStringArray(
						R.array.user_info_menu_2);
			}
			DfaceUtil.showAlert(this, null, strs, null,
					new OnAlertSelectId() {
						public void onClick(int whichButton) {
							switch (whichButton) {
							case 0:
								recommandToFriends();
								break;
							case 1:
								if (userId != null
										&& userId.equals(Globals.getId()))
									break;
								if (blacktype == 3) {
									addToBlackList();
								} else {
									removeFromBlackList();
								}
								break;
							case 2:
								addToBlackListAndReport();
								break;
							default:
								break;
							}
						}
					});
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Passes the current User object to ChooseUserActivity under "INTENT_RECOMMEND_USER_KEY".
	 */
	private void recommandToFriends() {
		Intent i = IntentHelper.newIntent(this, ChooseUserActivity.class);
		i.putExtra("INTENT_RECOMMEND_USER_KEY", user);
		startActivity(i);
	}

	/**
	 * Runs only when not already blacklisted. On reply, the state becomes blacklisted, flag 1 is
	 * stored with the relation and a success toast shows. The last request argument is "0", where
	 * the report variant sends "1".
	 */
	private void addToBlackList() {
		if (blacktype == 3) {
			ToastHelper.showToast(getBaseContext(), "正在拉黑…");
			DfaceAPI.createBlacklists(getBaseContext(),
					new DfaceBaseHandler(this) {

						@Override
						protected void httpFinish(String msg,
								String baseUrl) {
							setBlack(true);
							if (null != user) {
								user.setBlackFlag(1);
								DfaceDBCaller
										.create(DBOperation.INSERT_OR_UPDATE_USER_RELATION)
										.call(user, myUserId,
												false);
							}
							ToastHelper.showToast(
									getApplicationContext(),
									R.string.info_add_black_success);
						}
					}, Globals.getId(), userId, "0");
		}
	}

	/**
	 * Same flow as addToBlackList, except that "1" is sent as the last request argument.
	 */
	private void addToBlackListAndReport() {
		if (blacktype == 3) {
			ToastHelper.showToast(getBaseContext(),
					"正在拉黑并举报…");
			DfaceAPI.createBlacklists(getBaseContext(),
					new DfaceBaseHandler(this) {

						@Override
						protected void httpFinish(String msg,
								String baseUrl) {
							setBlack(true);
							if (null != user) {
								user.setBlackFlag(1);
								DfaceDBCaller
										.create(DBOperation.INSERT_OR_UPDATE_USER_RELATION)
										.call(user, myUserId,
												false);
							}
							ToastHelper.showToast(
									getApplicationContext(),
									R.string.info_add_black_success);
						}
					}, Globals.getId(), userId, "1");
		}
	}

	/**
	 * Sends the removal whatever the current state. On reply, the state becomes not blacklisted
	 * and flag 0 is stored with the relation.
	 */
	private void removeFromBlackList() {
		ToastHelper.showToast(getBaseContext(), "正在取消黑名单…");
		DfaceAPI.deleteBlacklists(getBaseContext(),
				new DfaceBaseHandler(this) {

					@Override
					protected void httpFinish(String msg, String baseUrl) {
						setBlack(false);
						if (null != user) {
							user.setBlackFlag(0);
							DfaceDBCaller
									.create(DBOperation.INSERT_OR_UPDATE_USER_RELATION)
									.call(user, myUserId, false);
						}
						ToastHelper
								.showToast(getApplicationContext(),
										R.string.info_del_black_success);
					}
				}, Globals.getSelf().getId(), userId);
	}

	/**
	 * Fans and follow both positive show the mutual-follow text, follow alone shows the followed
	 * text, and anything else shows the add-follow text. A null user leaves the label unchanged.
	 */
	private void setFollowText(User u) {
		if (u != null) {
			if (u.getFans() > 0 && u.getFollow() > 0) {
				tvAddFllow.setText("互相关注");
			} else if (u.getFollow() > 0) {
				tvAddFllow.setText("已  关  注");
			} else {
				tvAddFllow.setText("+  关  注");
			}
		}
	}

	/**
	 * Maps true to 4 and false to 3. The user's flag and the menu are updated only when a user
	 * object exists.
	 */
	private void setBlack(boolean flag) {
		blacktype = (flag ? 4 : 3);
		if (user != null) {
			user.setBlackFlag((flag ? 1 : 0));
			supportInvalidateOptionsMenu();
		}
	}
	
	/**
	 * Asks for confirmation. On confirm it sends the unfollow request, and when the reply parses
	 * to a valid id it sets follow to 0, stores it and refreshes the label. The negative button
	 * just closes the dialog.
	 */
	protected void cancelFollowDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认取消对该用户的关注吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				if (null != user) {
					ToastHelper.showToast(getBaseContext(),
							R.string.info_unfollow_progress);
					DfaceAPI.deleteFollows(getApplicationContext(),
							new DfaceBaseHandler(UserInfoActivity.this) {

								@Override
								protected void httpFinish(String msg,
										String baseUrl) {
									String id = JSONHelper
											.parseDeleteFollow(msg);
									if (StringHelper.isValidate(id)) {
										if (null != user) {
											user.setFollow(0);
											DfaceDBCaller
													.create(DBOperation.INSERT_OR_UPDATE_USER_RELATION)
													.call(user, myUserId,
															false);
											setFollowText(user);
										}
										ToastHelper
												.showToast(
														getApplicationContext(),
														R.string.info_del_follow_success);
									}
								}
							}, Globals.getSelf().getId(), userId);
				}
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
	
	/**
	 * With async set, the last-page toast is posted to the UI thread from a new thread; otherwise
	 * it shows at once. Nothing shows when tip is false.
	 */
	private void completeRefresh(boolean tip, boolean async) {
		if (async) {
			new Thread() {
				public void run() {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (tip) {
								ToastHelper.showToast(getApplicationContext(),
										"已经是最后一页");
							}
						}
					});
				}
			}.start();
		} else {
			if (tip) {
				ToastHelper.showToast(getApplicationContext(), "已经是最后一页");
			}
		}
	}
	
	/**
	 * When the launching intent carries "RESULT" set to true, the user id and the current black,
	 * follow and fans values are returned with RESULT_OK before closing.
	 */
	@Override
	public void cancel() {
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		if (b.containsKey("RESULT")) {
			if (b.getBoolean("RESULT")) {
				intent.putExtra("userid", userId);
				if (null != user) {
					intent.putExtra("black", user.getBlackFlag());
					intent.putExtra("follow", user.getFollow());
					intent.putExtra("fans", user.getFans());
				}
				setResult(RESULT_OK, intent);
			}
		}
		super.cancel();
	}

	/**
	 * Single-row adapter for the base info tab, so the list keeps its header and shows one bottom
	 * view, which is inflated anew on each call.
	 */
	public class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View contentView, ViewGroup arg2) {
			LayoutInflater inflater = LayoutInflater
					.from(getApplicationContext());
			return inflater.inflate(R.layout.userinfo_baseinfo_bottom_view,
					null);
		}
	}

	/**
	 * Adapter for the photo strip; it also sizes the GridView so all photos sit in one row.
	 */
	class MAdapter extends BaseAdapter {
		List<String> mList;

		Context mContext;
		LayoutInflater mInflater;

		public MAdapter(Context c) {
			mContext = c;
			mInflater = LayoutInflater.from(mContext);
		}

		/**
		 * Null keeps the previous list and layout. The grid gets one column per photo and a width
		 * of count times (column width plus spacing). For example, 5 photos with 60 px columns and
		 * 8 px spacing give 340 px, which the HorizontalScrollView can then scroll.
		 */
		public void setData(List<String> list) {
			if (list != null) {
				mList = list;
				LayoutParams params = new LinearLayout.LayoutParams(
						mList.size() * ((int) getResources().getDimension(
								R.dimen.userinfo_grid_logo_col_width)+ (int) getResources().getDimension(R.dimen.userinfo_grid_logo_horizontal_spacing)),
						LayoutParams.WRAP_CONTENT);
				mGridView.setLayoutParams(params);
				mGridView.setColumnWidth((int) getResources().getDimension(
						R.dimen.userinfo_grid_logo_col_width));
				mGridView.setHorizontalSpacing((int) getResources()
						.getDimension(R.dimen.userinfo_grid_logo_horizontal_spacing));
				mGridView.setStretchMode(GridView.NO_STRETCH);
				mGridView.setNumColumns(mList.size());
			}
		}

		@Override
		public int getCount() {
			return mList != null ? mList.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Recycles item views through a ViewHolder kept in the view's tag, and draws each URL as a
		 * rounded logo.
		 */
		@Override
		public View getView(int arg0, View contentView, ViewGroup arg2) {

			ViewHolder holder;
			if (contentView == null) {
				holder = new ViewHolder();
				contentView = mInflater.inflate(R.layout.gridview_item, null);

				holder.mImg = (ImageView) contentView
						.findViewById(R.id.mImage);

			} else {
				holder = (ViewHolder) contentView.getTag();
			}

			DfaceImageLoader.getInstance().display(holder.mImg,
					mList.get(arg0), Type.ROUNDED_LOGO);
			contentView.setTag(holder);
			return contentView;
		}

	}

	static class ViewHolder {
		ImageView mImg;
	}

}
