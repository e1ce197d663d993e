/*
 * Lets the user find shops in one activity, either by picking a category from a list or by typing
 * a keyword, and shows the results in a pull-to-refresh list. Two fragments share one container.
 * The category list starts visible and the result list starts hidden, and showing results pushes a
 * back-stack entry so that back returns to the categories. The query lives in shopType (null means
 * keyword search), the static searchKey and page. loadData turns that state into one of four API
 * calls, and every reply comes back through one ShopsOfTypeHandler whose Updater replaces the list
 * on page 1 and appends on later pages. clearData uses searchMenuItem, so the options menu must be
 * created before a category tap or a back press that pops the result list.
 */
package cn.alveria.activity_new;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.BaseActivity;
import cn.alveria.activity.manager.LocManager;
import cn.alveria.entities.Loc;
import cn.alveria.entities.Shop;
import cn.alveria.entities.ShopWithDistance;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.Globals;
import cn.alveria.utils.json.JsonParser;
import cn.alveria.utils.logs.LogHelper;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

public class SearchShopsActivity extends BaseActivity {

	private SearchView mSearchView;
	private MenuItem searchMenuItem;
	/**
	 * Both fragment fields are set in onCreate, either freshly created or found by tag, and are
	 * then used everywhere without null checks.
	 */
	private SearchTypeFragment mSearchTypeFragment;
	private SearchShopsFragment mSearchShopsFragment;
	/**
	 * Current category. Null means keyword search with searchKey, and this choice picks the
	 * request in loadData and whether the title shows a category name.
	 */
	private ShopType shopType;
	private Handler mHandler;
	/**
	 * One-based page sent with paged requests. clearData and pull-down reset it to 1, pull-up
	 * raises it, and the Updater compares it with 1 to choose between append and replace.
	 */
	private int page = 1;

	/**
	 * Static so the static nested SearchShopsFragment can read it in its header click. It is
	 * cleared by clearData and set on each non-empty query change.
	 */
	private static String searchKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTheme(R.style.shop_search);
		setContentView(R.layout.activity_search_shop);

		// R.id.content is empty only on a first start. After a restore the fragment manager has
		// already re-added both fragments, so they are found by the same tags instead of being
		// added twice.
		FragmentManager fm = getSupportFragmentManager();
		Fragment f = fm.findFragmentById(R.id.content);
		if(f == null) {
			mSearchTypeFragment = new SearchTypeFragment();
			mSearchShopsFragment = new SearchShopsFragment();
			// The result fragment is added hidden so the category list shows first;
			// showSearchResult swaps them later.
			fm.beginTransaction().add(R.id.content, mSearchTypeFragment, "search type")
			.add(R.id.content, mSearchShopsFragment, "shops of type")
			.hide(mSearchShopsFragment).commit();
		}
		else {
			mSearchTypeFragment = (SearchTypeFragment) fm.findFragmentByTag("search type");
			mSearchShopsFragment = (SearchShopsFragment) fm.findFragmentByTag("shops of type");
		}
			// Callbacks are not kept across a restore, so they are set on every onCreate, for new
			// and found fragments alike.
			mSearchTypeFragment.setCallBack(new SearchTypeFragment.CallBack() {

				@Override
				public void onSelect(ShopType shopType ) {
					LogHelper.d("debug", "type id - " + shopType.getTypeId());
					// clearData runs before shopType is assigned, because clearData nulls
					// shopType; the reverse order would lose the selection.
					clearData();
					SearchShopsActivity.this.shopType = shopType;
					// Empties and collapses the SearchView so a typed keyword does not linger.
					// Hiding the search item keeps the user from typing while a category is shown.
					closeSearch();
					mSearchShopsFragment.hideHeaderView();
					hideSearchMenuItem();
					showSearchResult();
					// After the list is shown, as for a keyword: a reply that came first would be dropped.
					loadData();
				}
			});

