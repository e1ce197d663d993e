/*
 * Feeds a ViewPager with one pull-to-refresh user list per entry of a shared data list, where each
 * entry is either an Integer status code (none, loading, failed) or a List of users.
 * instantiateItem builds a page from its entry, records the page's list view and empty-state text
 * in arrays indexed by position, and wires the shared refresh and click listeners. setData and
 * addData later change an entry and push it straight into that page's UserListAdapter when the
 * page lies near the current one. Pull gestures go back to the owner as a page index through
 * OnFriendListRefreshLisener. Positions 0, 1 and 2 each get their own empty message, and only
 * position 2 can load more from the bottom.
 */
package cn.alveria.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.FriendListActivity;
import cn.alveria.activity.UserInfoActivity;
import cn.alveria.entities.User;
import cn.alveria.utils.anim.AnimHelper;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.toast.ToastHelper;

import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendListViewPagerAdapter extends PagerAdapter {

    private FriendListActivity mActivity;
    /**
     * Each element is an Integer status code or a List<User>; the constructor keeps the caller's
     * list itself, so setData and addData write into that same list.
     */
    private List<Object> mDataList;
    /**
     * Indexed by page position and filled as pages are instantiated; destroyItem does not clear an
     * entry, so it keeps the last view built for that position.
     */
    private PullToRefreshListView[] mPullToRefreshListView = null;
    /**
     * Stays null for a position whose page has no empty view, which is any position other than 0,
     * 1 or 2.
     */
    private TextView[] emptyTextViews = null;
    private LayoutInflater mInflater;
    private OnFriendListRefreshLisener mOnFriendListRefreshLisener;
    private ViewPager mViewPager;


    /**
     * There is no data
     */
    public final static int USERS_DATA_NONE = 0;
    /**
     * The data is loading
     */
    public final static int USERS_DATA_LOADING = 1;
    /**
     * Loading the data failed
     */
    public final static int USERS_DATA_FAILED = 2;

    /**
     * A null data list gives zero pages. Both view arrays are sized once, here, from the list size
     * at construction.
     */
    public FriendListViewPagerAdapter(FriendListActivity activity, List<?> dataList, ViewPager viewPager) {
        super();
        if (dataList != null) {
            mDataList = (List<Object>) dataList;
        } else {
            mDataList = new ArrayList<Object>(0);
        }
        mViewPager = viewPager;
        mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
        int length = getCount();
        mPullToRefreshListView = new PullToRefreshListView[length];
        emptyTextViews = new TextView[length];
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is keyed by its root view, which is the object instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; it is attached by container.addView at the end of this
        // method.
        View view = mInflater.inflate(R.layout.pull_to_refresh_list_view, null);
        PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) view
                .findViewById(R.id.pullToRefreshListView);
        pullToRefreshListView.getFooterLayout()
                .setPullLabel(mActivity.getString(R.string.info_pulltorefresh_load_pullup));
        pullToRefreshListView.getFooterLayout()
                .setReleaseLabel(mActivity.getString(R.string.info_pulltorefresh_load_release));
        // For a position past the end of the list this is null, so the page falls through both
        // type checks and gets an adapter with a null list.
        Object o = getDataList(position);
        View emptyView = null;
        // New empty view
        if (position == 0) {
            emptyView = mActivity.createEmptyView(R.string.no_friends);
            pullToRefreshListView.setEmptyView(emptyView);
            pullToRefreshListView.setMode(Mode.PULL_FROM_START);
        } else if (position == 1) {
            emptyView = mActivity.createEmptyView(R.string.no_followers);
            pullToRefreshListView.setEmptyView(emptyView);
            pullToRefreshListView.setMode(Mode.PULL_FROM_START);
        } else if (position == 2) {
            emptyView = mActivity.createEmptyView(R.string.no_fans);
            pullToRefreshListView.setEmptyView(emptyView);
            pullToRefreshListView.setMode(Mode.PULL_FROM_START);
        }
        pullToRefreshListView.setOnRefreshListener(mOnRefreshListener2);
        List<User> friendsList = null;
        TextView emptyTextView = null;
        if (emptyView != null) {
            emptyTextView = (TextView) emptyView.findViewById(R.id.emptyDataTextView);
        }
        // A status code overwrites the empty text; USERS_DATA_NONE matches neither branch and
        // leaves the text createEmptyView set.
        if (o instanceof Integer) {
            if (emptyTextView != null) {
                int type = (Integer) o;
                if (type == USERS_DATA_LOADING) {
                    emptyTextView.setText(R.string.data_loading);
                } else if (type == USERS_DATA_FAILED) {
                    emptyTextView.setText(R.string.info_load_data_error);
                }
            }
        } else if (o instanceof List) {
            friendsList = (List<User>) o;
            // Only the fans page enables pull-up loading. For example, a non-empty list on page 2
            // with isLastPage(2) false gives Mode.BOTH; an empty list keeps PULL_FROM_START.
            if (position == 2 && friendsList != null && !friendsList.isEmpty() && !mActivity.isLastPage(position)) {
                pullToRefreshListView.setMode(Mode.BOTH);
            }
        }
        if (position == 2) { //Setting listener of scrolling(Only for fans!)
            pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    // The toast appears each time the last row comes into view once the activity
                    // reports no further page.
                    if (mActivity.isLastPage(2)) {
                        ToastHelper.showToast(mActivity.getBaseContext(), "已经是最后一页");
                    }
                }
            });
        }

        final UserListAdapter listAdapter;
        // Pages other than 2 pass an extra true argument to UserListAdapter; the fans page uses
        // the shorter constructor.
        if (position != 2) {
            listAdapter = new UserListAdapter(mActivity, R.layout.listitem_hot_friend, friendsList, false, true);
        } else {
            listAdapter = new UserListAdapter(mActivity, R.layout.listitem_hot_friend, friendsList, false);
        }
        // getAdapter later reaches this UserListAdapter again by unwrapping any
        // HeaderViewListAdapter and AnimationAdapter around it.
        AnimHelper.initListSwingBottomInAdapter(pullToRefreshListView.getRefreshableView(), listAdapter); // Set animation
        // Recorded so setData, addData and the refresh-completion methods can reach the page by
        // index; the refresh listener also finds a page's index by matching against this array.
        mPullToRefreshListView[position] = pullToRefreshListView;
        emptyTextViews[position] = emptyTextView;
        pullToRefreshListView.setOnItemClickListener(onItemClickListener);
        container.addView(view, 0);
        return view;
    }

    /**
     * Shared by every page, so the user list comes from the clicked view's own adapter rather than
     * from the data list.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            Map<String, Object> params = new HashMap<String, Object>();
            // Position 0 is ignored, then header rows are subtracted. With one header, tapping the
            // first user row gives position 1, which becomes 0 and opens adapter.getItem(0).
            if (position > 0) {
                // Recalculate the position of itemclick
                if (parent instanceof ListView) {
                    position -= ((ListView) parent).getHeaderViewsCount();
                }
                UserListAdapter adapter = getAdapter(parent);
                User u = null;
                if (adapter != null) {
                    u = adapter.getItem(position);
                }
                if (u != null) {
                    String userId = u.getId();
                    params.put("friendid", userId);
                    Log.v(this.toString(), "点击列表显示个人信息:" + userId);
                    mActivity.startActivity(IntentHelper.newIntentWithParams(mActivity, UserInfoActivity.class,
                            params));
                }
            }
        };
    };

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and rebuild all
     * pages, so instantiateItem reads each page's current entry again.
     */
    @Override
    public int getItemPosition(Object object) {
        // Refresh ListView and display the latest data
        return POSITION_NONE;
    }

    public List<Object> getDataList() {
        return mDataList;
    }

    public Object getDataList(int position) {
        // Out-of-range positions give null instead of throwing.
        return (position < mDataList.size()) ? mDataList.get(position) : null;
    }

    /**
     * Set data for ListView
     *
     * @param position
     * @param dataObj
     */
    public void setData(int position, Object dataObj) {
        // A null value leaves the stored entry unchanged and reaches the final branch, which
        // rebuilds all pages.
        if (dataObj != null) {
            mDataList.set(position, dataObj);
        }
        if (dataObj instanceof List) {
            List<User> list = (List<User>) dataObj;
            // Pages outside the offscreen limit are not touched; their new entry is already stored
            // and is read when they are next instantiated. For example, current item 0 with a
            // limit of 1 skips position 2, since dis is 2.
            int currentPosition = mViewPager.getCurrentItem();
            int dis = position - currentPosition;
            int tempPage = mViewPager.getOffscreenPageLimit();
            // Only update pages within the offscreen page limit
            if (dis >= -tempPage && dis <= tempPage) {
                UserListAdapter userAdapter = getAdapter(mPullToRefreshListView[position]);
                if (userAdapter != null) {
                    userAdapter.setDataList(list);
                    userAdapter.notifyDataSetChanged();
                }
            }
        } else if (dataObj instanceof Integer) {
            // The status text goes to the empty view, and the adapter list is cleared below so
            // that the empty view is what shows.
            TextView emptyText = emptyTextViews[position];
            if (emptyText != null) {
                int type = (Integer) dataObj;
                if (type == USERS_DATA_NONE) {
                    if (position == 0) {
                        emptyText.setText(R.string.no_friends);
                    } else if (position == 1) {
                        emptyText.setText(R.string.no_followers);
                    } else if (position == 2) {
                        emptyText.setText(R.string.no_fans);
                    }
                } else if (type == USERS_DATA_LOADING) {
                    emptyText.setText(R.string.data_loading);
                } else if (type == USERS_DATA_FAILED) {
                    emptyText.setText(R.string.info_load_data_error);
                }
            }
            UserListAdapter userAdapter = getAdapter(mPullToRefreshListView[position]);
            if (userAdapter != null) {
                userAdapter.setDataList(null);
                userAdapter.notifyDataSetChanged();
            }
        } else {
            this.notifyDataSetChanged();
        }
    }

    /**
     * A null list is treated as empty. An existing list entry is appended to in place; a status
     * code entry is replaced by the given list.
     */
    public void addData(int position, List<User> list) {
        if (list == null) {
            list = new ArrayList<User>(0);
        }
        Object dataObj = mDataList.get(position);
        if (dataObj instanceof List) {
            ((List<User>) dataObj).addAll(list);
        } else {
            mDataList.set(position, list);
        }
        // After either branch the entry is a list, and the same list object is handed to the
        // page's adapter.
        List<User> datalist = (List<User>) mDataList.get(position);
        int currentPosition = mViewPager.getCurrentItem();
        int dis = position - currentPosition;
        // Unlike setData, this window is fixed at one page either side of the current item,
        // whatever the offscreen limit is.
        if (dis == -1 || dis == 0 || dis == 1) {
            UserListAdapter userAdapter = getAdapter(mPullToRefreshListView[position]);
            if (userAdapter != null) {
                userAdapter.setDataList(datalist);
                userAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only the upper bound is checked. A page is completed only if it exists and is refreshing at
     * the time.
     */
    public void refreshCompleteListView(int position) {
        if (position < mPullToRefreshListView.length) {
            PullToRefreshListView p = mPullToRefreshListView[position];
            if (p != null && p.isRefreshing()) {
                p.onRefreshComplete();
            }
        }
    }

    public void refreshCompleteAllListView() {
        if (mPullToRefreshListView.length != 0) {
            for (PullToRefreshListView p : mPullToRefreshListView) {
                if (p != null && p.isRefreshing()) {
                    p.onRefreshComplete();
                }
            }
        }
    }

    /**
     * Mode codes are 0 start, 1 end, 2 both and 3 disabled; any other code, or a page not yet
     * built, leaves the mode unchanged.
     */
    public void setPullListViewMode(int position, int mode) {
        PullToRefreshListView p = mPullToRefreshListView[position];
        if (p != null) {
            switch (mode) {
                case 0:
                    p.setMode(Mode.PULL_FROM_START);
                    break;
                case 1:
                    p.setMode(Mode.PULL_FROM_END);
                    break;
                case 2:
                    p.setMode(Mode.BOTH);
                    break;
                case 3:
                    p.setMode(Mode.DISABLED);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The page index is found by comparing views by identity against the recorded array; a view
     * not in the array raises no callback. isPullDown is true for a pull from the top.
     */
    private OnRefreshListener2<ListView> mOnRefreshListener2 = new OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (mOnFriendListRefreshLisener != null) {
                for (int i = 0; i < mPullToRefreshListView.length; i++) {
                    if (refreshView == mPullToRefreshListView[i]) {
                        mOnFriendListRefreshLisener.onRefresh(true, i, refreshView);
                    }
                }
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (mOnFriendListRefreshLisener != null) {
                for (int i = 0; i < mPullToRefreshListView.length; i++) {
                    if (refreshView == mPullToRefreshListView[i]) {
                        mOnFriendListRefreshLisener.onRefresh(false, i, refreshView);
                    }
                }
            }
        }
    };

    private UserListAdapter getAdapter(PullToRefreshListView pullToRefreshListView) {
        return (pullToRefreshListView != null) ? getAdapter(pullToRefreshListView.getRefreshableView()) : null;
    }

    /**
     * Unwraps the header wrapper first, then the animation decorator, and returns null when no
     * UserListAdapter is underneath.
     */
    private UserListAdapter getAdapter(AdapterView<?> adapterView) {
        UserListAdapter userAdapter = null;
        Adapter adapter = adapterView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof AnimationAdapter) {
            adapter = ((AnimationAdapter) adapter).getDecoratedBaseAdapter();
        }
        if (adapter instanceof UserListAdapter) {
            userAdapter = (UserListAdapter) adapter;
        }
        return userAdapter;
    }

    public interface OnFriendListRefreshLisener {
        public void onRefresh(boolean isPullDown, int pageIndex, PullToRefreshBase<ListView> refreshView);
    }

    public void setOnFriendListRefreshLisener(OnFriendListRefreshLisener listener) {
        mOnFriendListRefreshLisener = listener;
    }

}
