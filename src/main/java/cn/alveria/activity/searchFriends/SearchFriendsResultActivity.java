/*
 * Shows a paged list of users found for the "query" intent extra, fetched 20 at a time through
 * DfaceAPI.searchFriends, and lets the user follow, unfollow or unblock each one from its row.
 * Pulling down reloads page 1 and pulling up asks for the next page. Responses come back through
 * the base activity's httpFinish or httpError callbacks, which merge pages into the shared list
 * field that the inner adapter reads directly. Each row action sends its own request with a
 * per-user UserCtrlHandler, which updates that User and stores the relation locally on success.
 * Tapping a row opens UserInfoActivity for a result, and the changes it reports are copied back
 * onto the same list entry.
 */
package cn.alveria.activity.searchFriends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.BaseActivity;
import cn.alveria.activity.UserInfoActivity;
import cn.alveria.entities.ErrorInfo;
import cn.alveria.entities.User;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceDBCaller;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.Globals;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.sqlite.DBOperation;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;

import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFriendsResultActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

	private long clickTime = 0;
	private List<User> list = new ArrayList<User>();
	private MyAdapter mAdapter;
	private ListView lv;
	/**
	 * URL returned by the latest search request; httpFinish only handles a response whose base_url
	 * equals it, so replies to older page requests are ignored.
	 */
	private String url_search_friends;
	private static final int PAGE_SIZE = 20;
	/**
	 * 1-based page of the last request; httpError steps it back so a failed page is asked for
	 * again on the next pull-up.
	 */
	private int pageNumber = 0;
	/**
	 * Set once a page comes back shorter than PAGE_SIZE or empty; cleared only by pulling down.
	 */
	private boolean pageLast = false;
	private String myUid;
	private PullToRefreshListView pullToRefreshListView;
	private String query;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_search_friends_result);
		myUid = Globals.getId();
		actionBar.setTitle("搜索结果");
		setProgressTitle("获取列表信息...");

		query = getIntent().getStringExtra("query");

		pageNumber = 1;
		// The request goes out before the list view exists, which is why loadOver checks
		// pullToRefreshListView for null.
		searchUser(pageNumber);

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv); // 初始化listview控件
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.setOnLastItemVisibleListener(this);
		// 监听下拉和上拉
		/* 返回到普通的ListView,以配合其他的事件操作 */
		lv = pullToRefreshListView.getRefreshableView();
		// 设置适配器
		mAdapter = new MyAdapter(list, this);
		lv.setAdapter(mAdapter);
		bindActions();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home (up) button calls cancel, and the event still goes on to the superclass
			// handler.
			this.cancel();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void searchUser(int page) {
		url_search_friends = DfaceAPI.searchFriends(this, getHandler(), query,
				page, PAGE_SIZE);
	}

	/**
	 * bind some actions of ui elements
	 */
	private void bindActions() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				// 去掉头部视图占用的位置
				position = position - lv.getHeaderViewsCount();
				if (position < 0)
					position = 0;
				String userId = list.get(position).getId();
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("friendid", userId);
				// The position goes out with the request so onActivityResult can find the same
				// list entry when the detail screen returns.
				params.put("user_pos", position);
				params.put("RESULT", true);
				Log.v(toString(), "点击网格显示个人信息:" + userId);
				startActivityForResult(IntentHelper.newIntentWithParams(
						SearchFriendsResultActivity.this,
						UserInfoActivity.class, params), 0);
			}
		});
	}

	/** 当子Activity退出的时候调用此函数 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			// Each extra defaults to -1, meaning it was not sent, and such a field is left
			// unchanged; user_pos is bounds-checked because the list may have been reloaded
			// meanwhile.
			int user_pos = data.getIntExtra("user_pos", -1);
			int blackflag = data.getIntExtra("black", -1);
			int follow = data.getIntExtra("follow", -1);
			int fans = data.getIntExtra("fans", -1);
			if (user_pos >= 0 && user_pos < list.size()) {
				User u = list.get(user_pos);
				if (u != null) {
					if (blackflag != -1) {
						u.setBlackFlag(blackflag);
					}
					if (follow != -1) {
						u.setFollow(follow);
					}
					if (fans != -1) {
						u.setFans(fans);
					}
				}
				mAdapter.notifyDataSetChanged();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void httpError(String msg, String base_url) {
		this.HideProgress();
		if (pageNumber > 0) {
			// Undoes the increment made by onPullUpToRefresh: a failed page 3 leaves pageNumber at
			// 2, so the next pull-up asks for 3 again. A failed first page leaves 0, and the next
			// pull-up asks for 1, which replaces the list.
			pageNumber--;
		}
		loadOver();
	}

	@Override
	protected void HttpNetworkError(String msg, String base_url) {
		this.httpError(msg, base_url);
	}

	@Override
	protected void httpFinish(final String msg, final String base_url) {
		super.httpFinish(msg, base_url);
		HideProgress();

		ErrorInfo err = JSONHelper.parseError(msg);
		if (err != null) {
			ToastHelper.showToast(getBaseContext(), err.getError());
			this.httpError(msg, base_url);
		} else {
			// Only the search request's response is parsed here; a response for any other URL gets
			// no list update and no loadOver call.
			if (base_url.equals(url_search_friends)) {
				List<User> mData;
				mData = JSONHelper.parseUsers(msg);

				if (mData == null) {
					this.httpError(msg, base_url);
				} else if (!mData.isEmpty()) {
					// Page 1 replaces the list, which is what makes pulling down a full reload;
					// later pages are appended.
					if (pageNumber == 1)
						list = mData;
					else {
						if (list != null)
							list.addAll(mData);
						else
							list = mData;
					}
					notifyAdapterDataSetChanged();
					// For example, a page of 13 users is below PAGE_SIZE 20, so it is taken as the
					// last one.
					if (mData.size() < PAGE_SIZE) {
						pageLast = true;
					}
				} else {
					// An empty page after earlier results just marks the end, but an empty first
					// search closes the screen after the toast.
					if (list != null && !list.isEmpty()) {
						pageLast = true;
					} else {
						ToastHelper.showToast(getBaseContext(), "该用户未使用脸脸，您可以点击下面列表立即邀请");
						finish();
					}
				}
				loadOver();// 停止刷新
			}
		}
	}

	private void notifyAdapterDataSetChanged() {
		// Marks every index up to the new list size as unselected before the redraw.
		mAdapter.initDate();
		mAdapter.notifyDataSetChanged();
	}

	private void loadOver() {
		if (pullToRefreshListView != null)
			pullToRefreshListView.onRefreshComplete();
	}

	private void addListToApdaterListData(List<User> _list) {
		List<User> newList = new ArrayList<User>();
		if (_list != null && !_list.isEmpty())
			if (list != null) {
				for (User _u : _list) {
					for (User u : list) {
						if (u != null && _u != null
								&& !u.getId().equals(_u.getId())) {
							newList.add(_u);
						}
					}
				}
				list.addAll(newList);
			} else {
				list = _list;
			}
	}

	/**
	 * Holds the views found in one inflated row; it is stored as the row's tag so recycled rows
	 * skip findViewById.
	 */
	public class ViewHolder {
		TextView tv;
		CheckBox cb;
		ImageView img_logo;
		ImageView img_flag;
		ImageView img_blacklist;
		TextView tv_user_id;
	}

	/**
	 * listview的适配器
	 * 
	 */
	public class MyAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private HashMap<Integer, Boolean> isSelected;

		public MyAdapter(List<User> users, Context context) {
			list = users;
			inflater = LayoutInflater.from(context);
			isSelected = new HashMap<Integer, Boolean>();
			initDate();
		}

		// 初始化isSelected的数据
		private void initDate() {
			// Keys run from 0 to list.size() - 1, and keys from an earlier, longer list are left
			// in place.
			for (int i = 0; i < list.size(); i++) {
				getIsSelected().put(i, false);
			}
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = inflater.inflate(
						R.layout.listitem_search_friends_result, null);
				holder.tv = (TextView) convertView.findViewById(R.id.item_tv);
				holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
				holder.img_blacklist = (ImageView) convertView
						.findViewById(R.id.ivBlacklist);
				holder.img_logo = ((ImageView) convertView
						.findViewById(R.id.search_friend_img_logo));
				holder.img_flag = (ImageView) convertView
						.findViewById(R.id.search_friend_img_flag);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Rows are recycled, so every view state below is set again for each binding,
			// including both visibility branches and both click listeners, so a reused row never
			// keeps another user's state or callbacks.
			final User user = list.get(position);
			DfaceImageLoader.getInstance().display(holder.img_logo,
					user.getLogo_thumb2(), ImageWorker.Type.CIRCLE_LOGO);
			holder.tv.setText(user.getName());
			// This checked state comes from isSelected, but it is overwritten a few lines down by
			// the user's follow state.
			if (position < getIsSelected().size()) {
				holder.cb.setChecked(getIsSelected().get(position));
			}

			// The badge shows Weibo if a Weibo uid is present, else QQ if an openid is present,
			// else nothing.
			if (StringHelper.isValidate(user.getWb_uid())) {
				holder.img_flag.setImageResource(R.drawable.ic_weibo);
			} else if (StringHelper.isValidate(user.getOpenid())) {
				holder.img_flag.setImageResource(R.drawable.ic_qq);
			} else {
				holder.img_flag.setImageDrawable(null);
			}

			holder.cb.setChecked(user.getFollow() > 0);
			final View vCb = holder.cb;
			final View vBlacklist = holder.img_blacklist;
			if (user.getBlackFlag() > 0) {
				// 隐藏checkbox 显示黑名单按钮
				holder.cb.setVisibility(View.INVISIBLE);
				holder.img_blacklist.setVisibility(View.VISIBLE);
				holder.img_blacklist.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The views swap before the request finishes, and blackFlag is cleared
						// only by the handler on success, so a failed unblock shows the button
						// again at the next bind.
						vBlacklist.setVisibility(View.INVISIBLE);
						vCb.setVisibility(View.VISIBLE);
						setProgressTitle("解除黑名单:" + user.getName());
						DfaceAPI.deleteBlacklists(
								SearchFriendsResultActivity.this
										.getApplication(),
								new UserCtrlHandler(user,
										UserCtrlHandler.DELETE_BLACK), myUid,
								user.getId());
					}
				});
			} else {
				vBlacklist.setVisibility(View.INVISIBLE);
				vCb.setVisibility(View.VISIBLE);
			}
				// 监听checkbox状态
				holder.cb.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						CheckBox cb = (CheckBox) v;
						// By the time onClick runs the CheckBox has already toggled, so isChecked
						// gives the state the user wants: checked means follow and unchecked means
						// unfollow.
						if (cb.isChecked()) {
							setProgressTitle("添加关注:" + user.getName());
							DfaceAPI.createFollows(
									SearchFriendsResultActivity.this
											.getApplication(),
									new UserCtrlHandler(user,
											UserCtrlHandler.ADD_FOLLOWS), myUid,
									user.getId());
						} else {
							setProgressTitle("取消关注:" + user.getName());
							DfaceAPI.deleteFollows(
									SearchFriendsResultActivity.this
											.getApplication(),
									new UserCtrlHandler(user,
											UserCtrlHandler.DELETE_FOLLOWS),
									myUid, user.getId());
						}
					}

				});
			return convertView;
		}

		public HashMap<Integer, Boolean> getIsSelected() {
			return isSelected;
		}

		public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
			this.isSelected = isSelected;
		}
	}

	/**
	 * One instance is made per request, holding the user and the operation so the reply can be
	 * applied to that user. The constants only tell the three operations apart.
	 */
	private class UserCtrlHandler extends Handler {
		public static final int ADD_FOLLOWS = 0;
		public static final int DELETE_FOLLOWS = 1;
		public static final int DELETE_BLACK = 10;

		private User user;
		private int ctrlType = -1;

		public UserCtrlHandler(User user, int ctrlType) {
			this.user = user;
			this.ctrlType = ctrlType;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only what == 2 is handled, and its obj is read as the JSON response; any other
			// message is ignored.
			case 2: // 请求完成
				String massage = (String) msg.obj;
				ErrorInfo error = JSONHelper.parseError(massage);
				if (error != null) {
					ToastHelper.showToast(getApplicationContext(),
							error.getError());
				} else {
					if (ctrlType == ADD_FOLLOWS) {
						ToastHelper.showToast(getBaseContext(),
								R.string.info_add_follow_success);
						// Only the in-memory User is changed and the list is not redrawn; the row
						// already shows the new state from the click.
						user.setFollow(1);
					}

					else if (ctrlType == DELETE_FOLLOWS) {
						ToastHelper.showToast(getBaseContext(),
								R.string.info_del_follow_success);
						user.setFollow(0);
					} else if (ctrlType == DELETE_BLACK) {
						ToastHelper.showToast(getBaseContext(), "解除黑名单成功");
						user.setBlackFlag(0);
					}
					// update userlist info
					DfaceDBCaller.create(
							DBOperation.INSERT_OR_UPDATE_USER_RELATION).call(
							user, myUid, true);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resets paging so the response is treated as page 1 and replaces the list.
		pageNumber = 1;
		pageLast = false;
		searchUser(pageNumber);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Increments even when pageLast is already set; the page number is not checked against it
		// here.
		pageNumber++;
		searchUser(pageNumber);
	}

	@Override
	public void onLastItemVisible() {
		// Only shows a notice that this is the last page; it starts no loading.
		if (pageLast)
			ToastHelper.showToast(getBaseContext(), "已经是最后一页");
	}
}
