/*
 * Shows a paged list of nearby users, filtered by a stored gender code, fetched from the server
 * around the current location and cached in a local table. onCreate picks a default gender code
 * and checks the cache to decide whether a progress dialog is needed. It then calls request, which
 * sends the location, page, page size and gender to DfaceAPI with the base class handler.
 * httpFinish parses the reply, rewrites the cache with type id 1 and hands the users to the UI
 * thread. onCreateLoader reads that cache back through a URI that carries the loader id and gender
 * code.
 */
package cn.alveria.activity;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import cn.alveria.R;
import cn.alveria.activity.manager.LocManager;
import cn.alveria.entities.ErrorInfo;
import cn.alveria.entities.User;
import cn.alveria.entities.db.HotUserlist;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceDBCaller;
import cn.alveria.utils.Globals;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.sqlite.DBOperation;
import cn.alveria.utils.sqlite.DfaceDBHelper;
import cn.alveria.utils.sqlite.MySQLiteProvider;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;

public class HotActivity extends UserlistCommActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Page size sent with every request and compared in httpFinish to detect the last page. It
		// is set before super.onCreate runs.
		mPcount = 28;
		// A default is chosen only when no valid code is stored. If the user's own gender is "2"
		// the filter becomes "1", otherwise "2". It is saved so later launches keep it.
		if (StringHelper.isInvalidate(Globals.getHotSex())) {
			Globals.setHotSex("2".equals(Globals.getSelf().getGender()) ? "1"
					: "2");
			Globals.storeSetting(getApplicationContext());
		}
		super.onCreate(savedInstanceState);
		
		boolean firstLoadingShow = true;
		// firstLoadingShow stays true unless a location is known and the cached hot list already
		// has rows. The cursor is used only for its count and is closed at once.
		if (LocManager.getInstance(this).getLocation() != null) {
			DfaceDBHelper dbOpenHelper = DfaceDBHelper
					.getInstance(getApplication());
			Cursor cursor = HotUserlist.getHotUserlist(dbOpenHelper);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					firstLoadingShow = false;
				}
				cursor.close();
			}
		} else {
			ToastHelper.showToast(getApplication(),
					R.string.info_loction_no_finish);
		}

		new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (HotActivity.this.delay(500)) {
					mPage = 1;
					if (Globals.getHotSex().equals("2")) {
						showHotOfMale();
					} else {
						showHotOfFemale();
					}

				}
			}
		};
		// For example, with a known location and cached rows, this passes false and the first load
		// shows no progress dialog.
		requestDataList(firstLoadingShow);
		getSupportActionBar().setTitle("附近的人");
	}

	/**
	 * Sets filter "1", restarts at page 1 and scrolls the list to the top so the new first page is
	 * not shown mid-scroll.
	 */
	private void showHotOfMale() {
		Globals.setHotSex("1");
		Globals.storeSetting(getBaseContext());
		mPage = 1;
		ListView list = listView.getRefreshableView();
		if (list != null) {
			list.setSelection(0);
		}
		requestDataList();
	}

	@SuppressWarnings("unused")
	private void showHotOfAll() {

		Globals.setHotSex("0");
		Globals.storeSetting(getBaseContext());
		mPage = 1;
		requestDataList();
	}

	private void showHotOfFemale() {

		Globals.setHotSex("2");
		Globals.storeSetting(getBaseContext());
		mPage = 1;
		ListView list = listView.getRefreshableView();
		if (list != null) {
			list.setSelection(0);
		}
		requestDataList();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.hot, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The grid action switches between list and grid, and its icon is set to show the mode it
	 * would switch to next.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.action_grid:
			if (!showListView) {
				showListView();
				item.setIcon(R.drawable.btn_user_grid);
			} else {
				showGridView();
				item.setIcon(R.drawable.btn_user_list);
			}
			break;
		case R.id.action_female:
			showHotOfFemale();
			break;
		case R.id.action_male:
			showHotOfMale();
			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void initListType() {
		// Type id 1 matches the id that httpFinish deletes and inserts, so the loader URI reads
		// the same rows.
		LIST_TYPE = 1;
		mTYPEID = 1;
		mCursorUri = MySQLiteProvider.HOTUSERLIST_URI;
		mProgressTitleRes = R.string.info_hot_progress_title;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
		// For example, loader id 0 with filter "2" gives HOTUSERLIST_URI + "/all/0/gender/2".
		Uri uri = mCursorUri;
		uri = Uri.withAppendedPath(uri, "all/" + i + "/gender/"
				+ Globals.getHotSex());
		return new CursorLoader(getApplication(), uri, null, null, null, null);
	}

	@Override
	protected void requestDataList() {
		Log.i(getClass().getSimpleName(), "mPage " + mPage + "mPcount "
				+ mPcount);
		// A progress dialog is shown only when both the list and grid views exist.
		if (listView != null && pullToRefreshGridView != null) {
			request(true);
		} else {
			request(false);
		}
	}

	private void requestDataList(boolean firstLoadShow) {
		Log.i(getClass().getSimpleName(), "mPage " + mPage + "mPcount "
				+ mPcount);
		request(firstLoadShow);
	}

	/**
	 * One dialog is created and reused, and the user can cancel it. The server is called only when
	 * a location is known.
	 */
	private void request(boolean showProgress) {
		if (showProgress) {
			if (mProgressDialog == null) {
				mProgressDialog = ProgressDialog
						.show(this, null, getString(mProgressTitleRes));
				mProgressDialog.setCancelable(true);
				mProgressDialog.setCanceledOnTouchOutside(true);
			} else {
				if (!mProgressDialog.isShowing())
					mProgressDialog.show();
			}
		}
		if (LocManager.getInstance(this).getLocation() != null)
			DfaceAPI.aroundme_hot_users(getApplication(), getHandler(),
					LocManager.getInstance(this).getLocation(),
					String.valueOf(mPage), String.valueOf(mPcount),
					Globals.getHotSex());

	}

	/**
	 * An error reply only ends loading. All other UI changes are posted through runOnUiThread.
	 */
	@Override
	protected void httpFinish(String msg, String base_url) {
		ErrorInfo error = JSONHelper.parseError(msg);
		if (error != null)// error
		{
			loadOver();
			Log.e(getClass().getSimpleName(), msg);
		} else {
			final List<User> mData = JSONHelper.parseUsers(msg);
			if (mData == null || mData.isEmpty())
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						noDataTextView
								.setText(R.string.loading_user_empty);
					}
				});
			if (mData != null) {
				final int size = mData.size();
				// The cached hot rows are cleared only on page 1 with a non-empty result. An empty
				// or failed refresh keeps the old cache, and later pages append to it.
				if (size > 0 && mPage == 1) {
					HotUserlist
							.delHotListByTypeId(
									DfaceDBHelper.getInstance(this),
									1);

				}
				DfaceDBCaller
						.create(DBOperation.INSERT_OR_UPDATE_HOT_LIST_DB)
						.call(mData, 1, "hot");

				DfaceDBCaller.create(
						DBOperation.UPDATE_OR_INSERT_USERINFO_LIST).call(mData);

				// For example, with mPcount 28 and 20 users returned, mPageLast becomes true and
				// no further pages are expected.
				if (size < mPcount)
					mPageLast = true;

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The list is updated only when users arrived, but loadOver always runs.
						if (size > 0)
							setUserList(mData);
						loadOver();
					}
				});
			} else
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadOver();
					}
				});
		}
	}
}
