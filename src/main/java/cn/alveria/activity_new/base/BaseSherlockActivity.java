/*
 * Shared base activity that sets the main layout and action bar, builds an overflow menu whose
 * "me" item shows the user's name and a round avatar, and sends menu picks to other screens. The
 * avatar bitmap is cached in mBmpMyLogo. Loading it, or fetching the profile, ends in
 * supportInvalidateOptionsMenu, which reruns onPrepareOptionsMenu to apply the result. A coupon
 * badge observer is subscribed in onResume and removed in onPause. Its count, kept in dataCount,
 * picks the coupon icon. Subclasses change layout and data through initViews and initData, which
 * onCreate calls in that order.
 */
package cn.alveria.activity_new.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import cn.alveria.R;
import cn.alveria.activity.BaseActivity;
import cn.alveria.activity.CouponActivity;
import cn.alveria.activity.MeActivity;
import cn.alveria.activity.ShareWebViewActivity;
import cn.alveria.activity.manager.BadgeManager;
import cn.alveria.activity_new.MyPhotoWallActivity;
import cn.alveria.activity_new.SearchShopsActivity;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.DfaceUrl;
import cn.alveria.utils.Globals;
import cn.alveria.component.router.Router;
import cn.alveria.utils.emoji.EmojiParseMsgUtil;
import cn.alveria.utils.img.ImageLoadingListener;
import cn.alveria.utils.img.ImgHelper;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.logs.LogHelper;
import cn.alveria.utils.packages.PackagesHelper;
import cn.alveria.utils.string.StringHelper;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.HashMap;
import java.util.Map;

public class BaseSherlockActivity extends BaseActivity {

	/**
	 * Last coupon count from the badge observer, kept so onPrepareOptionsMenu can reapply it when
	 * the menu is rebuilt.
	 */
	private int dataCount;

	private MenuItem couponMenuItem;
	private MenuItem meMenuItem;
	/**
	 * Menu saved by onPrepareOptionsMenu so onKeyUp can open the action_base item; it stays null
	 * until the menu is first prepared.
	 */
	private com.actionbarsherlock.view.Menu mainMenu;

	/**
	 * Result of the profile fetch started when no avatar URL is known. While it stays null, each
	 * menu preparation without a URL starts another fetch.
	 */
	private SelfInfo selfFirst = null;
	private MenuItem baseMenu = null;

	/**
	 * Rounded avatar bitmap; once set, menu preparation uses it directly instead of loading again.
	 */
	private Bitmap mBmpMyLogo = null;

	private String mBmpMyLogoUrl = null;

	/**
	 * The layout is set before the action bar is configured, and initData runs last so subclass
	 * data setup sees both ready.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initActionBar();
		initData();
		getSupportActionBar().setDisplayShowCustomEnabled(true);
	}

	/**
	 * Hook for subclasses; the default uses the shared main layout.
	 */
	protected void initViews() {
		setContentView(R.layout.new_activity_main);

	}

	protected void onStart() {
		// If the first profile photo is not the stored URL, it becomes the avatar source and the
		// cached bitmap is dropped so the new image gets loaded.
		String[] photo8 = SelfInfo.getInstance().getArray8Poto();
		if (photo8 != null && photo8.length > 0) {
			if (mBmpMyLogoUrl != photo8[0]) {
				mBmpMyLogoUrl = photo8[0];
				mBmpMyLogo = null;
				setUserLogo(mBmpMyLogoUrl);
			}
		}
		super.onStart();
	};

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		mainMenu = menu;
		// The coupon icon is also refreshed here, so a rebuilt menu shows the stored count.
		updateTabView(dataCount);

		SelfInfo self = SelfInfo.getInstance();
		// The name is converted to HTML with emoji support (size argument 16) before it becomes
		// the item title.
		meMenuItem
				.setTitle(EmojiParseMsgUtil.convetToHtml(self.getName(), this, 16));

		if (mBmpMyLogo != null) {
			meMenuItem.setIcon(new BitmapDrawable(getResources(), mBmpMyLogo));
		} else {

			// The avatar URL is the first valid one of: logo_thumb2, the first array8 photo,
			// logo_thumb, then logo.
			String logo_url = self.getLogo_thumb2();
			if (StringHelper.isInvalidate(logo_url)) {
				String[] photo8 = self.getArray8Poto();
				if (photo8 != null && photo8.length > 0) {
					logo_url = photo8[0];
				}
			}
			if (StringHelper.isInvalidate(logo_url)) {
				logo_url = self.getLogo_thumb();
			}
			if (StringHelper.isInvalidate(logo_url)) {
				logo_url = self.getLogo();
			}

			// With no URL at all, the profile is fetched and stored through parseAndUpdateSelf,
			// and the menu is invalidated so this method runs again with the new data.
			if (StringHelper.isInvalidate(logo_url)) {
				if (selfFirst == null) {
					DfaceAPI.getSelfUserInfo(this, new DfaceBaseHandler(this) {

						@Override
						protected void httpFinish(String msg, String baseUrl) {
							selfFirst = JSONHelper.parseAndUpdateSelf(msg);
							supportInvalidateOptionsMenu();
						}
					}, Globals.getId());

				}

			} else {
				// Remembers the URL and starts the load; the bitmap is applied later, when the
				// menu is invalidated.
				mBmpMyLogoUrl = logo_url;
				setUserLogo(mBmpMyLogoUrl);
			}
		}