			// Pull-up asks for the next page and pull-down restarts from page 1. loadData sets
			// which directions are allowed for each request kind.
			mSearchShopsFragment.setCallBack(new SearchShopsFragment.CallBack() {

				@Override
				public void loadMore() {
					page++;
					loadData();
				}

				@Override
				public void refresh() {
					page = 1;
					loadData();
				}
			});

		// Every request kind answers through this one handler, so the Updater cannot tell which
		// request a reply belongs to. It goes by the value of page when the reply arrives.
		mHandler = new ShopsOfTypeHandler(this, new Updater() {

			@Override
			public void onUpdate(List<ShopWithDistance> list) {
				LogHelper.d("debug", "on update");
				// Replies that arrive after the user went back to the category list are dropped
				// rather than filling a hidden list.
				if(mSearchShopsFragment.isHidden()) {
					LogHelper.d("debug", "search shop is hidden");
					return;
				}
				// For example, page 3 after two pull-ups appends the rows to those already shown,
				// while page 1 replaces the whole list.
				if(page > 1) {
					append(list);
				}
				else {
					update(list);
				}
			}
		});

		getSupportActionBar().setTitle("搜索");
	}

	/**
	 * Shows the category's display name, or the plain search title when no category is set.
	 */
	private void updateTitle() {
		if(shopType == null) {
			getSupportActionBar().setTitle("搜索");
		}
		else {
			getSupportActionBar().setTitle(shopType.getName());
		}
	}

	/**
	 * Turns shopType, searchKey and page into one request. Keyword search sends the position as
	 * strings with a page size of 20. HOT and the other categories send the location and the page,
	 * and MIME sends only the user id with no page. setLoading only sets pull directions, and
	 * pull-up is enabled just for HOT and the other categories.
	 */
	private void loadData() {
		LogHelper.d("debug", "loadData - type:" + shopType + ",key:" + searchKey + ",page:" + page);
		if(shopType == null) {
			mSearchShopsFragment.setLoading(true, false);
			Loc loc = LocManager.getInstance(this).getLocation();
			DfaceAPI.addSearchShop(this, mHandler, loc.getLatitude()+"", loc.getLongitude()+"", loc.getAccuracy()+"", false, searchKey, page, 20);
		}
		else {
			if(shopType == ShopType.HOT) {
				mSearchShopsFragment.setLoading(true, true);
				DfaceAPI.aroundme_hot(this, mHandler, LocManager.getInstance(this).getLocation(), page, 20);
			}
			else if(shopType == ShopType.MIME){
				mSearchShopsFragment.setLoading(true, false);
				DfaceAPI.aroundme_myshops(this,mHandler, Globals.getId());
			}
			else {
				mSearchShopsFragment.setLoading(true, true);
				DfaceAPI.shopsOfType(this, mHandler, LocManager.getInstance(this).getLocation(), page, shopType.getTypeId());
			}
			// The title changes only for categories; keyword search keeps the title that clearData
			// set.
			updateTitle();
		}
	}

	/**
	 * Resets to the state that goes with the category list: page 1, no category, no keyword, plain
	 * title and a usable search item.
	 */
	private void clearData() {
		page = 1;
		shopType = null;
		searchKey = null;
		updateTitle();
		showSearchMenuItem();
	}

	/**
	 * The guard stops repeated keystrokes from pushing a new back-stack entry each time. The entry
	 * added here is what back pops to return to the categories.
	 */
	private void showSearchResult() {
		if(mSearchShopsFragment.isVisible()) {
			return;
		}
		// Showing the result fragment fires its onHiddenChanged, which shows the loading view
		// until a reply replaces it.
		getSupportFragmentManager().beginTransaction()
		.hide(mSearchTypeFragment)
		.show(mSearchShopsFragment)
		.addToBackStack(null)
		.commit();
	}

	/**
	 * Pops only when the result list is visible, so a call from the category list just resets the
	 * state.
	 */
	private void showSearchType() {
		if(mSearchShopsFragment.isVisible()) {
			getSupportFragmentManager().popBackStack();
		}
		clearData();
	}

	private void showSearchMenuItem() {
		searchMenuItem.setEnabled(true);
		searchMenuItem.setVisible(true);
	}

	private void hideSearchMenuItem() {
		searchMenuItem.setEnabled(false);
		searchMenuItem.setVisible(false);
	}

	/**
	 * Needs mSearchView from onCreateOptionsMenu. Iconifying collapses the expanded SearchView
	 * back to its icon.
	 */
	private void closeSearch() {
		clearSearch();
		if(!mSearchView.isIconified()) {
			mSearchView.setIconified(true);
		}
	}

	/**
	 * The query is reset only when it is non-empty. The list is emptied either way with
	 * update(null), which shows the empty text once the result view exists.
	 */
	private void clearSearch() {
		if(mSearchView != null && !TextUtils.isEmpty(mSearchView.getQuery())) {
			mSearchView.setQuery(null, true); //清空
		}
		update(null);
	}

	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * The back key is consumed here and sent to back(), the same path as onBackPressed, so the
	 * default back handling does not run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * popBackStackImmediate pops at once and reports whether an entry existed. True means the
	 * result list was open, so the category state is reset. False means the category list was
	 * showing, so the search is left through cancel().
	 */
	private void back() {
		if(getSupportFragmentManager().popBackStackImmediate()) { //  回退到搜索类型
			clearData();
		}
		else { //  退出搜索
			cancel();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.search_shops, menu);
		searchMenuItem = menu.findItem(R.id.action_search);
		mSearchView = (SearchView) searchMenuItem.getActionView();
		initSearchView();

		// Tapping the collapsed search icon returns to the category list and resets the state
		// before typing begins.
		mSearchView.setOnSearchClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSearchType();
			}
		});

		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Empty text goes back to the categories. Any non-empty text starts a keyword
				// search at once, so each keystroke sends a request.
				if(TextUtils.isEmpty(newText)) {
					mSearchShopsFragment.hideHeaderView();
					showSearchType();
				}
				else {
					if(mSearchShopsFragment != null) {
						// The header row offering to create a place is shown only for keyword
						// results, because its click passes the keyword on.
						mSearchShopsFragment.showHeaderView();
					}
					showSearchResult();
					searchKey = newText;
					// Switching to keyword mode drops any category; page is left as it is.
					shopType = null;
					loadData();
				}
				return true;
			}
		});

		return super.onCreateOptionsMenu(menu);
	}


	/**
	 * Starts expanded rather than iconified. It colours the query text and hint white by looking
	 * up the platform's search_plate and search_src_text views by resource name, and leaves the
	 * colours alone if either view is missing.
	 */
	private void initSearchView() {

		mSearchView.setQueryHint("搜索");

		mSearchView.setIconified(false);

		final int searchPlateId = mSearchView.getContext().getResources()
				.getIdentifier("android:id/search_plate", null, null);

		View searchPlate = mSearchView.findViewById(searchPlateId);
		if (searchPlate != null) {
			final int searchTextId = searchPlate.getContext().getResources()
					.getIdentifier("android:id/search_src_text", null, null);
			TextView searchText = (TextView) searchPlate
					.findViewById(searchTextId);
			if (searchText != null) {
				searchText.setTextColor(Color.WHITE);
				searchText.setHintTextColor(Color.WHITE);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home button is handled, routed to back() like the back key; every item returns
		// true.
		switch (item.getItemId()) {
		case android.R.id.home:
			back();
			break;
		}
		return true;
	}

	/**
	 * Pass-throughs so the Updater and clearSearch can reach the result fragment.
	 */
	private void update(List<ShopWithDistance> list) {
		mSearchShopsFragment.update(list);
	}

	private void append(List<ShopWithDistance> list) {
		mSearchShopsFragment.append(list);
	}

	/**
	 * Each constant pairs the server's category id with a coloured icon, a grey icon and a display
	 * name. Declaration order is the order shown in the category list.
	 */
	public enum ShopType {
		HOT(8, R.drawable.ic_shop_type_01_color, R.drawable.ic_shop_type_01_gray, "热门场所"),
		MIME(7,R.drawable.ic_shop_type_08_color,R.drawable.ic_shop_type_08_gray,"我的地盘"),
        DINING(1,R.drawable.ic_shop_type_02_color,R.drawable.ic_shop_type_02_gray,"餐饮"),
        HOTEL(2,R.drawable.ic_shop_type_03_color, R.drawable.ic_shop_type_03_gray,"酒店"),
        BAR(3,R.drawable.ic_shop_type_04_color,R.drawable.ic_shop_type_04_gray,"酒吧•咖啡•茶馆"),
        ENTERTAINMENT(4,R.drawable.ic_shop_type_05_color,R.drawable.ic_shop_type_05_gray,"休闲•娱乐•KTV"),
        BUILDING(5,R.drawable.ic_shop_type_06_color,R.drawable.ic_shop_type_06_gray,"楼宇•社区•学校"),
        SHOPPING(6,R.drawable.ic_shop_type_07_color,R.drawable.ic_shop_type_07_gray,"购物•广场•其它"),
        UNKONWN(0,R.drawable.ic_shop_type_09_color,R.drawable.ic_shop_type_09_gray,"未知");
        private int typeId;
        private int colorResId;
        private int grayResId;
        private String name;

        ShopType(int typeId, int colorResId, int grayResId, String name) {
            this.typeId = typeId;
            this.colorResId = colorResId;
            this.grayResId = grayResId;
            this.name = name;
        }

        public int getTypeId() {
            return typeId;
        }

        public int getColorResId() {
            return colorResId;
        }

        public int getGrayResId() {
            return grayResId;
        }

        public String getName() {
            return name;
        }

        /**
         * Maps a server id back to a constant. 0 and any id outside 1 to 8 give UNKONWN, never
         * null.
         */
        public static ShopType parseFromInt(int type) {
            ShopType shopType = null;
            switch (type) {
                case 1:
                    shopType = DINING;
                    break;
                case 2:
                    shopType = HOTEL;
                    break;
                case 3:
                    shopType = BAR;
                    break;
                case 4:
                    shopType = ENTERTAINMENT;
                    break;
                case 5:
                    shopType = BUILDING;
                    break;
                case 6:
                    shopType = SHOPPING;
                    break;
                case 7:
                    shopType = MIME;
                    break;
                case 8:
                    shopType = HOT;
                    break;
                default:
                    shopType = UNKONWN;
                    break;
            }
            return shopType;
        }

		/**
		 * Returning the display name makes string concatenation, as in the loadData log, show that
		 * name.
		 */
		@Override
		public String toString() {
			return name;
		}
	}

	public static class SearchTypeFragment extends SherlockListFragment {

		private List<ShopType> mList;
		private SearchTypeAdapter mAdapter;

		private CallBack mCallBack;

		public void setCallBack(CallBack callback) {
			this.mCallBack = callback;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Built once per fragment instance: every category except UNKONWN, in declaration
			// order, starting with HOT and MIME.
			mList = new LinkedList<ShopType>();
			for(ShopType shopType : ShopType.values()) {
				if(shopType == ShopType.UNKONWN) {
					continue;
				}
				mList.add(shopType);
			}
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			initData();
		}

		@Override
		public void onListItemClick(ListView l, View v, int position, long id) {
			// The category comes from the tag that getView put on the row's logo, not from
			// position. With no callback set, the tap is ignored.
			if(mCallBack != null) {
				ViewHolder holder = (ViewHolder) v.getTag();
				ShopType shopType = (ShopType) holder.logo.getTag();
				mCallBack.onSelect(shopType);
			}
		}

		protected void initData() {
			mAdapter = new SearchTypeAdapter();
			setListAdapter(mAdapter);
		}

		private class SearchTypeAdapter extends BaseAdapter {

			@Override
			public int getCount() {
				return mList == null ? 0 : mList.size();
			}

			@Override
			public Object getItem(int position) {
				return mList == null ? null : mList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = convertView;
				ViewHolder holder;
				// Rows are recycled. A new row gets a ViewHolder stored as its tag, and a reused
				// row keeps its old one. The logo tag is set each time so a recycled row reports
				// its current category.
				if(v == null) {
					v = getActivity().getLayoutInflater().inflate(R.layout.listitem_search_type, null, false);
					holder = new ViewHolder(v);
					v.setTag(holder);
				}
				else {
					holder = (ViewHolder)v.getTag();
				}
				ShopType shopType = (ShopType) getItem(position);
				holder.update(getActivity(), shopType);
				holder.logo.setTag(shopType);
				return v;
			}
		}

		private class ViewHolder {
			ImageView logo;
			TextView name;

			public ViewHolder(View v) {
				this.logo = (ImageView) v.findViewById(R.id.logo);
				this.name = (TextView) v.findViewById(R.id.name);
			}

			public void update(Context ctx, ShopType shopType) {
				logo.setImageResource(getLogoResId(shopType));
				name.setTextColor(getNameColor(shopType));
				name.setText(shopType.getName());
			}
		}

		/**
		 * HOT and MIME stand out with fixed opaque ARGB text colours and, in getLogoResId,
		 * coloured icons. All other categories get the grey text colour and the grey icon.
		 */
		private int getNameColor(ShopType shopType) {
			int color;
			switch (shopType) {
			case HOT:
				color = 0xffff70bd;
				break;
			case MIME:
				color = 0xff02c5ff;
				break;
			default:
				color = getResources().getColor(R.color.dface_gray);
				break;
			}
			return color;
		}

		private int getLogoResId(ShopType shopType) {
			int resId;
			switch (shopType) {
			case HOT:
				resId = shopType.getColorResId();
				break;
			case MIME:
				resId = shopType.getColorResId();
				break;
			default:
				resId = shopType.getGrayResId();
				break;
			}
			return resId;
		}

		public interface CallBack {

			public void onSelect(ShopType shopType);
		}
	}

	/**
	 * Result list, with a pull-to-refresh list, an empty text and a loading view; each show method
	 * makes exactly one of the three visible. Pulls are reported to the activity through CallBack.
	 */
	public static class SearchShopsFragment extends SherlockFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{

		private TextView headerView;
		private PullToRefreshListView pullToRefreshListView;
		private ListView listView;
		private TextView emptyText;
		private View loading;

		private SearchShopsTypeAdapter adapter;


		/**
		 * Last list given to update, kept so initData can apply a list that arrived before the
		 * views were set up.
		 */
		private List<ShopWithDistance> list;

		private CallBack callBack;

		private static final int CREATE_PLACE = 11;
		public void setCallBack(CallBack callBack) {
			this.callBack = callBack;
		}

		/**
		 * Stops any refresh spinner, then replaces the rows. A null list shows the empty text,
		 * while a non-null list, even an empty one, shows the list itself. Before onCreateView the
		 * list is only stored.
		 */
		public void update(List<ShopWithDistance> list) {
			LogHelper.d("debug", "search shop fragment update list - " + (list == null ? "null" : "size:"+list.size()));
			if(pullToRefreshListView != null) {
				pullToRefreshListView.onRefreshComplete();
			}
			this.list = list;
			if(getView() != null) {
				if(list == null){
					showEmptyText();
				}
				else {
					showContent();
				}
				adapter.setData(list);
				updateHeaderText();
			}
		}

		/**
		 * Adds a later page without changing which of the three views is visible.
		 */
		public void append(List<ShopWithDistance> list) {
			if(pullToRefreshListView != null) {
				pullToRefreshListView.onRefreshComplete();
			}
			adapter.addData(list);
		}

		public void showHeaderView() {
			headerView.setVisibility(View.VISIBLE);
		}

		public void hideHeaderView() {
			headerView.setVisibility(View.GONE);
		}

		/**
		 * Only picks the pull directions. canPullDown enables pull from the start (refresh) and
		 * canPullUp enables pull from the end (load more); for example, (true, false) gives
		 * PULL_FROM_START.
		 */
		public void setLoading(boolean canPullDown, boolean canPullUp) {
			if(canPullDown) {
				if(canPullUp) {
					pullToRefreshListView.setMode(Mode.BOTH);
				}
				else {
					pullToRefreshListView.setMode(Mode.PULL_FROM_START);
				}
			}
			else {
				if(canPullUp) {
					pullToRefreshListView.setMode(Mode.PULL_FROM_END);
				}
				else {
					pullToRefreshListView.setMode(Mode.DISABLED);
				}
			}
		}

		private void showLoading() {
			LogHelper.d("debug", "search shop fragment showLoading");
			loading.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps each view's space in the layout.
			emptyText.setVisibility(View.INVISIBLE);
			pullToRefreshListView.setVisibility(View.INVISIBLE);
		}

		private void showEmptyText() {
			LogHelper.d("debug", "search shop fragment showEmptyText");
			loading.setVisibility(View.INVISIBLE);
			emptyText.setVisibility(View.VISIBLE);
			pullToRefreshListView.setVisibility(View.INVISIBLE);
		}

		private void showContent() {
			LogHelper.d("debug", "search shop fragment showContent");
			loading.setVisibility(View.INVISIBLE);
			emptyText.setVisibility(View.INVISIBLE);
			pullToRefreshListView.setVisibility(View.VISIBLE);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.fragment_shop_search, null, false);

			pullToRefreshListView = (PullToRefreshListView)v.findViewById(R.id.serach_result);
			pullToRefreshListView.setMode(Mode.BOTH);
			// Labels are set separately for the start (pull-down) and end (pull-up) loading
			// layouts.
			pullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_down_label));
			pullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.pull_down_release));
			pullToRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.pull_down_refreshing));
			pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_label));
			pullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.pull_up_release));
			pullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.pull_up_refreshing));
			pullToRefreshListView.setOnRefreshListener(this);

			listView = pullToRefreshListView.getRefreshableView();

			emptyText = (TextView) v.findViewById(R.id.empty_text);
			loading = v.findViewById(R.id.loading);

			ViewGroup headerLayout = (ViewGroup) inflater.inflate(R.layout.search_shops_header, null, false);

			headerView = (TextView) headerLayout.findViewById(R.id.create_shop);
			// The header is part of the inner ListView, so it scrolls with the results and shifts
			// every item position by the header count.
			listView.addHeaderView(headerLayout);

			return v;
		}

		/**
		 * Fills the shop_not_found string with "!" when there are no results and "?" otherwise,
		 * then colours characters 6 and 7 blue. The formatted string must be at least 8 characters
		 * long for setSpan to accept these indices.
		 */
		private void updateHeaderText() {
			String text;
			if(list == null || list.size() == 0) {
				text = String.format(getString(R.string.shop_not_found), "!");
			}
			else {
				text = String.format(getString(R.string.shop_not_found), "?");
			}
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dface_blue)), 6, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			headerView.setText(style);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			initData();
		}

		/**
		 * Runs from onActivityCreated, after onCreateView, because it needs the views made there.
		 * A list stored by an earlier update is applied at the end.
		 */
		protected void initData() {
			adapter = new SearchShopsTypeAdapter();
			headerView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), PlaceCreateActivity.class);
					// searchKey is the outer static field, so the current keyword becomes the
					// proposed place name.
					intent.putExtra("shop_name", searchKey);
					startActivityForResult(intent, CREATE_PLACE);
				}
			});
			listView.setDivider(getResources().getDrawable(R.color.dface_light_gray));
			listView.setDividerHeight(1);
			pullToRefreshListView.setAdapter(adapter);
			pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Positions from the inner ListView count the header row, so with one header
					// the first shop is at position 1 and maps to index 0.
					ShopWithDistance shop = (ShopWithDistance) adapter.getItem(position - listView.getHeaderViewsCount());
					Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
					intent.putExtra("shop_id", shop.getId());
					intent.putExtra("group_hint", shop.getGroup_hint());
					intent.putExtra("visitor", shop.getVisit());
					startActivity(intent);				
				}
			});
			if(list != null) {
				update(list);
			}
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			switch (requestCode) {
			case CREATE_PLACE:
				// A place created from here ends the whole search activity. Any other result or
				// request code leaves it open.
				if(resultCode == Activity.RESULT_OK) {
					getActivity().finish();
				}
				break;

			default:
				break;
			}
		}

		@Override
		public void onHiddenChanged(boolean hidden) {
			super.onHiddenChanged(hidden);
			// Each time the result list is shown, it starts on the loading view until update
			// replaces it.
			if(!hidden) {
				showLoading();
			}
		}

		private class SearchShopsTypeAdapter extends BaseAdapter {

			private List<ShopWithDistance> list;

			public void setData(List<ShopWithDistance> list) {
				this.list = list;
				notifyDataSetChanged();
			}

			/**
			 * With no rows yet, the incoming list is adopted as is, and later pages are added into
			 * that same list object. A null page changes nothing but still notifies.
			 */
			public void addData(List<ShopWithDistance> list) {
				if(this.list == null) {
					this.list = list;
				}
				else if(list != null) {
					this.list.addAll(list);
				}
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
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = convertView;
				ViewHolder holder;
				if(v == null) {
					v = getActivity().getLayoutInflater().inflate(R.layout.listitem_shops_of_type, null, false);
					holder = new ViewHolder(v);
					v.setTag(holder);
				}
				else {
					holder = (ViewHolder) v.getTag();
				}

				Shop shop = (Shop) getItem(position);
				holder.update(getActivity(), shop);
				return v;
			}
		}

		private class ViewHolder {
			TextView name;
			ImageView hui;
			TextView count;

			public ViewHolder(View v) {
				this.name = (TextView) v.findViewById(R.id.name);
				this.count = (TextView) v.findViewById(R.id.tvMsgCount);
				this.hui = (ImageView)v.findViewById(R.id.hui);
			}

			public void update(Context ctx, Shop shop) {
				name.setText(shop.getName());
				count.setText(String.valueOf(shop.getUser()));
				// The hui icon is hidden when getCoupon() is 0 and shown for any other value.
				if(shop.getCoupon()==0)
					hui.setVisibility(View.INVISIBLE);
				else
					hui.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			if(callBack != null) {
				callBack.refresh();
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if(callBack != null) {
				callBack.loadMore();
			}
		}

		public interface CallBack{

			public void loadMore();
			public void refresh();
		}
	}

	/**
	 * Parses each successful reply as a JSON array of ShopWithDistance and hands it to the
	 * Updater. An error hands over null, which shows the empty text on page 1 and leaves the rows
	 * as they are on later pages.
	 */
	private static class ShopsOfTypeHandler extends DfaceBaseHandler {

		private Updater mUpdater;
		public ShopsOfTypeHandler(Context ctx, Updater updater) {
			super(ctx);
			this.mUpdater = updater;
		}

		@Override
		protected void httpFinish(String msg, String baseUrl) {
			JsonParser jp = new JsonParser();
			List<ShopWithDistance> list = jp.parseArray(msg, ShopWithDistance.class);
			mUpdater.onUpdate(list);
		}

		@Override
		protected void HttpError(String msg, String baseUrl) {
			super.HttpError(msg, baseUrl);
			LogHelper.d("debug", "error - " + msg);
			mUpdater.onUpdate(null);
		}
	}

	/**
	 * Lets the static handler call back into the activity without depending on the activity type.
	 */
	public interface Updater {
		public void onUpdate(List<ShopWithDistance> list);
	}
}
