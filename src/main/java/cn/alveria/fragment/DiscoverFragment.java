/*
 * Discover tab. It shows a news-feed row with an unread badge and a fixed three-entry list that
 * opens the contacts, add-friend and nearby screens. The badge is refreshed on every resume. While
 * the fragment is resumed, a broadcast receiver is registered, and each chat-message broadcast
 * refreshes the badge again. The receiver is unregistered on pause, so updates arrive only while
 * the fragment is visible.
 */
package cn.alveria.fragment;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.alveria.R;
import cn.alveria.activity.FriendListActivity;
import cn.alveria.activity.HotActivity;
import cn.alveria.activity.NewsFeedActivity;
import cn.alveria.activity.manager.BadgeManager;
import cn.alveria.activity.searchFriends.SearchFriendsActivity;
import cn.alveria.adapter_new.DiscoverAdapter;
import cn.alveria.utils.DfaceDBCaller;
import cn.alveria.utils.Globals;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.sqlite.DBOperation;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.HashMap;

public class DiscoverFragment extends SherlockFragment {

	private BroadcastReceiver mReceiver;

	/**
	 * Unread marker on the news-feed row. It is shown or hidden from the unread count in
	 * updateNewsFeed.
	 */
	private View mBadge;

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_main_discover, container, false);
		rootView.findViewById(R.id.layout_newsfeed).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				startActivity(IntentHelper.newIntentWithParams(getActivity(), NewsFeedActivity.class, new HashMap<String, Object>()));
			}
		});
		mBadge = rootView.findViewById(R.id.badge);
		final ListView lv = (ListView) rootView.findViewById(R.id.list);
		final DiscoverAdapter adapter = new DiscoverAdapter(getActivity());
		lv.setAdapter(adapter);

		// The order of the three add calls fixes the list positions 0, 1 and 2 that the item click
		// listener below relies on. Reordering or inserting an entry also requires changing that
		// listener.
		final ContentValues cv2 = new ContentValues();
		cv2.put("image", R.drawable.ic_address_book);
		cv2.put("title", "联系人");
		adapter.add(cv2);

		final ContentValues cv3 = new ContentValues();
		cv3.put("image", R.drawable.ic_add);
		cv3.put("title", "添加好友");
		adapter.add(cv3);

		final ContentValues cv4 = new ContentValues();
		cv4.put("image", R.drawable.ic_nearby);
		cv4.put("title", "附近的人");
		adapter.add(cv4);

		adapter.notifyDataSetChanged();
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 opens contacts and position 1 opens friend search. Every other
				// position, which here can only be 2, opens the nearby screen.
				if(position == 0) {
					startActivity(IntentHelper.newIntent(getActivity(), FriendListActivity.class));
				} else if(position == 1) {
					startActivity(IntentHelper.newIntent(getActivity(), SearchFriendsActivity.class));
				} else {
					//附近的人
					startActivity(IntentHelper.newIntent(getActivity(), HotActivity.class));
				}
			}});
		return rootView;
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Registration here is paired with unregistration in onPause. A new receiver is created on
		// each resume, so the two calls must stay balanced, or a receiver leaks or is unregistered
		// twice.
		registerReceiver();
		updateNewsFeed();
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		unregisterReceiver();
		super.onPause();
	}

	private void updateNewsFeed() {
		BadgeManager.getInstance().update(getActivity(), BadgeManager.BadgeType.DISCOVER);

		// The unread count is queried asynchronously for the current user's jid. The callback
		// casts the result to Long, so the operation must return a Long. A count of 0 hides the
		// badge and any positive count shows it.
		DfaceDBCaller.create(DBOperation.GET_TOTAL_UNREADED_NEWS_FEED, new DfaceDBCaller.DBPostCallback() {

			@Override
			public void onPostExecute(Object object) {
				long count = (Long) object;
				if (count > 0) {
					mBadge.setVisibility(View.VISIBLE);
				} else {
					mBadge.setVisibility(View.GONE);
				}
			}
		}).call(Globals.getJid());
	}

	private void registerReceiver() {
		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(final Context context, final Intent intent) {
				handleReceive(intent);
			}
		};

		final IntentFilter filter = new IntentFilter();
		// 监听从服务器过来的消息
		filter.addAction("action_chat_messagee");
		// 监听XMPP的连接状态
		filter.addAction("action_xmpp_connection_status");
		// The receiver is registered on the hosting activity. So the unregister call must also use
		// getActivity(), and the fragment must still be attached in onPause.
		getActivity().registerReceiver(mReceiver, filter);
	}

	private void unregisterReceiver() {
		getActivity().unregisterReceiver(mReceiver);
	}

	/**
	 * The connection-status flag defaults to -1 when the intent carries no "flag" extra.
	 */
	private void handleReceive(final Intent intent) {
		final String action = intent.getAction();
		final int flag = intent.getIntExtra("flag", -1);
		if ("action_chat_messagee".equals(action)) {
			updateNewsFeed();
		} else if ("action_xmpp_connection_status".equals(action)) {
			switch (flag) {
				default:
			}
		}
	}
}
