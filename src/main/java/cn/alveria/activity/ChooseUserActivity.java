/*
 * Lets the user pick a friend, either to pass on a recommended user or to return that friend's jid
 * and name to the caller. AsyncGetTempUserTask loads friends from the local database first. Only
 * if that list is empty does getUsersListFromServer fetch follows and good-friend ids, store them
 * and rebuild the list through refreshUserList. Each non-empty list triggers getUsersLocation,
 * which keeps its request URL in get_friends_location_url so that httpFinish and httpError can
 * tell its reply apart. A successful location reply is written to the database and the task runs
 * again, while the two hasLoad flags stop that rerun from starting another location or server
 * request.
 */
package cn.alveria.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity_new.MyDefaultChatActivity;
import cn.alveria.adapter.UserListAdapter;
import cn.alveria.entities.ErrorInfo;
import cn.alveria.entities.User;
import cn.alveria.entities.db.UserRelation;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceDBCaller;
import cn.alveria.utils.Globals;
import cn.alveria.utils.anim.AnimHelper;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.sqlite.DBOperation;
import cn.alveria.utils.sqlite.DfaceDBHelper;
import cn.alveria.utils.toast.ToastHelper;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ChooseUserActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	
	public static final String INTENT_RECOMMEND_USER_KEY = "INTENT_RECOMMEND_USER_KEY";
	public static final String INTENT_CHOOSE_USER_TYPE = "INTENT_CHOOSE_USER_TYPE";
	/**
	 * Only GoodFriend exists, and it is also the default when the launching intent carries no
	 * type.
	 */
	public enum ChooseUserType {
		GoodFriend,
	}
	private PullToRefreshListView pullToRefreshListView;
	private User currentChooseUser;
	private User recommendUser;
	private ChooseUserType userType;
	private String get_friends_location_url;
	/**
	 * Set once the automatic server fetch has started, so only the first empty local result
	 * triggers it; pull-down refresh calls the server directly.
	 */
	private boolean hasLoadUsersFromNetwork = false;
	/**
	 * Set on the first local load so that later reruns of the task, which follow every location
	 * update, do not request locations again and loop.
	 */
	private boolean hasLoadUsersLocation = false;
	private TextView emptyTextView;
	private UserListAdapter userListAdapter;
	private String myUserId;
	private MyDefaultChatActivity.SelectedItem selected;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,R.layout.activity_choose_user);
		
		myUserId = Globals.getId();
		Intent intent = getIntent();
		userType = (ChooseUserType) intent.getSerializableExtra(INTENT_CHOOSE_USER_TYPE);
		if(userType == null){
			userType = ChooseUserType.GoodFriend;
		}
		if (intent.getExtras() != null) {
			// recommendUser decides what a row tap does: when it is present, the choice goes to
			// ConfirmChooseUserActivity instead of back to the caller.
			recommendUser = (User) intent.getExtras().get(INTENT_RECOMMEND_USER_KEY);
		}
		selected = (MyDefaultChatActivity.SelectedItem) intent.getSerializableExtra("selected_item");
		
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefreshListView.setOnItemClickListener(this);
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.getFooterLayout().setPullLabel(getString(R.string.info_pulltorefresh_load_pullup));
		pullToRefreshListView.getFooterLayout().setReleaseLabel(getString(R.string.info_pulltorefresh_load_release));
		userListAdapter = new UserListAdapter(this, R.layout.listitem_hot_friend, null, false);
		AnimHelper.initListSwingBottomInAdapter(pullToRefreshListView.getRefreshableView(), userListAdapter);
        // The empty view starts with the loading text; refreshUserList or the error handlers later
        // replace it with the no-friends text or the failure tip.
        View emptyView = createEmptyView(R.string.data_loading);
        emptyTextView = (TextView) emptyView.findViewById(R.id.emptyDataTextView);
        pullToRefreshListView.setEmptyView(emptyView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        new AsyncGetTempUserTask().execute();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case android.R.id.home:
				cancel();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private class AsyncGetTempUserTask extends AsyncTask<Void, Void, List<User>>{

		@Override
		protected List<User> doInBackground(Void... params) {
			// Stays null for any type other than GoodFriend, and onPostExecute treats null like an
			// empty list.
			List<User> list = null;
			switch (userType) {
			case GoodFriend:
				// Runs off the main thread, so the database read does not block the UI.
				list = UserRelation.getAllRelationsUserList(DfaceDBHelper.getInstance(getApplicationContext()), 0, myUserId);
				break;
			default:
				break;
			}
			return list;
		}
		
		@Override
		protected void onPostExecute(List<User> result) {
			if (userListAdapter != null) {
				userListAdapter.setDataList(result);
				userListAdapter.notifyDataSetChanged();
				loadOver();
			}
			if (!hasLoadUsersLocation) {
				hasLoadUsersLocation = true;
				if (result != null && !result.isEmpty()) {
					getUsersLocation(result);
				}
			}
			if (!hasLoadUsersFromNetwork) {
				//如果本地用户列表为空，则访问网络
				if (result == null || result.isEmpty()) {
					hasLoadUsersFromNetwork = true;
					getUsersListFromServer();
				}
			}
		}
	}
	
	private void getUsersListFromServer(){
		switch (userType) {
		case GoodFriend:
			// Both requests are sent here, and each handler updates the database and calls
			// refreshUserList on its own, so the list can be rebuilt twice.
			DfaceAPI.getFollowInfos(getApplicationContext(), new DfaceBaseHandler(this) {
				protected void httpFinish(String msg, String baseUrl) {
					List<User> userList = JSONHelper.parseUsers(msg);
					// A reply that does not parse as a user list returns without touching the
					// database or the list.
					if (userList == null) {
						return;
					}
					for (User user : userList) {
						// Every user from this reply is given follow value 1 before
						// insertOrUpdateUserRelation stores them.
						user.setFollow(1);
					}
					UserRelation.insertOrUpdateUserRelation(DfaceDBHelper.getInstance(getApplicationContext()), userList, myUserId, true);
					refreshUserList();
				}
			}, myUserId);
			
			DfaceAPI.getGoodFriendIds(getApplicationContext(), new DfaceBaseHandler(getApplicationContext()) {
				protected void httpFinish(String msg, String baseUrl) {
					List<String> list = JSONHelper.parseList(msg);
					UserRelation.updateAllGoodFriendsListToDB(DfaceDBHelper.getInstance(getApplicationContext()), list, myUserId);
					refreshUserList();
				}
			}, myUserId);
			break;
			
		default:
			break;
		}
	}
	
	void refreshUserList(){
		// The database is read on whichever thread calls this method; only the view updates are
		// posted through runOnUiThread.
		final List<User> userList = UserRelation.getAllRelationsUserList(DfaceDBHelper.getInstance(getApplicationContext()), 0, myUserId);
		if(userList != null && !userList.isEmpty()){
			getUsersLocation(userList);
		}
		
		runOnUiThread(new Runnable() {
			public void run() {
				if(userList == null || userList.isEmpty()){
					// Replaces the loading text so that an empty result shows the no-friends
					// message.
					emptyTextView.setText(R.string.no_friends);
				}
				userListAdapter.setDataList(userList);
				userListAdapter.notifyDataSetChanged();
		        loadOver();
			}
		});
	}
	
	private void getUsersLocation(List<User> userList) {
		if (userList == null || userList.isEmpty()) {
			return;
		}
		
		// Joins the ids with commas and then drops the trailing comma, so ids "7" and "9" give
		// "7,9," and then "7,9".
		StringBuffer userIds = new StringBuffer();
		for (User u : userList) {
			
			String userId = u.getId();
			
			if (u != null) {
				userId = u.getId();
			}
			
			// Users without an id are skipped; if none has one, no request is made and
			// get_friends_location_url keeps its previous value.
			if (userId != null) {
				userIds.append(userId).append(",");
			}
		}
		int length = userIds.length();
		if(length > 0){
			userIds.deleteCharAt(length - 1);
			// The request uses the activity's own handler, so its reply arrives in httpFinish or
			// httpError below, where it is matched by this URL.
			get_friends_location_url = DfaceAPI.getFriendsLocation(getApplicationContext(), getHandler(), userIds.toString());
		}
	}
	
	@Override
	protected void httpError(String msg, String base_url) {
		// Failures of the location request are ignored. For other requests, the tip shows only
		// when the list is still empty, but the refresh spinner always stops.
		if(!base_url.equals(get_friends_location_url)){
			if (userListAdapter.getCount() == 0) {
				String tip = "获取好友列表失败，请手动下拉刷新~";
				ToastHelper.showToast(getApplicationContext(), tip);
				emptyTextView.setText(tip);
			}
			loadOver();
		}
	}

	@Override
	protected void HttpNetworkError(String msg, String base_url) {
		// Network failures take the same path as HTTP errors.
		httpError(msg,base_url);
	}

	@Override
	protected void httpFinish(String msg, String base_url) {
		ErrorInfo error = JSONHelper.parseError(msg);
		// Any reply with an error body shows the friends-list failure tip, including a location
		// reply.
		if(error != null){
			String tip = "获取好友列表失败，请手动下拉刷新~";
			ToastHelper.showToast(getApplicationContext(), tip);
			emptyTextView.setText(tip);
			loadOver();
		}else{
			// On success only the location reply is handled; other replies delivered to this
			// handler are ignored.
			if(base_url.equals(get_friends_location_url) && error == null){
				final List<User> locList=JSONHelper.parseUserLocation(msg);
				if(locList != null && !locList.isEmpty()){
					// The location update runs through DfaceDBCaller. Its callback reloads the
					// list from the database with a fresh task, which no longer requests locations
					// because hasLoadUsersLocation is already set.
					DfaceDBCaller.create(DBOperation.UPDATE_USER_LIST_LOCATION, new DfaceDBCaller.DBPostCallback() {
						@Override
						public void onPostExecute(Object result) {
							new AsyncGetTempUserTask().execute();
						}
					})
					.call(locList);
				}
			}
		}
	}
	
	private void loadOver(){
		// Stops the spinner only when a refresh is in progress; otherwise the call does nothing.
		if(pullToRefreshListView.isRefreshing()){
			pullToRefreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btnLeft:
				cancel();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list view counts its header rows in position, so with one header a tap at position 1
		// selects adapter item 0.
		int i = position - pullToRefreshListView.getRefreshableView().getHeaderViewsCount();
		currentChooseUser = userListAdapter.getItem(i);
		if(recommendUser != null){
			Intent i1 = IntentHelper.newIntent(this, ConfirmChooseUserActivity.class);
			i1.putExtra(INTENT_RECOMMEND_USER_KEY, recommendUser);
			i1.putExtra("INTENT_TO_USER_KEY", currentChooseUser);
			startActivity(i1);
		}else{
			// Reuses the launching intent as the result, so its original extras go back along with
			// the jid, the name and any selected item.
			Intent i1 = getIntent();
			i1.putExtra("userjid", currentChooseUser.getJid());
			i1.putExtra("receiver", currentChooseUser.getName());	
			if (selected != null) {
				i1.putExtra("selected", selected);
			}
			setResult(RESULT_OK,i1);
			cancel();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down always goes to the server, whatever hasLoadUsersFromNetwork says.
		getUsersListFromServer();
	}

	/**
	 * Left empty because the list mode is PULL_FROM_START, so pull-up is not enabled.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}
	
}