		return true;
	}

	/**
	 * Sets the cached bitmap as the icon, or loads the URL and rounds the result. On success,
	 * supportInvalidateOptionsMenu reruns onPrepareOptionsMenu, which then finds mBmpMyLogo set
	 * and uses it. A load that gives no bitmap changes nothing.
	 */
	private void setUserLogo(final String url) {
		if (mBmpMyLogo != null) {
			meMenuItem.setIcon(new BitmapDrawable(getResources(), mBmpMyLogo));
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DfaceImageLoader.getInstance().load(url,
							new ImageLoadingListener() {
								@Override
								public void onSucceed(String imageUri,
										View view, Bitmap loadedBitmap) {
									if (null != loadedBitmap) {
										mBmpMyLogo = ImgHelper
												.toRoundBitmap(loadedBitmap);
										supportInvalidateOptionsMenu();
										Log.v("ImageLoader",
												"setUserLogo  supportInvalidateOptionsMenu "
														+ mBmpMyLogo);
									}
									super.onSucceed(imageUri, view,
											loadedBitmap);
								}
							});
				}
			});

		}
	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		// The items are cached here because onPrepareOptionsMenu and updateTabView use them, and
		// onPrepareOptionsMenu needs meMenuItem to be set.
		getSupportMenuInflater().inflate(R.menu.base, menu);

		couponMenuItem = menu.findItem(R.id.action_coupon);

		baseMenu = menu.findItem(R.id.action_base);

		meMenuItem = menu.findItem(R.id.action_me);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Hides the title and the home/up button, shows the app logo and uses standard navigation.
	 */
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setHomeButtonEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setLogo(R.drawable.ic_logo);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	}

	protected void initData() {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_search:
			search();
			break;
		case R.id.action_me:
			startActivity(IntentHelper.newIntent(this, MeActivity.class));
			break;
		case R.id.action_settings:
			Router.getInstance().createRequest("/settings").open(this);
			break;

		case R.id.action_help:
			Map<String, Object> helpparams = new HashMap<String, Object>();
			// The help URL is the base init URL plus /help/index, with the APK version as ver;
			// adapt is passed as true to the web view screen.
			helpparams.put("url",
					DfaceUrl.getINIT_URL() +

					"/help/index?ver="
							+ PackagesHelper.getApkVersion());
			helpparams.put("title", getString(R.string.set_help_help_title));
			helpparams.put("adapt", true);
			startActivity(IntentHelper.newIntentWithParams(this,
					ShareWebViewActivity.class, helpparams));
			break;
		case R.id.action_about:
			Map<String, Object> helpparams2 = new HashMap<String, Object>();
			helpparams2.put("url", "http://alveria.cn/introduce.html");
			helpparams2.put("title", "关于脸脸");
			helpparams2.put("adapt", true);
			startActivity(IntentHelper.newIntentWithParams(this,
					ShareWebViewActivity.class, helpparams2));
			break;
		case R.id.action_coupon:
			startActivity(IntentHelper.newIntent(this, CouponActivity.class));
			break;
		case R.id.action_footprint:
			startActivity(IntentHelper.newIntent(this, MyPhotoWallActivity.class));
			break;
		case R.id.action_place:
			Router.getInstance().createRequest("/myCollection").open(this);
			break;

		}
		// Every item, handled or not, is still passed to the superclass, and that result is
		// returned.
		return super.onOptionsItemSelected(item);
	}

	private void search() {
		Intent intent = new Intent(this, SearchShopsActivity.class);

		this.startActivity(intent);
	}

	@Override
	protected void onResume() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		super.onResume();
		// Subscribes to coupon badge counts while the screen is visible, then invalidates the menu
		// so the name, avatar and coupon icon refresh.
		sub();
		supportInvalidateOptionsMenu();
	}

	@Override
	protected void onPause() {
		// Unsubscribes before pausing. getCountObserver returns the same instance that sub
		// registered, so that instance is the one removed.
		unsub();
		super.onPause();
	}

	private void sub() {
		BadgeManager.getInstance().sub(getCountObserver(),
				BadgeManager.BadgeType.COUPON);
	}

	private void unsub() {
		BadgeManager.getInstance().unsub(getCountObserver(),
				BadgeManager.BadgeType.COUPON);
	}

	private BadgeManager.CountObserver observer;

	/**
	 * Created lazily once and reused, so sub and unsub always pass the same object.
	 */
	private BadgeManager.CountObserver getCountObserver() {
		if (observer == null) {
			observer = new BadgeManager.CountObserver() {
				@Override
				public void onDataChanged(final int count) {
					// The update is posted to the UI thread because it changes a menu icon.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							LogHelper.d("debug", "update coupon count - "
									+ count);
							// Stores the count and updates the coupon icon at once.
							dataCount = count;
							updateTabView(count);
						}
					});
				}
			};
		}
		return observer;
	}

	/**
	 * Uses the red coupon icon for any count above zero and the plain one for zero or less. Does
	 * nothing until onCreateOptionsMenu has set couponMenuItem.
	 */
	private void updateTabView(int count) {
		if (couponMenuItem != null) {
			couponMenuItem
					.setIcon(count > 0 ? R.drawable.ic_coupon_red
							: R.drawable.ic_coupon);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The hardware menu key opens the action_base item when the prepared menu contains it;
		// other keys, or a missing item, go to the superclass.
		if (keyCode == android.view.KeyEvent.KEYCODE_MENU && mainMenu != null
				&& mainMenu.findItem(R.id.action_base) != null) {
			mainMenu.performIdentifierAction(R.id.action_base, 0);
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
}
