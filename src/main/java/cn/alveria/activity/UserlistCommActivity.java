/*
 * Abstract base for screens that show users in a pull-to-refresh list or grid, with a button to
 * switch between the two. Cached rows reach the screen through a cursor loader, while server pages
 * are requested by the subclass's requestDataList and merged in through setUserList. Both adapters
 * share the userList reference. Paging state lives in mPage, mPcount and mPageLast. A subclass
 * must implement initListType to set the list type, loader id and cursor URI, because onCreate
 * calls it before initLoader.
 */
package cn.alveria.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity_new.MyDefaultListActivity;
import cn.alveria.adapter.UserGridViewAdapter;
import cn.alveria.adapter.UserListAdapter;
import cn.alveria.entities.User;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.Globals;
import cn.alveria.utils.anim.AnimHelper;
import cn.alveria.utils.img.PauseOnScrollListener;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.sqlite.MySQLiteProvider;
import cn.alveria.utils.toast.ToastHelper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class UserlistCommActivity extends MyDefaultListActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener, LoaderManager.LoaderCallbacks<Cursor> {
    public final class ViewHolder {
        public String uid;
        public TextView title;
        public TextView last;
        public TextView age;
        public ImageView img_gender;
        public ImageView img_jobtype;
        public ImageView img_qq;
        public ImageView img_weibo;
        public ImageView img_photos;
    }

    /**
     * List type constants, also used as the loader id and as the type id in the cursor URI.
     */
    protected static final int HOT_USERS = 1;
    protected TextView noDataTextView;
    protected static final int SHOP_USERS = 2;
    protected UserListAdapter listImgViewAdapter = null;
    /**
     * Pages are numbered from 1. Page 1 replaces the shown data, and any later page is appended to
     * it.
     */
    protected int mPage = 1;
    protected int mPcount = 20;

    protected PullToRefreshGridView pullToRefreshGridView = null;
    protected GridView gridImgView = null;
    protected UserGridViewAdapter gridImgViewAdapter = null;

    protected int LIST_TYPE = HOT_USERS;
    protected String shopid = null;
    protected String mTableName = null;
    protected int mTYPEID = HOT_USERS;
    /**
     * Default cache URI; subclasses replace it in initListType.
     */
    protected Uri mCursorUri = MySQLiteProvider.HOTUSERLIST_URI;
    protected int mProgressTitleRes = R.string.info_hot_progress_title;

    /**
     * -1 means not yet computed. getPages computes it once and then returns the stored value.
     */
    private int mGridPages = -1;

    /**
     * True while the list is visible and false while the grid is visible. The view switch methods
     * flip it instead of assigning it.
     */
    protected boolean showListView = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_hot_list_grid, R.layout.listitem_hot_friend);
        Log.v(getLocalClassName(), "onCreate");
        // Must run before initLoader, which reads mTYPEID here and, through onCreateLoader,
        // mCursorUri.
        initListType();

        // The adapter is created before the loader starts, so onLoadFinished has an adapter to
        // fill.
        listImgViewAdapter = new UserListAdapter(this, R.layout.listitem_hot_friend, null, false);

        getSupportLoaderManager().initLoader(mTYPEID, null, this);
        bindActions();
        // Comes after bindActions, because that is where listView is looked up.
        AnimHelper.initListSwingBottomInAdapter(listView.getRefreshableView(), listImgViewAdapter);
        View empty = createEmptyView(R.string.loading_user);
        noDataTextView = (TextView) empty.findViewById(R.id.emptyDataTextView);
        listView.setEmptyView(empty);
    }

    /**
     * Estimates a row count from the screen size and limits it so that mPcount * rows lies between
     * 30 and 100. For example, a 720x1280 screen with mPcount 20 gives pageWidth 612, ngh about
     * 8.37, hlist about 41.5 and round(2.07) = 2, so 40 passes both bounds. With mPcount 28,
     * round(1.48) = 1 gives 28 < 30, and 30 / 28 in integer division gives 1 again.
     */
    protected int getPages() {
        if (mGridPages < 0) {
            double pageWidth = Globals.nScreenWidth * 0.85;
            double nw = 1d;
            if (0 < pageWidth) {
                double ngh = Globals.nScreenHeight / (pageWidth / 4);
                nw = 2 + ngh;
            }
            double hlist = 4d * nw;
            long nRows = Math.round(hlist / mPcount);
            if (mPcount * nRows < 30) {
                nRows = 30 / mPcount;
            }
            if (mPcount * nRows > 100) {
                nRows = 100 / mPcount;
            }
            mGridPages = (int) nRows;
        }

        return mGridPages;
    }

    @Override
    protected void httpFinish(final String msg, String base_url) {

        // The base version only stops the indicators; subclasses parse the reply themselves.
        loadOver();
    }

    @Override
    protected void httpError(String msg, String base_url) {
        ToastHelper.showToast(getApplicationContext(), "网络不给力，加载数据失败，请重试！");
        // Undoes the mPage++ from a pull to the end, so the next pull asks for the same page
        // again. For example, a failed page 3 leaves mPage at 2.
        stepPageBack();
        loadOver();
    }

    @Override
    protected void HttpNetworkError(String error, String base_url) {
        stepPageBack();
        loadOver();
    }

    /**
     * Never goes below 1, because a failed first page has nothing to undo.
     */
    private void stepPageBack() {
        if (mPage > 1)
            mPage--;
    }

    private void bindActions() {
        listView = (PullToRefreshListView) findViewById(R.id.lvMenuAndList);
        lvMenuAndList = listView.getRefreshableView();
        lvMenuAndList.setOnItemClickListener(this);

        mNavBar.setBtnRightVisibility(View.VISIBLE);
        // The navigation bar button uses the same toggle as the subclass menu item.
        mNavBar.setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!showListView)
                    showListView();
                else
                    showGridView();
            }
        });

        pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.app_grid);

        gridImgView = pullToRefreshGridView.getRefreshableView();
        gridImgView.setOnItemClickListener(this);
        // Image loading is throttled while the grid scrolls; the list gets the same listener
        // below.
        gridImgView.setOnScrollListener(new PauseOnScrollListener(DfaceImageLoader.getInstance(), false, true));

        // Both pull views show the same last-updated time, taken when the views are bound.
        String label = DateUtils.formatDateTime(getApplicationContext(), Globals.getCurrentOffsetTime(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        pullToRefreshGridView.getHeaderLayout().setLastUpdatedLabel(label);
        pullToRefreshGridView.getHeaderLayout().setPullLabel("下拉刷新…");
        pullToRefreshGridView.getHeaderLayout().setReleaseLabel("放开以刷新…");
        pullToRefreshGridView.getFooterLayout().setPullLabel("上拉获取更多...");
        pullToRefreshGridView.getFooterLayout().setReleaseLabel("放开获取更多...");

        // Both pull views share this activity as their refresh listener, so onRefresh serves the
        // list and the grid alike.
        pullToRefreshGridView.setOnRefreshListener(this);

        listView.getHeaderLayout().setLastUpdatedLabel(label);
        listView.getHeaderLayout().setPullLabel("下拉刷新…");
        listView.getHeaderLayout().setReleaseLabel("放开以刷新…");
        listView.getFooterLayout().setPullLabel("上拉获取更多...");
        listView.getFooterLayout().setReleaseLabel("放开获取更多...");

        listView.setOnRefreshListener(this);
        listView.setOnScrollListener(new PauseOnScrollListener(DfaceImageLoader.getInstance(), false, true));

    }

    /**
     * Because showListView is flipped rather than set to true, callers call this only while the
     * grid is showing.
     */
    protected void showListView() {
        listView.setVisibility(View.VISIBLE);
        lvMenuAndList.setVisibility(View.VISIBLE);
        pullToRefreshGridView.setVisibility(View.INVISIBLE);
        gridImgView.setVisibility(View.INVISIBLE);
        // The reference comparison skips a reload when the list adapter already holds the current
        // userList.
        if (listImgViewAdapter != null
                && listImgViewAdapter.getDataList() != userList) {
            listImgViewAdapter.setDataList(userList);
            listImgViewAdapter.notifyDataSetChanged();

        }
        showListView = !showListView;
    }

    protected void showGridView() {
        mNavBar.setRightSrc(R.drawable.btn_user_list);

        listView.setVisibility(View.INVISIBLE);
        lvMenuAndList.setVisibility(View.INVISIBLE);
        pullToRefreshGridView.setVisibility(View.VISIBLE);
        gridImgView.setVisibility(View.VISIBLE);

        // The grid adapter is built the first time the grid is shown, and later shows only swap in
        // the current list.
        if (gridImgViewAdapter == null) {
            gridImgViewAdapter = new UserGridViewAdapter(this, userList);

            AnimHelper.initGridAlphaInAdapter(gridImgView, gridImgViewAdapter);
        } else if (gridImgViewAdapter.getDataList() != userList) {
            gridImgViewAdapter.setDataList(userList);
            gridImgViewAdapter.notifyDataSetChanged();
        }

        // With no data in memory, the loader is restarted so the grid can fill from the cache.
        if (userList == null || userList.isEmpty())
            getSupportLoaderManager().restartLoader(LIST_TYPE, null, this);
        showListView = !showListView;
    }

    protected abstract void initListType();

    protected abstract void requestDataList();

    /**
     * mPage is set to 1 before the multiply, so the count sent equals mPcount. requestDataList
     * reads both values while building the request. mPcount is restored straight after, and mPage
     * stays at 1 so the reply replaces the rows.
     */
    protected void refreshDataList() {
        int tempPage = mPage;
        int tempPcount = mPcount;
        mPage = 1;
        mPcount = mPage * mPcount;
        requestDataList();
        mPage = 1;
        mPcount = tempPcount;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int index, long id) {

        // 以gridview 第一行的第一个为index == 0 , 以检测
        if (parent instanceof ListView)
            index -= ((ListView) parent).getHeaderViewsCount();

        User datarow = userList.get(index);
        // A null entry opens no profile.
        if (datarow == null)
            return;
        String uid = datarow.getId();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("friendid", uid);
        startActivity(IntentHelper.newIntentWithParams(
                UserlistCommActivity.this, UserInfoActivity.class, params));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set by a subclass when a page returns fewer rows than mPcount. Later pulls to the end then
     * only stop the indicator.
     */
    protected boolean mPageLast = false;

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull from the top reloads page 1, and a pull from the bottom loads the next page.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {

            refreshDataList();

        } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            if (mPageLast) {
                // loadOver is posted rather than called inline, so it runs after onRefresh returns
                // and the view has entered its refreshing state.
                new Thread() {

                    @Override
                    public void run() {
                        UserlistCommActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                loadOver();
                            }
                        });
                    }

                }.start();
            } else {
                // If this request fails, httpError or HttpNetworkError steps mPage back.
                mPage++;

                requestDataList();
            }
        }
    }

    // -------------------------------LoaderManager------------------------------------

    private List<User> userList;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // For example, loader id 1 (HOT_USERS) gives mCursorUri/all/1.
        Uri tempUri = Uri.withAppendedPath(mCursorUri, "all/" + id);
        return new CursorLoader(getApplication(), tempUri, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor data) {
        // The cursor is converted off the UI thread. The loader owns and closes it. The adapter
        // is updated back on the UI thread.
        new Thread() {

            @Override
            public void run() {
                final List<User> cached = User.getUsersFromCursor(data);
                UserlistCommActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A server reply that came before the cache is newer than it and stays.
                        if (userList != null && !userList.isEmpty())
                            return;
                        // Only the adapter of the visible mode is updated. The other adapter picks
                        // up userList when the mode is switched.
                        userList = cached;

                        if (showListView) {

                            if (listImgViewAdapter != null) {
                                listImgViewAdapter.setDataList(userList);
                                listImgViewAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (gridImgViewAdapter != null) {
                                gridImgViewAdapter.setDataList(userList);
                                gridImgViewAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }

        }.start();
    }

    /**
     * No cursor is kept after conversion to a list, so there is nothing to release.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Only the visible adapter is changed. userList is then pointed at that adapter's list, so
     * switching views can spot a stale adapter by reference.
     */
    protected void setUserList(List<User> list) {
        if (showListView) {

            if (listImgViewAdapter != null) {
                if (mPage == 1)
                    listImgViewAdapter.setDataList(list);
                else
                    listImgViewAdapter.addDataList(list);
                listImgViewAdapter.notifyDataSetChanged();
                userList = listImgViewAdapter.getDataList();
            }
        } else {
            if (gridImgViewAdapter != null) {
                if (mPage == 1)
                    gridImgViewAdapter.setDataList(list);
                else
                    gridImgViewAdapter.addDataList(list);
                gridImgViewAdapter.notifyDataSetChanged();
                userList = gridImgViewAdapter.getDataList();
            }
        }

    }

    /**
     * Each step checks its state first, so calling this when nothing is loading has no effect.
     */
    protected void loadOver() {
        if (listView != null && listView.isRefreshing())
            listView.onRefreshComplete();
        if (pullToRefreshGridView != null && pullToRefreshGridView.isRefreshing())
            pullToRefreshGridView.onRefreshComplete();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
