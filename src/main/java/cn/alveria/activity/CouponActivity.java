/*
 * Shows the signed-in user's coupons in a pull-to-refresh list with paging, lets the user use or
 * delete a coupon, and keeps the local database and the server in step. onCreate copies a stored
 * session into the global singletons, sends coupon states changed offline to the server, fills the
 * list from unused coupons in the database, and asks the server for page 1 of tab index 0 through
 * a programmatic refresh. Each server request carries its tab index and page number in a
 * CouponHandler. currentTempIndex is the tab asked for last and currentIndex the tab whose data is
 * shown; replies for any other tab are dropped. Using or deleting a coupon first changes its
 * database row, and the server is called only when a row changed; MyCouponCtrlHandler then writes
 * the server's answer back to the database.
 */
package cn.alveria.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.manager.Application;
import cn.alveria.activity.manager.BadgeManager;
import cn.alveria.activity.manager.LocManager;
import cn.alveria.adapter.CouponListAdapter;
import cn.alveria.data.repository.session.local.SessionLocalSource;
import cn.alveria.domain.account.Account;
import cn.alveria.entities.ErrorInfo;
import cn.alveria.entities.Loc;
import cn.alveria.entities.db.Coupon;
import cn.alveria.entities.db.CouponE;
import cn.alveria.entities.setting.AppStatusInfo;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.entities.setting.XmppInfo;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceDBCaller;
import cn.alveria.utils.DfaceDBCaller.DBPostCallback;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.DfaceUrl;
import cn.alveria.utils.Globals;
import cn.alveria.utils.anim.AnimHelper;
import cn.alveria.utils.connection.ConnectionHelper;
import cn.alveria.utils.img.ImageLoadingListener;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.sqlite.DBOperation;
import cn.alveria.utils.sqlite.DfaceDBHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.ActionBar.TabListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity implements OnClickListener, OnRefreshListener2<ListView>, OnItemClickListener, OnItemLongClickListener, TabListener {

	private PullToRefreshListView pullToRefreshCouponListView;
	private CouponListAdapter couponListAdapter;

	/**
	 * Page number per tab index 0..3, the same indexes that getCouponsList maps to statuses; it is
	 * set to 1 on refresh or tab select, raised by pull-up and lowered again when a request fails.
	 */
	private int[] pages = null;
	/**
	 * True when the last reply for that tab held fewer than pageCount coupons; it decides whether
	 * pull-up paging stays enabled.
	 */
	private boolean[] pageLast = null;
	/**
	 * Page size sent with every list request; a reply with 12 coupons is fewer than 20, so that
	 * tab is marked last.
	 */
	private int pageCount = 20;

	private String userJid;
	private String userId;
	private String shopId;

	/**
	 * Tab whose data the adapter holds; it stays -1 until the first list reply is accepted, and
	 * pull-up loads nothing while it is -1.
	 */
	private int currentIndex = -1;
	/**
	 * Tab asked for last; a list reply is accepted only if its index still equals this value.
	 */
	private int currentTempIndex = -1;
	private TextView emptyTextView;
	private Coupon currentClickCoupon;
	private Dialog couponUseWithHintDialog;

	// 使用确认对话框
	private Dialog useCouponDialog_dialog;
	private ImageView useCouponDialog_ivCoupon;
	private TextView useCouponDialog_tvCouponLoadInfo;
	private TextView useCouponDialog_couponSeqId;
	private TextView useCouponDialog_couponTime;
	private Dialog deleteDlg;

	// tab
	private String[] couponTypes;

	/**
	 * Set by getCouponListAndRefresh so that the refresh callback it triggers is handled as a
	 * page-1 reload, whichever direction the callback reports.
	 */
	private boolean manualRefreshing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_coupon);

		actionBar.setTitle("\u6211\u7684\u4f18\u60e0\u5238");
		pullToRefreshCouponListView = (PullToRefreshListView) findViewById(R.id.lvCoupon);
		pullToRefreshCouponListView.setOnRefreshListener(this);
		pullToRefreshCouponListView.setMode(Mode.PULL_FROM_START);
		pullToRefreshCouponListView.setOnItemClickListener(this);
		pullToRefreshCouponListView.getRefreshableView().setOnItemLongClickListener(this);
		pullToRefreshCouponListView.getFooterLayout().setPullLabel(getString(R.string.info_pulltorefresh_load_pullup));
		pullToRefreshCouponListView.getFooterLayout().setReleaseLabel(getString(R.string.info_pulltorefresh_load_release));
		couponListAdapter = new CouponListAdapter(this, pullToRefreshCouponListView.getRefreshableView(), null);
		AnimHelper.initListSwingBottomInAdapter(pullToRefreshCouponListView.getRefreshableView(), couponListAdapter);
		View v = createEmptyView("\u6b63\u5728\u52a0\u8f7d\u4f18\u60e0\u5238");
		emptyTextView = (TextView) v.findViewById(R.id.emptyDataTextView);
		pullToRefreshCouponListView.setEmptyView(v);
		// Reached through /coupon after the program's sign-in (/login): the older state takes that account.
		Account account = new SessionLocalSource(this).getSession();
		if (StringHelper.isNotEmpty(account.getSessionId())) {
			SelfInfo.getInstance().setId(account.getUserId());
			SessionID.getInstance().setSessionId(account.getSessionId());
		}
		userId = Globals.getId();
		userJid = Globals.getJid();
		shopId = XmppInfo.getInstance().getRoomId();
		// One page counter and one last-page flag per tab index 0..3.
		pages = new int[] {1, 1, 1, 1};
		pageLast = new boolean[] {false, false, false, false};

		// Pending local used or deleted states are sent before the list is fetched.
		syncCouponStatus();

		// Database coupons fill the list right away; the server reply replaces them once it
		// arrives.
		new AsyncGetTempCouponsList().execute(userJid);

		getCouponListAndRefresh(0);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		Tab tab = getSupportActionBar().newTab();
		tab.setText("未使用");
		tab.setTabListener(this);
		tab.setTag(CouponE.UNUSED);
		getSupportActionBar().addTab(tab);

		tab = getSupportActionBar().newTab();
		tab.setText("已使用");
		tab.setTabListener(this);
		tab.setTag(CouponE.USED);
		getSupportActionBar().addTab(tab);

		couponTypes = getResources().getStringArray(R.array.coupon_type);

		// Run on both create and destroy, so the badge is also updated for coupons stored while
		// the screen was open.
		updateAllCouponReaded();
	}

	private void updateAllCouponReaded() {

		// Marks the current user's coupons as read in the database; the badge update then recounts
		// them.
		DfaceDBCaller.create(DBOperation.UPDATE_COUPON_READED).call(Globals.getJid());
		BadgeManager.getInstance().update(this, BadgeManager.BadgeType.COUPON);
	}

	@Override
	protected void onDestroy() {
		updateAllCouponReaded();
		super.onDestroy();
	}

	private void getCouponListAndRefresh(int couponIndex) {
		// The tab only becomes pending here; the load itself starts from the refresh callback.
		currentTempIndex = couponIndex;
		pullToRefreshCouponListView.getRefreshableView().setSelection(0);
		manualRefreshing = true;
		// Puts the list into the refreshing state, which calls this activity's refresh listener;
		// onPullDownToRefresh then resets the page to 1 and requests the list.
		pullToRefreshCouponListView.setRefreshing(false);
	}

	private void getCouponsList(int couponIndex) {
		// Recorded as pending, so a tab select or a reload makes this the tab whose reply will be
		// accepted.
		currentTempIndex = couponIndex;
		Loc loc = LocManager.getInstance(this).getLocation();
		// Without a location fix the request is sent with 0, 0.
		float lat = 0;
		float lng = 0;
		if (loc != null) {
			lat = (float) loc.getLatitude();
			lng = (float) loc.getLongitude();
		}
		CouponE couponStatus = null;
		// Index 0 maps to DEFAULT, 1 to UNUSED, 2 to USED and 3 to UNACTIVE; an index outside 0..3
		// would throw when pages is read below.
		switch (couponIndex) {
		case 0:
			couponStatus = CouponE.DEFAULT;
			break;
		case 1:
			couponStatus = CouponE.UNUSED;
			break;
		case 2:
			couponStatus = CouponE.USED;
			break;
		case 3:
			couponStatus = CouponE.UNACTIVE;
			break;
		default:
			break;
		}
		// The handler keeps this index and page, so the reply is matched to its own tab and page
		// even if the user has switched tabs since.
		DfaceAPI.getCouponsList(getApplicationContext(), new CouponHandler(couponIndex, pages[couponIndex]), userId, couponStatus, shopId, pages[couponIndex], pageCount, lat, lng);
	}

	/**
	 * 登录时加载第一页优惠券并存入数据库
	 */
	public static void initCouponsListWhenLogin() {
		// Static and built on the application context, so it runs without this screen: it fetches
		// page 1 (20 coupons, DEFAULT status) for the global user and room.
		float lat = 0;
		float lng = 0;
		if (LocManager.getInstance(Application.getInstance().getApplicationContext()).getLocation() != null) {
			lat = (float) LocManager.getInstance(Application.getInstance().getApplicationContext()).getLocation().getLatitude();
			lng = (float) LocManager.getInstance(Application.getInstance().getApplicationContext()).getLocation().getLongitude();
		}

		DfaceAPI.getCouponsList(Application.getInstance(), new Handler() {
			@Override
			public void handleMessage(Message message) {
				switch (message.what) {
				// Only what 2, a reply with a body, is handled; an error body or any other code
				// leaves coupons_inited unset.
				case 2:
					String response = (String) message.obj;
					if (JSONHelper.parseError(response) != null) {
						break;
					}
					List<Coupon> list = JSONHelper.parseCouponsList(response);

					DfaceDBCaller.create(DBOperation.INSERT_OR_UPDATE_COUPON_LIST).call(list);
					AppStatusInfo info = AppStatusInfo.getInstance();
					// Stored only after the insert call, so the flag marks that page 1 was saved
					// once.
					info.setCoupons_inited(true);
					info.store();
					break;
				default:
					break;
				}
			}
		}, Globals.getId(), CouponE.DEFAULT, XmppInfo.getInstance().getRoomId(), 1, 20, lat, lng);
	}

	/**
	 * Removes, in place, each newList coupon whose non-empty id also appears in oldList, and
	 * returns the same list; e.g. new [A, B, C] and old [B, D] leave [A, C]. A null or empty list
	 * on either side returns newList unchanged.
	 */
	private List<Coupon> removeRepeatCoupons(List<Coupon> newList, List<Coupon> oldList) {
		if (newList != null && !newList.isEmpty() && oldList != null && !oldList.isEmpty()) {
			List<Coupon> repeatList = null;
			for (Coupon c1 : newList) {
				if (c1 != null) {
					String id1 = c1.getId();
					if (StringHelper.isEmpty(id1)) {
						continue;
					}
					for (Coupon c2 : oldList) {
						if (c2 != null && (id1.equals(c2.getId()))) {
							if (repeatList == null) {
								repeatList = new ArrayList<Coupon>();
							}
							repeatList.add(c1);
							break;
						}
					}
				}
			}

			// Matches are gathered first and removed afterwards, since removing from newList while
			// the loop above walks it would throw ConcurrentModificationException.
			if (repeatList != null && !repeatList.isEmpty()) {
				for (Coupon c : repeatList) {
					newList.remove(c);
				}
			}
		}
		return newList;
	}

	/**
	 * Created once per list request; it holds the tab index and page number that the reply belongs
	 * to.
	 */
	private class CouponHandler extends Handler {
		private int pageNumber;
		private int couponIndex;

		private CouponHandler(int couponIndex, int pageNumber) {
			this.pageNumber = pageNumber;
			this.couponIndex = couponIndex;
		}

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 2:
				final String msg = (String) message.obj;
				ErrorInfo error = JSONHelper.parseError(msg);
				if (error != null) {
					// 处理错误
					if (pageNumber > 1) {
						pages[couponIndex] = pageNumber - 1;
					}
					// Reverts the pending tab to the one whose data is actually shown, when this
					// reply is of the tab asked for last.
					if (couponIndex == currentTempIndex) {
						currentTempIndex = currentIndex;
					}
					loadOver();
				} else {
					String str;
					// The empty-list text is picked before parsing; indexes 0 and 1 share the same
					// text.
					switch (couponIndex) {
					case 0:
					case 1:
						str = "没有收到优惠券，你可以摇进现场试试看~";
						break;
					case 2:
						str = "没有已使用的优惠券";
						break;
					case 3:
						str = "没有未激活的优惠券";
						break;
					default:
						str = "没有优惠券";
						break;
					}

					emptyTextView.setText(str);
					// Parsing runs off the UI thread, the adapter is changed on the UI thread, and
					// the database write runs afterwards on the background thread.
					new Thread() {
						public void run() {
							final List<Coupon> list = JSONHelper.parseCouponsList(msg);

							runOnUiThread(new Runnable() {
								public void run() {
									// A reply for a tab other than the one asked for last (the
									// user switched tabs before it came) is dropped.
									if (couponIndex != currentTempIndex) {
										return;
									}
									// Page 1 replaces the list contents; later pages are appended.
									if (pageNumber == 1) {
										couponListAdapter.setDataList(list);
									} else {
										couponListAdapter.addDataList(list);
									}
									// The reply is accepted, so this tab becomes both the shown
									// and the pending tab.
									currentIndex = currentTempIndex = couponIndex;
									// With pageCount 20, a reply of 20 keeps paging on, while 19
									// marks the tab last; a null list also counts as not last.
									if (list != null && list.size() < pageCount) {
										pageLast[currentIndex] = true;
									} else {
										pageLast[currentIndex] = false;
									}
									if (list != null) {
										couponListAdapter.notifyDataSetChanged();
									}
									loadOver();
									if (list != null) {
										// Pull-up (BOTH) is offered only while more pages may
										// exist; a null list leaves the mode as it was.
										if (pageLast[currentIndex]) {
											pullToRefreshCouponListView.setMode(Mode.PULL_FROM_START);
										} else {
											pullToRefreshCouponListView.setMode(Mode.BOTH);
										}
									}
								}
							});
							// The database write happens even when the UI step dropped the reply
							// as belonging to another tab.
							DfaceDBCaller.create(DBOperation.INSERT_OR_UPDATE_COUPON_LIST).call(list);
						}
					}.start();
				}
				break;
			case 3:
			// What 3 and 100 are failures: the same page and tab rollback as an error reply, plus
			// a retry hint in the empty view.
			case 100:
				if (pageNumber > 1) {
					pages[couponIndex] = pageNumber - 1;
				}
				if (couponIndex == currentTempIndex) {
					currentTempIndex = currentIndex;
				}
				loadOver();
				emptyTextView.setText("优惠券加载失败，下拉刷新试试看");
				break;
			case 1:
				// What 1 only updates the empty-view text while the request is in progress.
				emptyTextView.setText("正在加载优惠券");
				break;
			}
		}
	}

	private void loadOver() {
		// Completes only an active refresh, so a load started by a tab select ends here without
		// any effect.
		if (pullToRefreshCouponListView.isRefreshing()) {
			pullToRefreshCouponListView.onRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelUseCouponBtn:
			if (useCouponDialog_dialog != null && useCouponDialog_dialog.isShowing() && !isFinishing()) {
				useCouponDialog_dialog.dismiss();
			}
			break;
		// The confirm button closes the dialog first; a coupon with a valid hint then asks for
		// input, and any other coupon is used at once.
		case R.id.confirmUseCouponBtn:
			if (useCouponDialog_dialog != null && useCouponDialog_dialog.isShowing() && !isFinishing()) {
				useCouponDialog_dialog.dismiss();
			}
			final String couponHint = currentClickCoupon.getHint();
			if (StringHelper.isValidate(couponHint)) {
				showCouponUseWithHintDialog();

			} else {
				useCoupon();
			}
			break;
		case R.id.btnLeft:
			// The left action bar button leaves through the base activity's cancel.
			CouponActivity.this.cancel();
			break;
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// While a programmatic refresh is pending, an up callback is treated as a reload of page
		// 1.
		if (manualRefreshing) {
			onPullDownToRefresh(refreshView);
		} else if (currentIndex >= 0) {
			pages[currentIndex]++;
			getCouponsList(currentIndex);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The pending tab, not the shown one, is reloaded, so a pending tab switch gets its page
		// 1. Both branches do the same load, and the manual branch also clears the flag.
		if (currentTempIndex >= 0) {
			if (manualRefreshing) {
				manualRefreshing = false;
				pages[currentTempIndex] = 1;
				getCouponsList(currentTempIndex);
			} else {
				pages[currentTempIndex] = 1;
				getCouponsList(currentTempIndex);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter index leaves out the list's header views.
		int i = position - pullToRefreshCouponListView.getRefreshableView().getHeaderViewsCount();
		currentClickCoupon = couponListAdapter.getItem(i);
		CouponE status = currentClickCoupon.getStatus();
		// Only an UNUSED coupon can be used; its state is read again from the database row.
		if (status == CouponE.UNUSED) {
			// 以数据库中的状态为准
			Cursor cursor = Coupon.getCouponByID(DfaceDBHelper.getInstance(getApplicationContext()), currentClickCoupon.getId());
			cursor.moveToFirst();
			Coupon c = Coupon.genCoupon(cursor);
			cursor.close();

			if (c != null && c.getStatus() == CouponE.UNUSED) {
				confirmUseDialog();
			} else {
				currentClickCoupon.setStatus(CouponE.USED);
				couponListAdapter.notifyDataSetChanged();
				ToastHelper.showToast(getApplicationContext(), "该优惠券不可用");
			}
		} else {
			ToastHelper.showToast(getApplicationContext(), "该优惠券已经使用");
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		int i = position - pullToRefreshCouponListView.getRefreshableView().getHeaderViewsCount();
		currentClickCoupon = couponListAdapter.getItem(i);
		showDeleteDialog();
		// Returns true so the long press is consumed and no item click follows it.
		return true;
	}

	/**
	 * The dialog is built once, and its listener reads currentClickCoupon when clicked, so it
	 * always acts on the coupon long-pressed last. OK sets the row to DELETE first, and only when
	 * a row changed does it notify the user, call the server and remove the coupon from the list.
	 */
	private void showDeleteDialog() {
		if (deleteDlg == null) {
			deleteDlg = new AlertDialog.Builder(this).setTitle(R.string.info_assure_delete).setMessage(R.string.info_coupon_assure_delete).setPositiveButton(R.string.btn_ok, new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// 删除
					DfaceDBCaller.create(DBOperation.UPDATE_COUPON_STATUS, new DBPostCallback() {

						@Override
						public void onPostExecute(Object obj) {
							Integer count = (Integer) obj;
							if (count != 0) {
								ToastHelper.showToast(getApplicationContext(), R.string.info_coupon_delete);

								DfaceAPI.couponDelete(getApplicationContext(), new MyCouponCtrlHandler(currentClickCoupon.getId(), MyCouponCtrlHandler.CTRL_TYPE_DELETE), currentClickCoupon.getId(), userId);
								couponListAdapter.removeData(currentClickCoupon);
								couponListAdapter.notifyDataSetChanged();
							}
						}
					}).call(currentClickCoupon.getId(), CouponE.DELETE, 2);

					dialog.cancel();
				}
			}).setNegativeButton(R.string.btn_cancel, new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
				}
			}).create();
		}

		if (deleteDlg != null && !deleteDlg.isShowing()) {
			deleteDlg.show();
		}
	}

	/**
	 * The dialog is built once and spans the full display width; its buttons route to onClick.
	 * Each showing fills it from currentClickCoupon.
	 */
	private void confirmUseDialog() {
		if (useCouponDialog_dialog == null) {
			useCouponDialog_dialog = new Dialog(this, R.style.dface_dialog);
			View convertView = getLayoutInflater().inflate(R.layout.dialog_confirm_use_coupon, null);

			// 修改优惠券item的样式
			View couponItemLayout = convertView.findViewById(R.id.couponItemLayout);
			couponItemLayout.setPadding(0, 0, 0, 0);
			useCouponDialog_dialog.setContentView(convertView);
			convertView.findViewById(R.id.llytCoupon).setBackgroundResource(R.drawable.bg_coupon_enable);
			useCouponDialog_ivCoupon = (ImageView) convertView.findViewById(R.id.ivCoupon);
			useCouponDialog_tvCouponLoadInfo = (TextView) convertView.findViewById(R.id.tvCouponLoadInfo);
			useCouponDialog_couponSeqId = (TextView) convertView.findViewById(R.id.couponSeqId);
			useCouponDialog_couponTime = (TextView) convertView.findViewById(R.id.couponTime);
			View useCouponDialog_confirmUseCouponBtn = convertView.findViewById(R.id.confirmUseCouponBtn);
			View useCouponDialog_cancelUseCouponBtn = convertView.findViewById(R.id.cancelUseCouponBtn);
			useCouponDialog_confirmUseCouponBtn.setOnClickListener(this);
			useCouponDialog_cancelUseCouponBtn.setOnClickListener(this);

			Window dialogWindow = useCouponDialog_dialog.getWindow();
			LayoutParams lp = dialogWindow.getAttributes();
			WindowManager wm = getWindowManager();
			lp.width = wm.getDefaultDisplay().getWidth();
			dialogWindow.setAttributes(lp);
			dialogWindow.setWindowAnimations(R.style.dface_dialog_animation);
		}
		CouponE status = currentClickCoupon.getStatus();
		String couponId = currentClickCoupon.getId();

		// 根据状态是否激活显示优惠券
		if (status == CouponE.UNUSED) {
			// 隐藏优惠券，显示加载状态
			useCouponDialog_ivCoupon.setVisibility(View.INVISIBLE);
			useCouponDialog_tvCouponLoadInfo.setVisibility(View.VISIBLE);
			useCouponDialog_tvCouponLoadInfo.setText("脸脸正在为您生成...\n" + currentClickCoupon.getCouponName());
			// 加载优惠券图片
			String url = DfaceUrl.getINIT_URL() + "/coupons/img.json?size=0&id=" + couponId;

			DfaceImageLoader.getInstance().display(useCouponDialog_ivCoupon, url, ImageWorker.Type.NORMAL, new ImageLoadingListener() {

				@Override
				public void onStart(String imageUri, View view) {
				}

				@Override
				public void onProgress(String imageUri, View view, int current, int total) {
				}

				@Override
				public void onSucceed(String imageUri, View view, Bitmap loadedBitmap) {
					// 显示优惠券隐藏加载状态
					useCouponDialog_tvCouponLoadInfo.setVisibility(View.GONE);
					useCouponDialog_ivCoupon.setVisibility(View.VISIBLE);
				}

				@Override
				public void onFailed(String imageUri, View view) {
					useCouponDialog_tvCouponLoadInfo.setVisibility(View.VISIBLE);
					useCouponDialog_ivCoupon.setVisibility(View.GONE);
				}

				@Override
				public void onCancelled(String imageUri, View view) {
				}
			});

		}

		useCouponDialog_couponSeqId.setText(currentClickCoupon.getSeqId());
		useCouponDialog_couponTime.setText(currentClickCoupon.getDateStr());

		if (!useCouponDialog_dialog.isShowing()) {
			useCouponDialog_dialog.show();
		}
	}

	/**
	 * The database row is set first with the room id and no input data; only when a row changed is
	 * the server told and the list entry marked USED. The server's answer is stored by
	 * MyCouponCtrlHandler.
	 */
	private void useCoupon() {
		DfaceDBCaller.create(DBOperation.USE_COUPON, new DBPostCallback() {

			@Override
			public void onPostExecute(Object obj) {
				Integer count = (Integer) obj;
				if (count != 0) {
					DfaceAPI.couponsUse(getApplicationContext(), new MyCouponCtrlHandler(currentClickCoupon.getId(), MyCouponCtrlHandler.CTRL_TYPE_USE), currentClickCoupon.getId(), null);
					currentClickCoupon.setStatus(CouponE.USED);
					couponListAdapter.notifyDataSetChanged();
				}
			}
		}).call(currentClickCoupon.getId(), XmppInfo.getInstance().getRoomId(), null, 2);
	}

	/**
	 * Asks for the text the coupon's hint requests; empty input only shows a toast. The text is
	 * stored with the database row and sent to the server as the coupon's use data.
	 */
	private void showCouponUseWithHintDialog() {
		if (couponUseWithHintDialog == null) {
			LayoutInflater factory = LayoutInflater.from(CouponActivity.this);
			View layout = factory.inflate(R.layout.dlg_with_hint, null);
			final EditText etMessage = (EditText) layout.findViewById(R.id.etMessage);
			couponUseWithHintDialog = new AlertDialog.Builder(CouponActivity.this).setView(layout).setTitle(currentClickCoupon.getHint()).setPositiveButton(R.string.btn_coupon_use, new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Editable editable = etMessage.getText();
					if (editable != null) {
						final String data = editable.toString();
						if (data == null || "".equals(data)) {
							ToastHelper.showToast(getApplicationContext(), R.string.info_input_needs);
						} else {
							DfaceDBCaller.create(DBOperation.USE_COUPON, new DBPostCallback() {

								@Override
								public void onPostExecute(Object obj) {
									Integer count = (Integer) obj;
									if (count != 0) {
										DfaceAPI.couponsUse(getApplicationContext(), new MyCouponCtrlHandler(currentClickCoupon.getId(), MyCouponCtrlHandler.CTRL_TYPE_USE), currentClickCoupon.getId(), data);
										currentClickCoupon.setStatus(CouponE.USED);
										couponListAdapter.notifyDataSetChanged();
									}
								}
							}).call(currentClickCoupon.getId(), XmppInfo.getInstance().getRoomId(), data, 2);

							couponUseWithHintDialog.cancel();
						}
					} else {
						ToastHelper.showToast(getApplicationContext(), R.string.info_input_needs);
					}
				}
			}).setNegativeButton(R.string.btn_coupon_use_notnow, new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
				}
			}).create();
		}
		// The dialog is built once and reused, so the title takes the tapped coupon's hint and the
		// input field is cleared each time it is shown.
		if (!couponUseWithHintDialog.isShowing()) {
			couponUseWithHintDialog.setTitle(currentClickCoupon.getHint());
			couponUseWithHintDialog.show();
			EditText etMessage = (EditText) couponUseWithHintDialog.findViewById(R.id.etMessage);
			etMessage.setText("");
			etMessage.requestFocus();
		}
	}

	/**
	 * Overrides dispatchMessage, so messages are handled directly: what 306 carries the coupon
	 * bitmap and shows it, while 3 and 100 show the load-info text in its place.
	 */
	private class MyCouponImageHandler extends Handler {
		private TextView tvCouponLoadInfo;
		private ImageView ivCoupon;

		public MyCouponImageHandler(ImageView ivCoupon, TextView tvCouponLoadInfo) {
			this.tvCouponLoadInfo = tvCouponLoadInfo;
			this.ivCoupon = ivCoupon;
		}

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 306:
				Bitmap bitmap = (Bitmap) msg.obj;
				ivCoupon.setImageBitmap(bitmap);
				ivCoupon.setVisibility(View.VISIBLE);
				tvCouponLoadInfo.setVisibility(View.GONE);
				break;
			case 3:
			case 100:
				tvCouponLoadInfo.setVisibility(View.VISIBLE);
				ivCoupon.setVisibility(View.GONE);
				break;
			}
		}
	}

	/**
	 * Runs only with a network connection. It reads coupons from the database and sends used and
	 * deleted ones to the server in two batch calls, then updates the sync count for every coupon
	 * read, whatever the server answers.
	 */
	private void syncCouponStatus() {
		if (ConnectionHelper.isNetworkConnected(getApplication())) {
			DfaceDBCaller.create(DBOperation.GET_COUPONS_BY_STATUS, new DBPostCallback() {

				@Override
				public void onPostExecute(Object obj) {
					List<Coupon> list = (List<Coupon>) obj;
					if (list != null && !list.isEmpty()) {
						StringBuffer usedCouponDataStr = new StringBuffer();
						StringBuffer deleteCouponId = new StringBuffer();
						List<String> usedIds = new ArrayList<String>();
						List<String> deleteIds = new ArrayList<String>();
						for (Coupon c : list) {
							String couponId = c.getId();
							if (c.getStatus() == CouponE.USED) {
								usedIds.add(couponId);
								// Each used coupon adds "id-shop-data,"; a coupon a1 used at shop
								// s9 without data adds "a1-s9-,".
								usedCouponDataStr.append(couponId).append("-");
								String useShopId = c.getUseShopId();
								if (StringHelper.isNotEmpty(useShopId)) {
									usedCouponDataStr.append(useShopId);
								}
								usedCouponDataStr.append("-");
								String useData = c.getUseData();
								if (StringHelper.isNotEmpty(useData)) {
									usedCouponDataStr.append(useData);
								}
								usedCouponDataStr.append(",");
							} else if (c.getStatus() == CouponE.DELETE) {
								deleteIds.add(couponId);
								// Deleted coupons add "id,", e.g. "d1,d2,".
								deleteCouponId.append(couponId).append(",");
							}
						}
						if (usedCouponDataStr != null && usedCouponDataStr.length() > 0) {
							// Drops the trailing comma, so "a1-s9-,b2--x," is sent as
							// "a1-s9-,b2--x".
							usedCouponDataStr = usedCouponDataStr.deleteCharAt(usedCouponDataStr.length() - 1);
							DfaceAPI.couponsBatchUse(getApplicationContext(), new SyncCouponStatusHandler(usedIds, SyncCouponStatusHandler.SYNC_TYPE_USE), usedCouponDataStr.toString());
						}
						if (deleteCouponId != null && deleteCouponId.length() > 0) {
							deleteCouponId = deleteCouponId.deleteCharAt(deleteCouponId.length() - 1);
							DfaceAPI.couponsBatchDelete(getApplicationContext(), new SyncCouponStatusHandler(deleteIds, SyncCouponStatusHandler.SYNC_TYPE_DELETE), deleteCouponId.toString());
						}

						DfaceDBCaller.create(DBOperation.BATCH_UPDATE_COUPON_SYNC_COUNT).call(list);
					}
				}
			}).call(null, 1);
		}
	}

	/**
	 * Stores the answer to a batch call: on success, used ids get a batch status update and
	 * deleted ids are removed from the database; error replies and failures leave the database
	 * untouched.
	 */
	private class SyncCouponStatusHandler extends Handler {
		public static final int SYNC_TYPE_USE = 0;
		public static final int SYNC_TYPE_DELETE = 1;

		private List<String> ids;
		private int syncType;

		public SyncCouponStatusHandler(List<String> ids, int syncType) {
			this.ids = ids;
			this.syncType = syncType;
		}

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 2:
				final String msg = (String) message.obj;
				ErrorInfo error = JSONHelper.parseError(msg);
				if (error == null) {
					if (syncType == SYNC_TYPE_USE) {
						DfaceDBCaller.create(DBOperation.BATCH_UPDATE_COUPON_STATUS).call(ids, null, 0);
					} else if (syncType == SYNC_TYPE_DELETE) {
						DfaceDBCaller.create(DBOperation.BATCH_DELETE_COUPON_BY_ID_LIST).call(ids);
					}
				}
				break;
			case 3:
			case 100:
				break;
			}
		}
	}

	/**
	 * Stores the server's answer for one coupon. A successful use updates the status with 0, a
	 * successful delete removes the row, and an error reply or a failure (what 3 or 100) updates
	 * the status with 1.
	 */
	private class MyCouponCtrlHandler extends Handler {
		public static final int CTRL_TYPE_USE = 0;
		public static final int CTRL_TYPE_DELETE = 1;
		private String couponId;
		private int ctrlType;

		public MyCouponCtrlHandler(String couponId, int ctrlType) {
			this.couponId = couponId;
			this.ctrlType = ctrlType;
		}

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 2:
				final String msg = (String) message.obj;
				ErrorInfo error = JSONHelper.parseError(msg);
				if (error == null) {
					if (ctrlType == CTRL_TYPE_USE) {
						DfaceDBCaller.create(DBOperation.UPDATE_COUPON_STATUS).call(couponId, null, 0);
					} else if (ctrlType == CTRL_TYPE_DELETE) {
						DfaceDBCaller.create(DBOperation.DEL_COUPON_BY_ID).call(couponId);
					}
				} else {
					DfaceDBCaller.create(DBOperation.UPDATE_COUPON_STATUS).call(couponId, null, 1);
				}
				break;
			case 3:
			case 100:
				DfaceDBCaller.create(DBOperation.UPDATE_COUPON_STATUS).call(couponId, null, 1);
				break;
			}
		}

	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft) {
		// The tag's code is used as the tab index, so it must be within 0..3. Page 1 is requested
		// directly, without the refresh state.
		int index = ((CouponE) tab.getTag()).getCode();
		pages[index] = 1;
		getCouponsList(index);
	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft) {

	}

	/**
	 * Reads up to 200 UNUSED coupons for the given jid off the UI thread.
	 */
	private class AsyncGetTempCouponsList extends AsyncTask<String, Void, List<Coupon>> {

		@Override
		protected List<Coupon> doInBackground(String... params) {
			String userJid = params[0];
			Cursor cursor = Coupon.getAllCouponByReceiverId(DfaceDBHelper.getInstance(getApplicationContext()), userJid, CouponE.UNUSED, 200);
			List<Coupon> list = Coupon.genCoupons(cursor);
			if (cursor != null) {
				cursor.close();
			}

			return list;
		}

		@Override
		protected void onPostExecute(List<Coupon> result) {
			// Fills the list only if it is still empty, so a server reply that arrived first is
			// not overwritten.
			if (couponListAdapter.getCount() == 0) {
				couponListAdapter.setDataList(result);
				couponListAdapter.notifyDataSetChanged();
			}
		}
	}

}
