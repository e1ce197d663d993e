/*
 * Shows nearby "hot" users filtered by a stored gender setting, fetching pages from a remote API
 * and caching them in the local database. onCreate seeds the gender setting, uses the cached hot
 * list to decide whether the first load shows a progress dialog, and wires navbar taps to toggle
 * the filter. request calls DfaceAPI.aroundme_hot_users only when a location is known, and the
 * reply arrives in httpFinish. httpFinish parses users on a background thread, writes them to the
 * database, then updates the list on the UI thread. The paging fields mPage, mPcount and mPageLast
 * are inherited, not declared here.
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

public class NewMsgListActivity extends UserlistCommActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Page size sent to the API; httpFinish compares the number of returned users against it
        // to detect the last page.
        mPcount = 28;
        // With no stored filter, default to the opposite of the user's own gender: a self gender
        // of "2" yields "1", any other value yields "2". The choice is saved through storeSetting.
        if (StringHelper.isInvalidate(Globals.getHotSex())) {
            Globals.setHotSex("2".equals(Globals.getSelf()
                    .getGender())? "1":"2");
            Globals.storeSetting(getApplicationContext());
        }
        super.onCreate(savedInstanceState);

        //是否第一次显示，如果是第一次显示，则显示加载的动画
        boolean firstLoadingShow = true;
        // The first load shows a progress dialog unless a location exists and the cached hot list
        // already has rows. Without a location a toast is shown and the flag stays true.
        if(LocManager.getInstance()
                .getLocation()!=null) {
            DfaceDBHelper mDBHelpler = DfaceDBHelper.getInstance(this
                    .getApplication());
            Cursor cursor = HotUserlist.getHotUserlist(mDBHelpler);
            if ( cursor!= null && cursor.getCount() > 0) {
                firstLoadingShow = false;
            }
            // The cursor is only needed for its row count, so it is closed at once.
            if (cursor != null) {
                cursor.close();
            }

        }else{
            ToastHelper.showToast(getApplication(), R.string.info_loction_no_finish);
        }

        // One listener serves both the navbar's more button and its centre text. When delay(500)
        // returns true it resets to page 1 and flips the filter: "2" switches to "1" via
        // showHotOfMale, and any other value, including "0", switches to "2" via showHotOfFemale.
        View.OnClickListener setClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewMsgListActivity.this.delay(500)) {
                    mPage = 1;
                    if (Globals.getHotSex()
                            .equals("2"))
                        showHotOfMale();
                    else
                        showHotOfFemale();
                }
            }
        };
        mNavBar.setBtnMoreOnClickListener(setClick);
        mNavBar.setCenterTxtOnClickListener(setClick);
        requestDataList(firstLoadingShow);
    }

    /**
     * Filter value "1" pairs with the male icon; the setting is saved before reloading so the
     * request and loader URI read the new value.
     */
    private void showHotOfMale() {
        Globals.setHotSex("1");
        mNavBar.setBtnMoreSrc(R.drawable.ic_male2x);
        Globals.storeSetting(this.getBaseContext());
        requestDataList();
    }

    private void showHotOfAll() {
        Globals.setHotSex("0");
        Globals.storeSetting(this.getBaseContext());
        requestDataList();
    }

    private void showHotOfFemale() {
        Globals.setHotSex("2");
        mNavBar.setBtnMoreSrc(R.drawable.ic_female2x);
        Globals.storeSetting(this.getBaseContext());
        requestDataList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getSupportMenuInflater().inflate(R.menu.hot, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The grid action toggles between list and grid, and the icon is set to the mode the next
        // tap will switch to.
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
    	// Type id 1 matches the id used when deleting and inserting hot-list rows in httpFinish.
    	LIST_TYPE = 1;
        mTYPEID = LIST_TYPE;
        mCursorUri = MySQLiteProvider.HOTUSERLIST_URI;
        mProgressTitleRes = R.string.info_hot_progress_title;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Example: loader id 1 with filter "2" appends all/1/gender/2 to HOTUSERLIST_URI.
        Uri uri = Uri.withAppendedPath(mCursorUri, "all/" + id + "/gender/"
                + Globals.getHotSex());
        return new CursorLoader(getApplication(), uri,
                null, null, null, null);
    }

    @Override
    protected void requestDataList() {

        Log.i(getClass().getSimpleName(), "mPage " + mPage + "mPcount "
                + mPcount);
        // The progress dialog is used only when neither pull-to-refresh view is mid-refresh, so a
        // pull gesture does not get a second indicator.
        if (listView != null && !listView.isRefreshing()
                && pullToRefreshGridView != null
                && !pullToRefreshGridView.isRefreshing()) {
            request(true);//加载状态为 带进度条的加载
        } else {
            request(false);//加载状态为显示没动画的加载
        }
    }
    /**
     * Initial-load path, where onCreate decides from the cache whether to show the dialog.
     */
    private void requestDataList(boolean firstLoadShow) {

        Log.i(getClass().getSimpleName(), "mPage " + mPage + "mPcount "
                + mPcount);
        request(firstLoadShow);
    }
    private void request(boolean showProgress) {

        if(showProgress) {
            // The dialog is created once and reused; back or an outside touch can cancel it.
            if (mProgressDialog == null) {
                mProgressDialog = ProgressDialog.show(this, null,
                        getString(mProgressTitleRes));
                mProgressDialog.setCancelable(true);
                mProgressDialog.setCanceledOnTouchOutside(true);
            } else if (!mProgressDialog.isShowing())
                mProgressDialog.show();
        }
        if(LocManager.getInstance()
                .getLocation()!=null) {
            DfaceAPI.aroundme_hot_users(getApplication(), getHandler(),
                    LocManager.getInstance()
                            .getLocation(), String.valueOf(mPage), String
                            .valueOf(mPcount), Globals.getHotSex());
        }
    }

    @Override
    protected void httpFinish(final String msg, String base_url) {
        // A parsed error means the server refused the request, so loading ends without touching
        // the list or the cache.
        ErrorInfo mErrorInfo = JSONHelper.parseError(msg);
        if (mErrorInfo != null) {
            loadOver();
            Log.e(getClass().getSimpleName(), msg);
        } else {

            // Parsing and database writes run off the UI thread; every view change is posted back
            // with runOnUiThread.
            new Thread() {
                @Override
                public void run() {
                    final List<User> mData = JSONHelper.parseUsers(msg);
                    // A null or empty result sets the empty-state text; an empty list still goes
                    // through the database calls and loadOver below.
                    if (mData == null || mData.isEmpty()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                noDataTextView
                                        .setText(R.string.loading_user_empty);
                            }
                        });
                    }
                    if (mData != null) {
                        final int size = mData.size();
                        // Only a non-empty first page clears the cached hot rows of type 1, so an
                        // empty refresh keeps the old cache and later pages add to it.
                        if (size > 0 && mPage == 1) {
                            HotUserlist.delHotListByTypeId(DfaceDBHelper
                                    .getInstance(NewMsgListActivity.this), 1);
                        }

                        // Users are stored in the hot list under type 1 with the "hot" tag, and
                        // their profile data is written separately.
                        DfaceDBCaller.create(
                                DBOperation.INSERT_OR_UPDATE_HOT_LIST_DB).call(
                                mData, 1, "hot");
                        DfaceDBCaller.create(
                                DBOperation.UPDATE_OR_INSERT_USERINFO_LIST)
                                .call(mData);
                        // Example: with mPcount 28, a reply of 15 users marks this page as the
                        // last.
                        if (size < mPcount) {
                            mPageLast = true;
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The adapter is only given data when users arrived; loadOver runs
                                // either way.
                                if (size > 0) {
                                    setUserList(mData);
                                }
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
            }.start();

        }
    }

}
