/*
 * Shows one or more photos full screen in a swipeable pager and lets the user share, save or
 * (optionally) delete the current one. Callers use the static show methods, which join URL lists
 * into ';'-terminated strings and pass them as intent extras. onStart reads those extras back and
 * hands them to the pager. Page changes update the "n/total" title and the tracked current index.
 * A long press opens a "more" dialog, and the options menu offers the same share and save actions.
 */
package cn.alveria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.alveria.R;
import cn.alveria.cache.Cache;
import cn.alveria.entities.Photo;
import cn.alveria.entities.UserLogo;
import cn.alveria.ui.MultiImageViewPagerUI;
import cn.alveria.ui.indicator.CirclePageIndicator;
import cn.alveria.ui.indicator.PageIndicator;
import cn.alveria.utils.DfaceUtil;
import cn.alveria.utils.img.ImgHelper;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to its own pager for page changes. Every static launcher casts the calling Context to
 * Activity for the transition, so callers must be an Activity.
 */
public class LargeImgActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private MultiImageViewPagerUI multiImages;
	private int totalImgs;
	private String photo_id;

	/**
	 * Set from the "rightDelete" extra. It must be read in init before bindActions, which only
	 * wires the delete button when it is true.
	 */
	private boolean rightDelete;

	private PageIndicator pageIndicator;
	/**
	 * Starts at the "current" extra and is updated when scrolling settles, in
	 * onPageScrollStateChanged.
	 */
	private int currentImg;
	/**
	 * Request code used only when the viewer is opened with delete enabled. The result then
	 * carries "deleteIndex".
	 */
	public static final int REQUEST_FOR_RESULT = 1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// long overload so the ActionBarSherlock implementation handles the feature
		this.requestWindowFeature((long) Window.FEATURE_ACTION_BAR_OVERLAY);
		// The window feature is requested before super.onCreate sets the layout, because Android
		// rejects feature requests after content is set.
		super.onCreate(savedInstanceState, R.layout.activity_large_img);
		multiImages = (MultiImageViewPagerUI) findViewById(R.id.ivLargeImg);
		pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
		((CirclePageIndicator) pageIndicator).setStrokeColor(getResources().getColor(R.color.dface_white));
		((CirclePageIndicator) pageIndicator).setFillColor(getResources().getColor(R.color.dface_white));
		// init must run first so rightDelete is known when bindActions decides whether to attach
		// the delete listener.
		init();
		bindActions();
		getSupportActionBar().setDisplayShowTitleEnabled(false);// 隐藏标题的文本域
		// The action bar stays hidden; navigation goes through mNavBar, which onStart fades out.
		getSupportActionBar().hide();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.large_img, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Each menu item calls the same helper as the matching entry in the long-press dialog.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				cancel();
				break;
			case R.id.action_save_to_local:
				saveToLocal();
				break;
			case R.id.action_share_to_weixin_circle_of_friends:
				shareToWeixinCircleOfFriends();
				break;
			case R.id.action_share_to_weixin_friend:
				shareToWeixinFriend();
				break;
			case R.id.action_share_to:
				shareTo();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void init() {
		rightDelete = getIntent().getBooleanExtra("rightDelete", false);
		if (rightDelete) {
			mNavBar.setRightSrc(R.drawable.ic_delete_pressed);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideSoftKeyboard();// 隐藏软键盘
	}

	private void bindActions() {
		mNavBar.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		multiImages.setOnPageChangeListener(this);
		multiImages.setOnImageViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		// Returning true consumes the long press, so it does not also count as the tap that closes
		// the viewer.
		multiImages.setOnImageViewLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showMoreDialog(LargeImgActivity.this);
				return true;
			}
		});
		if (rightDelete) {
			mNavBar.setRightOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// The index is the pager's live position, so the caller deletes whichever
					// image is on screen, not the one it launched with.
					intent.putExtra("deleteIndex", multiImages.getCurrentItem());
					setResult(Activity.RESULT_OK, intent);
					cancel();
				}
			});
		}

	}

	private void showMoreDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("更多");
		builder.setItems(getResources().getStringArray(R.array.btn_largeimg_moreaction_menu),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The cases map by position to the entries of
						// R.array.btn_largeimg_moreaction_menu: 0 and 1 share to Weixin, 2 is
						// generic share, 3 saves. Reordering that array requires reordering these
						// cases. Indexes above 3 do nothing but still dismiss.
						switch (which) {
							case 0:
								shareToWeixinCircleOfFriends();
								break;
							case 1:
								shareToWeixinFriend();
								break;
							case 2:
								shareTo();
								break;
							case 3:
								saveToLocal();
								break;
						}
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * The current image is first written to the temporary cache path. If that gives an invalid
	 * path, a "cannot share now, try later" toast is shown instead of sharing.
	 */
	private void shareToWeixinCircleOfFriends() {
		String imagefile = multiImages.saveCurrentImg(Cache.getTmpImgFilePath());
		if (StringHelper.isInvalidate(imagefile)) {
			ToastHelper.showToast(getBaseContext(), "现在无法分享，请稍候再试");
		} else {
			// Differs from shareToWeixinFriend only by the final true argument.
			DfaceUtil.sendPhotoUrlToWeixin(LargeImgActivity.this, imagefile, multiImages.getCurrentImgUrl(), multiImages.getCurrentImgID(), true);
		}
	}

	private void shareToWeixinFriend() {
		String imagefile = multiImages.saveCurrentImg(Cache.getTmpImgFilePath());
		if (StringHelper.isInvalidate(imagefile)) {
			ToastHelper.showToast(getBaseContext(), "现在无法分享，请稍候再试");
		} else {
			DfaceUtil.sendPhotoUrlToWeixin(LargeImgActivity.this, imagefile, multiImages.getCurrentImgUrl(), multiImages.getCurrentImgID(), false);
		}
	}

	private void shareTo() {
		String imagefile = multiImages.saveCurrentImg(Cache.getTmpImgFilePath());
		if (StringHelper.isInvalidate(imagefile)) {
			ToastHelper.showToast(getBaseContext(), "现在无法分享，请稍候再试");
		} else {
			// Shares the saved temp file with a fixed caption and null for the first two message
			// fields.
			DfaceUtil.shareImageMsg(this, null, null, "脸脸分享", imagefile);
		}
	}

	/**
	 * Uses the pager's no-argument save. A null path means failure. On success the path is
	 * inserted into the success string and a media scan is requested, so the file shows up in the
	 * gallery.
	 */
	private void saveToLocal() {
		String path = multiImages.saveCurrentImg();
		if (path != null) {
			ToastHelper.showToast(getApplication(), String.format(getResources().getString(R.string.info_largeimg_save_success), path));
			ImgHelper.notifyPhotoScans(path, this);
		} else {
			ToastHelper.showToast(getApplication(), R.string.info_largeimg_save_failed);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Extras are read here rather than in onCreate. Missing "total" defaults to 1 and missing
		// "current" to 0. For example, showLargeImg passes neither, so the title reads "1/1".
		String smallUrl = getIntent().getStringExtra("smallUrl");
		String largeUrl = getIntent().getStringExtra("largeUrl");
		String photoids = getIntent().getStringExtra("photoids");
		totalImgs = getIntent().getIntExtra("total", 1);
		currentImg = getIntent().getIntExtra("current", 0);
		multiImages.setUrls(smallUrl, largeUrl, photoids, currentImg);
		// The dot indicator is attached only when the pager reports more than one image, so a
		// single photo shows no dots.
		if (multiImages.getImageCount() > 1) {
			pageIndicator.setViewPager(multiImages, currentImg);
		}
		photo_id = getIntent().getStringExtra("photo_id");
		updateTitle(currentImg);
		mNavBar.fadeOut(null, null);
	}

	/**
	 * The zero-based position becomes one-based; position 2 of 5 shows "3/5".
	 */
	private void updateTitle(int position) {
		mNavBar.setCenterTxt((position + 1) + "/" + totalImgs);
	}

	@Override
	public void cancel() {
		// The transition is overridden after finish so the slide-out animation applies to this
		// close.
		finish();
		setCloseAnim(this);
	}

	private static void setOpenAnim(Activity activity) {
		activity.overridePendingTransition(R.anim.slide_right_in_nomenu, R.anim.anim_nochange);
	}

	private static void setCloseAnim(Activity activity) {
		activity.overridePendingTransition(R.anim.anim_nochange, R.anim.slide_right_out);
	}

	/**
	 * Does nothing unless v is an ImageView that already has a drawable, so taps on images that
	 * have not loaded are ignored.
	 */
	public static void showLargeImg(Context from, View v, String smallUrl, String largeUrl, String photoids) {
		if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("smallUrl", smallUrl);
			params.put("largeUrl", largeUrl);
			params.put("photoids", photoids);
			from.startActivity(IntentHelper.newIntentWithParams(from, LargeImgActivity.class, params));
			setOpenAnim((Activity) from);
		}
	}

	public static void showLargeImg(Context from, String smallUrl, String largeUrl, String photoids) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("smallUrl", smallUrl);
		params.put("largeUrl", largeUrl);
		params.put("photoids", photoids);
		from.startActivity(IntentHelper.newIntentWithParams(from, LargeImgActivity.class, params));
		setOpenAnim((Activity) from);
	}

	/**
	 * Small and large URLs get the same joined string. For example, ["a","b"] becomes "a;b;" with
	 * total 2. A null list launches nothing.
	 */
	public static void showLargeImgs(Context from, int position, List<String> imageUrls, boolean rightDelete) {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuilder sb = new StringBuilder();
		if (imageUrls != null) {
			for (String imgUrl : imageUrls) {
				sb.append(imgUrl).append(";");
			}
			params.put("smallUrl", sb.toString());
			params.put("largeUrl", sb.toString());
			params.put("current", position);
			params.put("total", imageUrls.size());
			params.put("rightDelete", rightDelete);
			// With delete enabled, the viewer is started for a result so the caller receives
			// "deleteIndex" under REQUEST_FOR_RESULT.
			if (rightDelete) {
				((Activity) from).startActivityForResult(IntentHelper.newIntentWithParams(from, LargeImgActivity.class, params), REQUEST_FOR_RESULT);
			} else {
				from.startActivity(IntentHelper.newIntentWithParams(from, LargeImgActivity.class, params));
			}
			setOpenAnim((Activity) from);
		}
	}

	public static void showLargeImgs(Context from, int position, List<String> imageUrls) {
		showLargeImgs(from, position, imageUrls, false);
	}

	public static void showLargeImgs(Context from, int position, List<String> largeImageUrls, List<String> smallImageUrls) {
		// If the list sizes differ, the large URLs are used for both, so the thumbnail and full
		// list always line up. For example, 3 large and 2 small gives 3 of each.
		if (largeImageUrls.size() != smallImageUrls.size()) {
			smallImageUrls = largeImageUrls;
		}
		StringBuilder sb1 = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();
		for (String imgUrl : largeImageUrls) {
			sb1.append(imgUrl).append(";");
		}
		for (String imgUrl : smallImageUrls) {
			sb2.append(imgUrl).append(";");
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("smallUrl", sb2.toString());
		params.put("largeUrl", sb1.toString());
		params.put("current", position);
		params.put("total", largeImageUrls.size());
		from.startActivity(IntentHelper.newIntentWithParams(from, LargeImgActivity.class, params));
		setOpenAnim((Activity) from);
	}

	/**
	 * Also passes the user ids joined with ';' as "photoids". "current" must be a valid index,
	 * because users.get(current) supplies "photo_id".
	 */
	public static void showLargeImgs(Context from, List<UserLogo> users, int current) {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuilder sb1 = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();
		StringBuilder id = new StringBuilder();
		for (UserLogo user : users) {
			sb1.append(user.getLogo_thumb2()).append(";");
			sb2.append(user.getLogo()).append(";");
			id.append(user.getId()).append(";");
		}
		params.put("smallUrl", sb1.toString());
		params.put("largeUrl", sb2.toString());
		params.put("total", users.size());
		params.put("current", current);
		params.put("photoids", id.toString());
		params.put("photo_id", users.get(current).getId());
		from.startActivity(IntentHelper.newIntentWithParams(from, LargeImgActivity.class, params));
		setOpenAnim((Activity) from);
	}

	/**
	 * Unlike the UserLogo variant, no "photoids" or "photo_id" extras are set.
	 */
	public static void showUserLargeImgs(Context from, List<Photo> photos, int current) {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuilder sb1 = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();
		for (Photo photo : photos) {
			sb1.append(photo.getLogo_thumb2()).append(";");
			sb2.append(photo.getLogo()).append(";");
		}
		params.put("smallUrl", sb1.toString());
		params.put("largeUrl", sb2.toString());
		params.put("total", photos.size());
		params.put("current", current);
		from.startActivity(IntentHelper.newIntentWithParams(from, LargeImgActivity.class, params));
		setOpenAnim((Activity) from);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		updateTitle(position);
	}

	/**
	 * currentImg is synced only once scrolling is idle, so intermediate pages during a fling are
	 * not recorded.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE && currentImg != multiImages.getCurrentItem()) {
			currentImg = multiImages.getCurrentItem();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
}
