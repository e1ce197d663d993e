/*
 * Shows three tabbed lists of related users (friends at index 0, follows at 1, fans at 2) in a
 * ViewPager, filled from the local database and refreshed from the server. On the first visit,
 * when the stored init key is zero, it fetches follow infos and friend ids and writes them to the
 * database; on later visits it loads page 0 from the database. Friends and follows refresh by
 * fetching an id list, storing it, and reading the users back. If any user lacks a local id, it
 * requests the missing info; it then fetches locations once per page. Fans are fetched 20 per page
 * from the server, and only the first page is stored. Database and parsing work runs on new
 * threads, and adapter updates are posted through runOnUiThread, so the state arrays and flags are
 * written from several threads.
 */
package cn.alveria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import cn.alveria.R;
import cn.alveria.activity.searchFriends.SearchFriendsActivity;
import cn.alveria.adapter.FriendListViewPagerAdapter;
import cn.alveria.entities.ErrorInfo;
import cn.alveria.entities.User;
import cn.alveria.entities.db.UserInfo;
import cn.alveria.entities.db.UserRelation;
import cn.alveria.entities.setting.GlobalInfo;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceDBCaller;
import cn.alveria.utils.Globals;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.sqlite.DBOperation;
import cn.alveria.utils.sqlite.DfaceDBHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class FriendListActivity extends BaseActivity
		implements
			View.OnClickListener, FriendListViewPagerAdapter.OnFriendListRefreshLisener,
			ActionBar.TabListener {

	/**
	 * Fans page size, also used to detect the end: a response of 20 users (20 % 20 == 0) leaves
	 * more to load, while a response of 13 marks the last page.
	 */
	public static final int FRIEND_PAGE_COUNT = 20;
	/**
	 * Per-page flag meaning no more pages follow; all three start true, and only index 2 is ever
	 * changed here.
	 */
	private boolean[] mPageLast = null;
	/**
	 * Per-page request number, 1-based; only the fans page goes past 1, and failures roll it back
	 * by one.
	 */
	private int[] mPageNumber = null;
	private String myUserId;
	/**
	 * Per-page location request state: NONE lets getUsersLocation send a request, ING and END
	 * block further ones until something resets the state to NONE.
	 */
	private int[] mGetUsersLocation = null;
	private static final int USERS_LOCATION_STATE_NONE = 0;
	private static final int USERS_LOCATION_STATE_ING = 1;
	private static final int USERS_LOCATION_STATE_END = 2;
	/**
	 * Saved return values of the DfaceAPI calls; httpFinish and httpError compare base_url against
	 * them to tell which response arrived on the shared activity handler.
	 */
	private String get_fans_infos_url, refresh_follow_ids_url; // 请求url，用于判断响应信息
	private ViewPager mFriendListViewPager;
	private FriendListViewPagerAdapter mFriendListViewPagerAdapter;
	/**
	 * initFansFromNetWork becomes true once a first fans page succeeds; initFansFromNetWorkIng is
	 * true while a first-page request is pending. Both are cleared on failure so that selecting
	 * the fans tab again retries.
	 */
	private boolean initFansFromNetWork = false, initFansFromNetWorkIng = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_friendlist);
		myUserId = Globals.getId();

		// Index order matches the tab order added in initViewPager: friends, follows, fans.
		mPageLast = new boolean[]{true, true, true};
		mPageNumber = new int[]{1, 1, 1};
		mGetUsersLocation = new int[]{
				USERS_LOCATION_STATE_NONE, USERS_LOCATION_STATE_NONE,
				USERS_LOCATION_STATE_NONE};

		mFriendListViewPager = (ViewPager) findViewById(R.id.friendListViewPager);
		// Keeps all three pages alive, since the current page plus two covers them all.
		mFriendListViewPager.setOffscreenPageLimit(2);
		// 对页面滚动的监听器
		mFriendListViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int page) {

						// 改变头部显示
						if (getSupportActionBar().getSelectedNavigationIndex() != page) {
							getSupportActionBar().setSelectedNavigationItem(page);
						}

						// 如果该页还没有数据，则从本地获取，粉丝还要从服务器上拉取
						Object mData = mFriendListViewPagerAdapter.getDataList(page);
						if (mData instanceof Integer) {
							getUsersFromDB(page);
							// Fans also pull page 1 from the server, but only when no first-page
							// load has succeeded and none is pending.
							if (page == 2
									&& !initFansFromNetWork
									&& !initFansFromNetWorkIng) {
								initFansFromNetWorkIng = true;
								mPageNumber[2] = 1;
								getUsers(2, true, mPageNumber[2]);
							}
						}

					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
		// Tabs and adapter must exist before the database loads below, because their results are
		// delivered to mFriendListViewPagerAdapter.
		initViewPager();

		// 初次进联系人的时候，进行一次初始化
		GlobalInfo globalInfo = GlobalInfo.getInstance();
		long initKey = globalInfo.getInitFollowsAndFriendsKey();
		// The key is stored before the requests are sent, so later visits take the database path
		// even if this initialization fails.
		if (initKey == 0) {
			// 设置初始化标志位后，开始初始化
			globalInfo.setInitFollowsAndFriendsKey(Globals
					.getCurrentOffsetTime());
			globalInfo.store();
			initFollowsAndFriends();
		} else {
			// Only the friends page is loaded now; the other pages load when onPageSelected sees
			// their Integer placeholder.
			getUsersFromDB(0);
		}
		// 标题
		getSupportActionBar().setTitle("联系人");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.friend_list, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.action_add_friend :
				showSearchFriends();
				break;
			default :
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the visible friends or follows page and resets the other of those two to
		// placeholder 1, so it reloads when shown. On the fans page, both of the other pages are
		// reset and the fans list is kept.
		int currentPage = getCurrentItem();
		if (currentPage == 0) {
			getUsersFromDB(0);
			mFriendListViewPagerAdapter.setData(1, 1);
		} else if (currentPage == 1) {
			mFriendListViewPagerAdapter.setData(0, 1);
			getUsersFromDB(1);
		} else {
			mFriendListViewPagerAdapter.setData(0, 1);
			mFriendListViewPagerAdapter.setData(1, 1);
		}

	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// The tab order fixes the positions 0, 1 and 2 used by onTabSelected and by every page
		// index in this class.
		actionBar.addTab(actionBar.newTab().setText("好友")
				.setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText("关注")
				.setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText("粉丝")
				.setTabListener(this));

		// Each page starts with Integer 1, which onPageSelected treats as "not yet loaded".
		List<Object> _viewpagerList = new ArrayList<Object>(3);
		_viewpagerList.add(Integer.valueOf(1));
		_viewpagerList.add(Integer.valueOf(1));
		_viewpagerList.add(Integer.valueOf(1));
		mFriendListViewPagerAdapter = new FriendListViewPagerAdapter(this,
				_viewpagerList, mFriendListViewPager);
		mFriendListViewPagerAdapter.setOnFriendListRefreshLisener(this);
		mFriendListViewPager.setAdapter(mFriendListViewPagerAdapter);
	}

	public boolean isLastPage(int currentPage) {
		// Returns false before onCreate has built the array or for an index outside 0..2.
		if (mPageLast == null || currentPage < 0
				|| currentPage >= mPageLast.length) {
			return false;
		}
		return mPageLast[currentPage];
	}

	public int getCurrentItem() {
		// Falls back to page 0 before the ViewPager exists.
		if (mFriendListViewPager != null) {
			return mFriendListViewPager.getCurrentItem();
		}
		return 0;
	}

	/**
	 * 初始化关注信息和好友信息：获取远程数据，并插入数据库
	 * */
	private void initFollowsAndFriends() {
		// The two requests complete in any order: InitFollowHandler stores follows, and
		// getGoodFriendIds stores friend ids and fills page 0.
		DfaceAPI.getFollowInfos(this.getApplicationContext(),
				new InitFollowHandler(), myUserId);
		getGoodFriendIds();
	}

	/**
	 * 从本地获取用户信息
	 * */
	private void getUsersFromDB(final int position) {
		// The page argument is ignored on the database path, so -1 is only a filler.
		getUsers(position, false, -1);
	}

	/**
	 * 获取某一页的用户：netData为true时从网络获取（page为网络页码），否则从本地数据库获取
	 * */
	private void getUsers(final int position, boolean netData, int page) {
		if (netData) {
			// Friends use their own handler, while follows and fans go through the activity
			// handler with their URLs saved for routing; fans request page `page` of
			// FRIEND_PAGE_COUNT users.
			switch (position) {
				case 0 :
					getGoodFriendIds();
					break;
				case 1 :
					refresh_follow_ids_url = DfaceAPI.getFollowIds(
							getApplicationContext(), getHandler(), myUserId);
					break;
				case 2 :
					get_fans_infos_url = DfaceAPI.getFans(getApplication(),
							getHandler(), Globals.getId(), String.valueOf(page),
							String.valueOf(FRIEND_PAGE_COUNT), null, null);
					break;
				default :
					break;
			}
		} else {
			int relationType = 0;
			// The relation type equals the position for 0 to 2; any other position queries type 0.
			switch (position) {
				case 0 :
					relationType = 0;
					break;
				case 1 :
					relationType = 1;
					break;
				case 2 :
					relationType = 2;
					break;
				default :
					break;
			}
			final int userRelationTypeTemp = relationType;
			// Queries on a worker thread. Friends and follows then go through
			// differencesUpdateUserInfo, which shows the list or requests missing info, and then
			// through the location fetch. Fans are filtered and shown directly.
			new Thread() {
				public void run() {
					// 查询数据库
					final List<User> userList = UserRelation
							.getAllRelationsUserList(DfaceDBHelper
									.getInstance(getApplicationContext()),
									userRelationTypeTemp, myUserId, true);
					// 发出响应
					if (position == 0 || position == 1) {
						// 检查信息是否完整
						differencesUpdateUserInfo(userList, position);
						// 拉取位置信息
						getUsersLocation(userList, position);
					} else {
						// Users lacking either id are collected first and removed after the loop,
						// which avoids changing the list while iterating it.
						if (userList != null && !userList.isEmpty()) {
							// 过滤所有的id为空的用户，由于从本地数据库查询，这里需要过滤掉id为null的用户
							List<User> willRemoveList = new ArrayList<User>();
							for (User user : userList) {
								if (StringHelper.isEmpty(user.getLocalId())
										|| StringHelper.isEmpty(user.getId())) {
									willRemoveList.add(user);
								}
							}
							if (!willRemoveList.isEmpty()) {
								for (User user : willRemoveList) {
									userList.remove(user);
								}
							}
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A list emptied by the filter is shown as state 0, the same as no
								// rows.
								if (userList != null && !userList.isEmpty()) {
									mFriendListViewPagerAdapter.setData(
											position, userList);
								} else {
									mFriendListViewPagerAdapter.setData(
											position, 0);
								}
								mFriendListViewPagerAdapter
										.refreshCompleteListView(position);
							}
						});
					}
				}
			}.start();
		}
	}

	/**
	 * 获取好友id
	 * */
	private void getGoodFriendIds() {
		DfaceAPI.getGoodFriendIds(getApplicationContext(),
				new DfaceBaseHandler(this) {

					@Override
					protected void httpFinish(final String msg, String baseUrl) {
						new Thread() {
							public void run() {
								// On an error response, isError has already posted state 2 for
								// page 0, so nothing is stored.
								if (isError(msg, 0)) {
									return;
								}
								List<String> _list = JSONHelper.parseList(msg);
								// Writes the fetched friend ids, then reads the friend relations
								// back to check completeness and fetch locations.
								UserRelation.updateAllGoodFriendsListToDB(
										DfaceDBHelper
												.getInstance(getApplicationContext()),
										_list, myUserId);
								// 查询本地数据库，初始化后要先请求所有用户的信息
								List<User> userList = UserRelation
										.getAllRelationsUserList(DfaceDBHelper
												.getInstance(getApplicationContext()),
												0, myUserId);
								// A location state reset here lets the request below run again
								// even after an earlier one reached END.
								if (differencesUpdateUserInfo(userList, 0)) {
									mGetUsersLocation[0] = USERS_LOCATION_STATE_NONE;
								}
								getUsersLocation(userList, 0);
							}
						}.start();
					}

				}, myUserId);
	}

	/**
	 * 
	 * @param viewpageIndex
	 *            0是好友的位置信息，1是关注的位置信息，其他不请求
	 * */
	private void getUsersLocation(List<User> userList, int viewpageIndex) {
		// Sends a request only for page 0 or 1 in state NONE; while one is pending (ING) or after
		// success (END), calls return at once.
		if ((viewpageIndex == 0 && mGetUsersLocation[viewpageIndex] == USERS_LOCATION_STATE_NONE)
				|| (viewpageIndex == 1 && mGetUsersLocation[viewpageIndex] == USERS_LOCATION_STATE_NONE)) {
			if (userList == null || userList.isEmpty()) {
				return;
			}

			// Joins the ids with commas, deleting the final comma; ids 12 and 34 give "12,34".
			StringBuffer follow_ids = new StringBuffer();
			String _userId;
			for (User _user : userList) {
				_userId = _user.getId();
				_userId = _user != null ? _user.getId() : null;
				// Users with a null id are skipped; if none has an id, nothing is sent and the
				// state stays NONE.
				if (_userId != null) {
					follow_ids.append(_userId).append(",");
				}
			}
			int ids_length = follow_ids.length();
			if (ids_length > 0) {
				follow_ids.deleteCharAt(ids_length - 1);
				// Marking ING before sending blocks a second request while this one is pending.
				mGetUsersLocation[viewpageIndex] = USERS_LOCATION_STATE_ING;
				if (viewpageIndex == 0) {
					DfaceAPI.getFriendsLocation(
							this.getApplicationContext(),
							new GetUsersLocationHandler(Looper.getMainLooper(),
									viewpageIndex), follow_ids.toString());
				} else if (viewpageIndex == 1) {
					DfaceAPI.getFollowsLocation(
							this.getApplicationContext(),
							new GetUsersLocationHandler(Looper.getMainLooper(),
									viewpageIndex), follow_ids.toString());
				}
			}
		}
	}

	/**
	 * 获取用户位置信息<br/>
	 * 好友位置信息与关注的用户位置信息从服务器中获取，并存储其拉取信息
	 * */
	private class GetUsersLocationHandler extends Handler {
		/**
		 * Page whose location request this handler answers, used to update that page's state slot.
		 */
		private int viewpageIndex;

		public GetUsersLocationHandler(Looper looper, int viewpagerIndex) {
			super(looper);
			this.viewpageIndex = viewpagerIndex;
		}

		@Override
		public void handleMessage(Message msg) {
			// Code 2 carries the response text in obj; codes 3 and 100 just reset the state so a
			// later load can request again.
			switch (msg.what) {
				case 2 :
					final String message = (String) msg.obj;
					// Parsing runs off the main thread. An error response resets the state to
					// NONE. Success marks END, stores the locations and reloads the page in the
					// database callback.
					new Thread() {
						@Override
						public void run() {
							ErrorInfo error = JSONHelper.parseError(message);
							if (error != null) {
								mGetUsersLocation[viewpageIndex] = USERS_LOCATION_STATE_NONE;
							} else {
								mGetUsersLocation[viewpageIndex] = USERS_LOCATION_STATE_END;
								List<User> _list = JSONHelper
										.parseUserLocation(message);
								if (_list != null && !_list.isEmpty()) {
									DfaceDBCaller
											.create(DBOperation.UPDATE_USER_LIST_LOCATION,
													new DfaceDBCaller.DBPostCallback() {

														@Override
														public void onPostExecute(
																Object result) {
															// This reload calls getUsersLocation again, but the
															// state is now END, so it does not start another
															// location request.
															getUsersFromDB(viewpageIndex);
														}
													}).call(_list);
								}
							}
						}
					}.start();
					break;
				case 3 :
				case 100 :
					mGetUsersLocation[viewpageIndex] = USERS_LOCATION_STATE_NONE;
					break;
				default :
					break;
			}
		}

	};

	@Override
	protected void httpError(String msg, String base_url) {
		// Only follows and fans requests are routed here; friends requests use their own handler.
		if (base_url.equals(refresh_follow_ids_url)) { // 刷新关注
			pageError(1);
		} else if (base_url.equals(get_fans_infos_url)) {
			pageError(2);
			// A failed first fans page clears the init flags so the tab retries; a failed later
			// page undoes the increment made in onRefresh.
			if (mPageNumber[2] == 1) {
				initFansFromNetWorkIng = false;
				initFansFromNetWork = false;
			} else {
				mPageNumber[2]--;
			}
		}
	}

	@Override
	protected void HttpNetworkError(String msg, String base_url) {
		// Network errors take the same path as HTTP errors.
		this.httpError(msg, base_url);
	}

	@Override
	protected void httpFinish(final String msg, String base_url) {
		// Same store, reload and locate sequence as for friends, applied to follow ids and page 1.
		if (base_url.equals(refresh_follow_ids_url)) { // 刷新关注的id列表
			new Thread() {
				public void run() {
					if (isError(msg, 1)) {
						return;
					}
					List<String> list = JSONHelper.parseList(msg);
					UserRelation.updateAllFollowsListToDB(DfaceDBHelper
							.getInstance(getApplicationContext()), list, myUserId);
					// 查询本地数据库，初始化后要先请求所有用户的信息
					List<User> userList = UserRelation
							.getAllRelationsUserList(
									DfaceDBHelper
											.getInstance(getApplicationContext()),
									1, myUserId);
					if (differencesUpdateUserInfo(userList, 1)) {
						mGetUsersLocation[1] = USERS_LOCATION_STATE_NONE;
					}
					getUsersLocation(userList, 1);
				}
			}.start();
		} else if (base_url.equals(get_fans_infos_url)) {
			new Thread() {
				public void run() {
					// For a page after the first, an error only rolls back the page number and
					// stops the spinner, keeping the loaded list instead of showing state 2.
					if (mPageNumber[2] > 1 && JSONHelper.parseError(msg) != null) {
						mPageNumber[2]--;
						pageError(2);
						return;
					}
					// With page 1, an error shows state 2 and clears both init flags so that
					// selecting fans retries.
					if (isError(msg, 2)) {
						if (mPageNumber[2] == 1) {
							initFansFromNetWorkIng = false;
							initFansFromNetWork = false;
						} else {
							mPageNumber[2]--;
						}
						return;
					}
					// Any non-error response counts as a completed first load, even with no users.
					initFansFromNetWorkIng = false;
					initFansFromNetWork = true;

					final List<User> userList = JSONHelper.parseUsers(msg);
					if (userList != null && !userList.isEmpty()) {
						for (User user : userList) {
							// Marks each user as a fan before storing and showing.
							user.setFans(1);
						}
						// 粉丝来自服务器，插进数据库
						if (mPageNumber[2] == 1) {
							DfaceDBCaller
									.create(DBOperation.INSERT_OR_UPDATE_USER_LIST_RELATION)
									.call(userList, myUserId, true);
						}
						final int _realCount = userList.size();

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Page 1 replaces the list, and later pages are appended to it.
								if (mPageNumber[2] == 1) {
									mFriendListViewPagerAdapter.setData(2,
											userList);
								} else {
									mFriendListViewPagerAdapter.addData(2,
											userList);
								}
								mFriendListViewPagerAdapter
										.refreshCompleteListView(2);
								// For 20 users, 20 % 20 == 0, so more may follow and mode 2 is
								// set; for 7 users, the page is marked last and mode 0 is set.
								if (_realCount % FRIEND_PAGE_COUNT != 0) {
									mPageLast[2] = true;
									mFriendListViewPagerAdapter
											.setPullListViewMode(2, 0);
								} else {
									mPageLast[2] = false;
									mFriendListViewPagerAdapter
											.setPullListViewMode(2, 2);
								}
							}
						});
					} else {
						if (mPageNumber[2] == 1) {
							initFansFromNetWorkIng = false;
							initFansFromNetWork = false;
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Only a first page changes the shown data: a null parse gives
								// state 2 and an empty list gives state 0. A later empty page
								// keeps the loaded list.
								if (mPageNumber[2] == 1) {
									// 服务器异常
									if (userList == null) {
										mFriendListViewPagerAdapter
												.setData(2, 2);
									}
									// 无数据
									else {
										mFriendListViewPagerAdapter
												.setData(2, 0);
									}
								}
								// An empty page at any number marks the end and tells the user it
								// is the last page.
								if (userList != null && userList.isEmpty()) {
									mPageLast[2] = true;
									ToastHelper.showToast(
											getApplicationContext(), "已经是最后一页");
								}
								mFriendListViewPagerAdapter
										.refreshCompleteListView(2);
								mFriendListViewPagerAdapter
										.setPullListViewMode(2, 0);
							}
						});

					}
				}
			}.start();
		}
	}

	/**
	 * 返回false标识用户信息完整,不请求服务器<br/>
	 * 返回true标识用户信息不完整，需请求服务器
	 * */
	private boolean differencesUpdateUserInfo(final List<User> userList,
			final int viewpageIndex) {
		// Treats a user with an empty local id as missing stored info. It returns true only when a
		// request for that info was sent. A null or empty list shows state 0.
		boolean isHasEmpty = false;
		if (userList != null && !userList.isEmpty()) {
			List<User> tempList = new ArrayList<User>();
			for (User user : userList) {
				if (StringHelper.isEmpty(user.getLocalId())) {
					tempList.add(user);
				}
			}
			if (tempList.isEmpty()) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mFriendListViewPagerAdapter.setData(viewpageIndex,
								userList);
						mFriendListViewPagerAdapter
								.refreshCompleteListView(viewpageIndex);
					}
				});
			} else {
				// One incomplete user is fetched on its own; with more than one, all follow infos
				// are fetched instead. Either handler then updates the database and the pages.
				if (tempList.size() == 1) {
					DfaceAPI.getOtherUserInfo(getApplicationContext(),
							new GetSingleUserInfoHandler(Looper
									.getMainLooper(), viewpageIndex), tempList
									.get(0).getId());
				} else {
					DfaceAPI.getFollowInfos(getApplicationContext(),
							new GetFollowInfosHandler(Looper.getMainLooper(),
									viewpageIndex), myUserId);
				}
				isHasEmpty = true;
			}
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mFriendListViewPagerAdapter.setData(viewpageIndex, 0);
					mFriendListViewPagerAdapter
							.refreshCompleteListView(viewpageIndex);
				}
			});
		}
		return isHasEmpty;
	}

	/**
	 * 
	 * @param msg
	 * @param viewpageIndex
	 * @return 当有异常时，返回true
	 */
	private boolean isError(String msg, final int viewpageIndex) {
		// Posts state 2 and stops the spinner through runOnUiThread, so worker threads can call
		// it; it returns false for a response that parses without an error.
		ErrorInfo error = JSONHelper.parseError(msg);
		if (error != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mFriendListViewPagerAdapter.setData(viewpageIndex, 2);
					mFriendListViewPagerAdapter
							.refreshCompleteListView(viewpageIndex);
				}
			});
			return true;
		}
		return false;
	}

	/**
	 * 联系人下拉刷新错误时，关闭正在是刷新的状态
	 * */
	private void pageError(final int viewpageIndex) {
		// Only stops the refresh animation and leaves the page data unchanged.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mFriendListViewPagerAdapter
						.refreshCompleteListView(viewpageIndex);
			}
		});
	}

	/**
	 * 获取关注信息，初始化关注信息
	 * */
	private class GetFollowInfosHandler extends Handler {
		private int viewpageIndex;

		public GetFollowInfosHandler(Looper looper, int viewpagerIndex) {
			super(looper);
			this.viewpageIndex = viewpagerIndex;
		}

		@Override
		public void handleMessage(Message msg) {
			// Code 2 stores the follows on a worker thread and always fills page 1 from the
			// fetched list. When the request came from the friends page, it also reloads friends
			// from the database.
			switch (msg.what) {
				case 2 :
					final String message = (String) msg.obj;
					new Thread() {
						@Override
						public void run() {
							if (isError(message, viewpageIndex)) {
								return;
							}

							final List<User> userList = JSONHelper
									.parseUsers(message);
							// An unparseable response only stops the spinner on the requesting
							// page.
							if (userList == null) {
								pageError(viewpageIndex);
								return;
							}
							for (User user : userList) {
								user.setFollow(1);
							}
							// 插入到数据库
							UserRelation.insertOrUpdateUserRelation(DfaceDBHelper
									.getInstance(getApplicationContext()),
									userList, myUserId, true);
							// 向UI界面刷新数据
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (userList != null && !userList.isEmpty()) {
										mFriendListViewPagerAdapter.setData(1,
												userList);
									} else {
										mFriendListViewPagerAdapter.setData(1, 0);
									}
									mFriendListViewPagerAdapter
											.refreshCompleteListView(1);
								}
							});
							// 初始化后，将本地数据填充到好友进行展示
							if (viewpageIndex == 0) {
								getUsersFromDB(viewpageIndex);
							}
						}
					}.start();
					break;
				case 3 :
				case 100 :
					pageError(viewpageIndex);
					break;
				default :
					break;
			}
		}
	};

	/**
	 * 联系人初始化，进行所有关注信息初始化
	 * */
	private class InitFollowHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			// Created without a Looper during onCreate, so it runs on the main thread and can
			// touch the adapter directly. Failure shows a toast and stops the spinners on pages 0
			// and 1.
			switch (msg.what) {
				case 2 :
					final String message = (String) msg.obj;
					ErrorInfo error = JSONHelper.parseError(message);
					if (error != null) {
						ToastHelper.showToast(getApplicationContext(),
								"初始化好友信息失败，请手动下拉刷新~");
						mFriendListViewPagerAdapter.refreshCompleteListView(0);
						mFriendListViewPagerAdapter.refreshCompleteListView(1);
					} else {
						new Thread() {
							@Override
							public void run() {

								List<User> userList = JSONHelper
										.parseUsers(message);
								// On success, follows are only stored, and the follows page shows
								// them when it next loads from the database; a null parse is
								// dropped silently.
								if (userList == null) {
									return;
								}
								for (User user : userList) {
									user.setFollow(1);
								}
								// 插入到数据库
								UserRelation.insertOrUpdateUserRelation(
										DfaceDBHelper
												.getInstance(getApplicationContext()),
										userList, myUserId, true);
							}
						}.start();

					}
					break;
				case 3 :
				case 100 :
					ToastHelper.showToast(getApplicationContext(),
							"初始化好友信息失败，请手动下拉刷新~");
					mFriendListViewPagerAdapter.refreshCompleteListView(0);
					mFriendListViewPagerAdapter.refreshCompleteListView(1);
					break;
				default :
					break;
			}

		}
	};

	/**
	 * 获取单个用户信息，存入数据库后刷新本地数据
	 * */
	private class GetSingleUserInfoHandler extends Handler {
		private int viewpageIndex;

		public GetSingleUserInfoHandler(Looper looper, int viewpagerIndex) {
			super(looper);
			this.viewpageIndex = viewpagerIndex;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 2 :
					final String message = (String) msg.obj;
					new Thread() {
						@Override
						public void run() {
							// Stores the fetched user and reloads the page, which runs the
							// completeness check in differencesUpdateUserInfo again.
							if (isError(message, viewpageIndex)) {
								return;
							}

							User user = JSONHelper.parseUser(message);
							// 插入数据库
							UserInfo.updateOrInsertUserinfo(DfaceDBHelper
									.getInstance(getApplicationContext()), user);
							getUsersFromDB(viewpageIndex);
						}
					}.start();
					break;
				case 3 :
				case 100 :
					pageError(viewpageIndex);
					break;
				default :
					break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Both add-friend views open search; the page buttons move the pager only when it is not
		// already on that page.
		switch (v.getId()) {
			case R.id.btnRight :
			case R.id.txtRight : { // 添加好友
				showSearchFriends();
				break;
			}
			case R.id.btnFriends : {
				if (mFriendListViewPager.getCurrentItem() != 0) {
					mFriendListViewPager.setCurrentItem(0);
				}
				break;
			}
			case R.id.btnFollows : {
				if (mFriendListViewPager.getCurrentItem() != 1) {
					mFriendListViewPager.setCurrentItem(1);
				}
				break;
			}
			case R.id.btnFans : {
				if (mFriendListViewPager.getCurrentItem() != 2) {
					mFriendListViewPager.setCurrentItem(2);
				}
				break;
			}
			default :
				break;
		}

	}

	private void showSearchFriends() {
		// Search opens only when delay(1000L) returns true.
		if (delay(1000L)) {
			Intent i = new Intent(this, SearchFriendsActivity.class);
			startActivity(i);
		}
	}

	/**
	 * 刷新Viewpager中listview时
	 * 
	 */
	@Override
	public void onRefresh(boolean pullDown, int pagePosition,
			PullToRefreshBase<ListView> refreshView) {

		// Pull-down restarts any page at request page 1. Pull-up loads more only on fans,
		// incrementing the number first; for example, page 1 moves to 2, and a failure rolls it
		// back to 1.
		if (pullDown) {
			mPageNumber[pagePosition] = 1;
			if (pagePosition == 2) {
				initFansFromNetWorkIng = true;
			}
			getUsers(pagePosition, true, mPageNumber[pagePosition]);
		} else {// 只有粉丝加载更多
			if (pagePosition == 2) {
				mPageNumber[2]++;
			} else {
				return;
			}
			getUsers(2, true, mPageNumber[pagePosition]);
		}
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// The pager's onPageSelected selects a tab only when it differs, and this handler moves
		// the pager only when it differs, so the two listeners do not call each other in a loop.
		int position = tab.getPosition();
		switch (position) {
			case 0 :
				if (mFriendListViewPager.getCurrentItem() != 0) {
					mFriendListViewPager.setCurrentItem(0);
				}
				break;
			case 1 :
				if (mFriendListViewPager.getCurrentItem() != 1) {
					mFriendListViewPager.setCurrentItem(1);
				}
				break;
			case 2 :
				if (mFriendListViewPager.getCurrentItem() != 2) {
					mFriendListViewPager.setCurrentItem(2);
				}
				break;
			default :
				break;
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}


}
