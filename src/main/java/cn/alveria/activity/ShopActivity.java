/*
 * Shows the users found at one shop, taken from the "shopid" intent extra or from saved state. It
 * builds on the shared user list base class, with a page size of 28, a loader URI keyed by the
 * shop, and its own server request. On create it checks the local cache and shows a blocking
 * progress dialog only when nothing is cached. The server reply is parsed on a worker thread,
 * saved to the database, and then passed to setUserList on the UI thread.
 */
package cn.alveria.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;

import cn.alveria.R;
import cn.alveria.entities.ErrorInfo;
import cn.alveria.entities.User;
import cn.alveria.entities.db.HotUserlist;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceDBCaller;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.sqlite.DBOperation;
import cn.alveria.utils.sqlite.DfaceDBHelper;
import cn.alveria.utils.sqlite.MySQLiteProvider;
import cn.alveria.utils.string.StringHelper;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopActivity extends UserlistCommActivity {
    /**
     * Assigned to mPcount before super.onCreate, so every request and the page-end check use 28
     * rather than the base value of 20.
     */
    public static final int DEFAULT_USER_LIST_SIZE = 28;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.mPcount = DEFAULT_USER_LIST_SIZE;
        // shopid must be set before super.onCreate, because the base onCreate starts the loader
        // and onCreateLoader here builds its URI from shopid. Saved state is read only when the
        // intent carries no valid id.
        this.shopid = getIntent().getStringExtra("shopid");
        if (StringHelper.isInvalidate(this.shopid) && savedInstanceState != null) {
            this.shopid = savedInstanceState.getString("SHOP_ID");
        }
        super.onCreate(savedInstanceState);
        mNavBar.setLeftSrc(R.drawable.btn_navi_back);
        final DfaceDBHelper dbHelper = DfaceDBHelper.getInstance(getApplication());
        // This cursor is used only to test whether cached rows exist, so it is closed at once; the
        // loader reads the displayed data separately.
        Cursor cur = HotUserlist.getShopUserlist(dbHelper, shopid);
        // Only show the progress dialog when nothing is cached yet
        boolean firstLoadingShow = (cur == null || cur.getCount() <= 0);
        if (cur != null) {
            cur.close();
        }

        requestDataList(firstLoadingShow);
        getSupportActionBar().setTitle("现场的TA");

    }

    /**
     * @param context
     * @param shopid
     */
    public static void ShowShopActivity(Context context, String shopid) {
        // When shopid is not valid, nothing is started and the call returns silently.
        Map<String, Object> params = new HashMap<String, Object>();
        if (StringHelper.isValidate(shopid)) {
            params.put("shopid", shopid);
            context.startActivity(IntentHelper.newIntentWithParams(context, ShopActivity.class, params));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getSupportMenuInflater().inflate(R.menu.scene_ta, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_grid:

                // Each mode swap also flips showListView, and the icon is set to the other mode,
                // the one the next tap would switch to.
                if (!showListView) {

                    showListView();

                    item.setIcon(R.drawable.btn_user_grid);
                } else {

                    showGridView();
                    item.setIcon(R.drawable.btn_user_list);
                }

                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void httpFinish(final String msg, String base_url) {
        // If an error object can be parsed from the reply, the loading indicators are cleared and
        // nothing is saved.
        ErrorInfo error = JSONHelper.parseError(String.valueOf(msg));

        if (error != null) {// 有错误
            loadOver();
            Log.e(this.getClass().getSimpleName(), msg);
        } else { // 网络OK
            // Parsing and database writes run on a worker thread, and every view change is posted
            // back with runOnUiThread.
            new Thread() {

                @Override
                public void run() {
                    final List<User> mData = JSONHelper.parseUsers(String.valueOf(msg));
                    if (mData == null || mData.isEmpty()) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                noDataTextView.setText(R.string.loading_user_empty);
                            }
                        });
                    }
                    // save them to db
                    if (mData != null) {
                        final int size = mData.size();
                        // A non-empty first page removes the cached rows of type id 2 (the value
                        // of SHOP_USERS) before the insert, so a refresh replaces old entries
                        // instead of merging with them. Later pages only add rows.
                        if (size > 0 && mPage == 1) {
                            HotUserlist.delHotListByTypeId(DfaceDBHelper.getInstance(ShopActivity.this), 2);
                        }
                        DfaceDBCaller.create(DBOperation.INSERT_OR_UPDATE_HOT_LIST_DB).call(mData, 2, shopid);
                        DfaceDBCaller.create(DBOperation.UPDATE_OR_INSERT_USERINFO_LIST).call(mData);

                        if (size < mPcount) {// 当抓取的数据少于设置的数据时，停止上拉加载事件
                            mPageLast = true;
                        }
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (size > 0) {// 只有当抓取到的数据大于0的时候才更改数据
                                    setUserList(mData);
                                }
                                loadOver();
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                loadOver();
                            }
                        });
                    }
                }

            }.start();
        }
    }

    @Override
    protected void initListType() {
        this.LIST_TYPE = SHOP_USERS;
        this.mTYPEID = LIST_TYPE;
        mNavBar.setCenterTxt(R.string.info_shop_user);
        this.mCursorUri = MySQLiteProvider.SHOPUSERLIST_URI;
        this.mProgressTitleRes = R.string.info_shop_progress_title;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Overrides the base "all/<id>" form. For example, shopid "s1" gives mCursorUri/roomid/s1,
        // and the loader id is not used.
        Uri tempUri = Uri.withAppendedPath(mCursorUri, "roomid/" + shopid);
        return new CursorLoader(getApplication(), tempUri, null, null, null, null);
    }

    @Override
    protected void requestDataList() {
        // Called from the base class refresh paths. If either pull view is null, no progress
        // dialog is shown.
        Log.i(this.getClass().getSimpleName(), "mPage " + mPage + "mPcount " + mPcount);
        // Show the progress dialog only when no pull-to-refresh is in progress
        if (listView != null && !listView.isRefreshing() && pullToRefreshGridView != null && !pullToRefreshGridView.isRefreshing())
            request(true);
        else
            request(false);
    }

    /**
     * Used from onCreate, where the choice of dialog depends on the cache check rather than on
     * refresh state.
     */
    private void requestDataList(boolean firstLoadShow) {
        Log.i(this.getClass().getSimpleName(), "mPage " + mPage + "mPcount " + mPcount);
        request(firstLoadShow);
    }

    private void request(boolean showProgress) {
        if (showProgress) {
            // A single dialog is created and then reused. It can be cancelled, and loadOver
            // dismisses it whatever way the request ends.
            if (mProgressDialog == null) {

                mProgressDialog = ProgressDialog.show(this, null, getString(mProgressTitleRes));
                mProgressDialog.setCancelable(true);
                mProgressDialog.setCanceledOnTouchOutside(true);
            } else if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }
        // Page and count are sent as strings. For example, the second page gives "2" and "28".
        DfaceAPI.getShopUsers(getApplication(), getHandler(), shopid, String.valueOf(mPage), String.valueOf(mPcount));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written so that onCreate can recover the shop id when the activity is recreated without
        // its intent extra.
        outState.putString("SHOP_ID", shopid);
        super.onSaveInstanceState(outState);
    }

}
