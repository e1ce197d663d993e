/*
 * Shows up to four recently visited places and opens a place's chat scene on tap. Rows come from
 * the local trace table; when that read returns null they are fetched from the server, shown, and
 * each place is written back to the table. A broadcast receiver that lives as long as the fragment
 * reloads the per-room new-user map when a new user enters a room, and rows for rooms in that map
 * show a badge. Tapping a row updates the shared XMPP room info and starts SceneActivity with
 * location and room parameters.
 */
package cn.alveria.activity_new;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.BaseActivity;
import cn.alveria.activity.SceneActivity;
import cn.alveria.activity.manager.BadgeManager;
import cn.alveria.activity.manager.LocManager;
import cn.alveria.entities.ErrorInfo;
import cn.alveria.entities.Loc;
import cn.alveria.entities.Shop;
import cn.alveria.entities.db.RoomNewUser;
import cn.alveria.entities.setting.XmppInfo;
import cn.alveria.service.Smackable;
import cn.alveria.ui.adapterview.HolderViewAdapter;
import cn.alveria.ui.adapterview.IViewHolder;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceDBCaller;
import cn.alveria.utils.Globals;
import cn.alveria.utils.date.DateHelper;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.json.ShopJsonParser;
import cn.alveria.utils.logs.LogHelper;
import cn.alveria.utils.sqlite.DBOperation;
import cn.alveria.utils.sqlite.DfaceDBHelper;
import cn.alveria.utils.string.StringHelper;

import com.actionbarsherlock.app.SherlockListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentLocationsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentManager fm = getSupportFragmentManager();
		// The list is added only on first creation; after recreation the restored fragment stays.
		if (fm.findFragmentById(android.R.id.content) == null) {
			RecentLocationFragment list = new RecentLocationFragment();
			fm.beginTransaction().add(android.R.id.content, list).commit();
		}
	}

	public static class RecentLocationFragment extends SherlockListFragment {
		RecentLocationsAdapter mAdapter;

		/**
		 * Room ids that have a new user for the current jid; a row whose room_id is a key shows
		 * the badge. The map is replaced on reload, not edited.
		 */
		private Map<String, Boolean> roomNewUserMap;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// Registered in onCreate and unregistered in onDestroy, so broadcasts keep arriving
			// while the view is rebuilt.
			registerReceiver();

			roomNewUserMap = RoomNewUser.getRoomNewUserMap(
					DfaceDBHelper.getInstance(getActivity()), Globals.getJid());
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			getListView().setDivider(null);
			getListView().setSelector(R.drawable.selector_listitem);
			getListView().setDrawSelectorOnTop(true);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			// The adapter is created here, once the list view exists, because setEmptyText and
			// setListAdapter need it.
			initData();
		}

		// ////////////////////////////////////////////////
		// 广播接收
		// ////////////////////////////////////////////////
		BroadcastReceiver receiver;

		private void registerReceiver() {
			receiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					handleReceive(intent);
				}

			};

			IntentFilter filter = new IntentFilter();
			filter.addAction("action_chat_messagee");
			filter.addAction("action_xmpp_connection_status");

			getActivity().registerReceiver(receiver, filter);
		}

		private void handleReceive(Intent intent) {
			String action = intent.getAction();
			int flag = intent.getIntExtra("flag", -1);

			// Only flag 103 on the chat message action changes anything; connection status
			// broadcasts are received but change nothing.
			if ("action_chat_messagee".equals(action)) {
				// a new user entered a room
				if (flag == 103) {
					updateNewUserStatus();
				}
			} else if ("action_xmpp_connection_status".equals(action)) {
				switch (flag) {
					default:
						break;
				}
			}
		}

		// ////////////////////////////////////////////////
		// 广播结束
		// ////////////////////////////////////////////////

		@Override
		public void onDestroy() {
			unregisterReceiver();
			super.onDestroy();
		}

		private void unregisterReceiver() {
			getActivity().unregisterReceiver(receiver);
		}

		private void updateNewUserStatus() {
			// The map is reloaded, not patched, so rooms that are no longer flagged lose their
			// badge. Rows are then redrawn and BadgeManager is asked to update the DFACE badge.
			if (roomNewUserMap != null)
				roomNewUserMap.clear();
			roomNewUserMap = RoomNewUser.getRoomNewUserMap(
					DfaceDBHelper.getInstance(getActivity()), Globals.getJid());
			mAdapter.notifyDataSetChanged();

			BadgeManager.getInstance().update(getActivity(),
					BadgeManager.BadgeType.DFACE);
		}

		@Override
		public void onResume() {
			super.onResume();
			// Each resume re-reads the traces and the new-user map, so changes made while another
			// screen was in front appear.
			getDataFromDb();
			updateNewUserStatus();
		}

		@Override
		public void onListItemClick(ListView l, View v, int position, long id) {
			@SuppressWarnings("unchecked")
			Map<String, Object> data = (Map<String, Object>) mAdapter
					.getItem(position);
			// A null item is a hidden row and does nothing when tapped.
			if (data != null) {
				joinChatRoom(getActivity(), data);
			}
		}

		private void joinChatRoom(Context context, Map<String, Object> data) {
			XmppInfo xmppInfo = XmppInfo.getInstance();
			// The old room id is read before updateXmppRoomInfos is called, so the comparison
			// below uses the room that was active before this tap.
			String oldRoomId = xmppInfo.getRoomId();
			String newRoomId = (String) data.get("room_id");
			Smackable.clearChatRoomDB(context, newRoomId);
			Smackable.updateXmppRoomInfos(newRoomId,
					(String) data.get("room_name"));

			Map<String, Object> params = new HashMap<String, Object>();

			// 如果要进入的聊天室与原聊天室相同，则不需要重新打卡
			if (StringHelper.isValidate(newRoomId)
					&& StringHelper.isValidate(oldRoomId)
					&& oldRoomId.equals(newRoomId)) {
				// Example: old "r1" and new "r1" sends checkin false; if the ids differ or either
				// is invalid, the key is left out.
				params.put("checkin", false);
			}

			Loc loc = LocManager.getInstance(getActivity()).getLocation();
			params.put("lat", String.valueOf(loc.getLatitude()));
			params.put("lng", String.valueOf(loc.getLongitude()));
			params.put("bssid", loc.getBssid());
			params.put("accuracy", String.valueOf(loc.getAccuracy()));
			params.put("shopid", newRoomId);
			params.put("userid", Globals.getId());
			params.put("od", 1);

			// 把 has_menu 一起传过去
			params.put("has_menu", data.get("has_menu"));
			LogHelper.d("debug", "hasMenu - " + data.get("has_menu"));

			// The baidu key is present only when the location came from Baidu.
			if (loc.isBaiduLoc()) {
				params.put("baidu", "1");
			}
			// 把当前场景的人数传过去 //
			params.put("user", data.get("users"));

			startActivity(IntentHelper.newIntentWithParams(context,
					SceneActivity.class, params));
		}

		private void initData() {
			setEmptyText("No data");

			mAdapter = new RecentLocationsAdapter(getActivity());
			setListAdapter(mAdapter);

			getDataFromDb();
		}

		private void getDataFromDb() {
			DfaceDBCaller
					.create(DBOperation.GET_LAST_TRACE,
							new DfaceDBCaller.DBPostCallback() {

								@SuppressWarnings("unchecked")
								@Override
								public void onPostExecute(Object result) {
									// A null result means nothing could be read, so the list falls
									// back to the network. A non-null empty list keeps the current
									// rows and does not query the server.
									if (result == null) {
										getDataFromNet();
									} else {
										List<Map<String, Object>> list = (List<Map<String, Object>>) result;

										if (list != null && list.size() > 0) {
											mAdapter.setData(list);
										}

									}
								}
							}).call(Globals.getId(), 4);
		}

		private void getDataFromNet() {
			DfaceAPI.aroundme_my4(getActivity(), new My4Handler(),
					Globals.getId());
		}

		private class My4Handler extends Handler {

			@SuppressWarnings({ "unchecked" })
			@Override
			public void dispatchMessage(Message msg) {

				switch (msg.what) {
				// request finished
				case 2: {
					String s = (String) msg.getData().get("baseUrl");
					String result = String.valueOf(msg.obj);
					ErrorInfo err = JSONHelper.parseError(result);
					// An error reply is logged and dropped, and the list stays unchanged.
					if (err != null) {
						LogHelper.d("debug", err.getError());
						break;
					}

					List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
					List<Shop> list = ShopJsonParser.parseShops(result);
					// Parsed shops are walked from last to first, so the rows come out in reverse
					// of server order: A, B, C is shown as C, B, A.
					for (int i = list.size(); i > 0; i--) {
						Shop shop = list.get(i - 1);

						Map<String, Object> trace = new HashMap<String, Object>();
						trace.put("room_name", shop.getName());
						trace.put("users", shop.getUser());
						trace.put("type", shop.getType());
						trace.put("time_long", shop.getTimei());
						trace.put("room_id", shop.getId());
						trace.put("lat", shop.getLat());
						trace.put("lng", shop.getLng());
						trace.put("od", shop.getOd());

						// 把 has_menu 设置一下
						trace.put("has_menu", shop.getHasMenu());

						data.add(trace);
						// Each shop is also saved, so the next getDataFromDb can serve it without
						// the network.
						insertOrUpdateTrace(shop);
					}

					mAdapter.setData(data);
				}
					break;

				// request failed
				case 3: {
					String s = (String) msg.obj;
					// A failed request is only logged; the list keeps its rows.
					LogHelper.d("debug", "MESSAGE_ERROR - " + s);
				}
					break;
				}
			}

			/**
			 * Builds one trace row. bssid comes from the current location, not the shop; distance
			 * holds today's date as MM-dd; visit starts at 0.
			 */
			private void insertOrUpdateTrace(Shop shop) {
				ContentValues cv = new ContentValues();
				cv.put("user_id", Globals.getId());
				cv.put("room_id", shop.getId());
				cv.put("room_name", shop.getName());
				cv.put("lat", shop.getLat());
				cv.put("lng", shop.getLng());
				Loc loc = LocManager.getInstance(getActivity()).getLocation();
				cv.put("bssid", loc.getBssid());
				cv.put("time_long", shop.getTimei());
				cv.put("visit", 0);
				cv.put("distance", DateHelper.getCurrentDate("MM-dd"));
				cv.put("users", shop.getUser());
				cv.put("type", shop.getType());
				cv.put("od", shop.getOd());
				cv.put("has_menu", shop.getHasMenu());
				DfaceDBCaller
						.create(
								DBOperation.INSERT_OR_UPDATE_TRACE)
						.call(Globals.getId(), shop.getId(), cv);
			}
		}

		private class RecentLocationsAdapter extends
				HolderViewAdapter<Map<String, Object>> {
			/**
			 * Fixed at four. getCount returns it whatever the data holds, and a row whose data is
			 * null is made invisible in ViewHolder.update.
			 */
			private int mMaxSize = 4;

			public RecentLocationsAdapter(Context context) {
				super(context);
			}

			@Override
			public int getCount() {
				return mMaxSize;
			}

			@Override
			public int getViewLayout(int position) {
				return R.layout.listitem_recent_locations;
			}

			@Override
			public IViewHolder<Map<String, Object>> createViewHolder(View v,
					int position) {
				return new ViewHolder(v);
			}

		}

		private class ViewHolder implements IViewHolder<Map<String, Object>> {
			ImageView logo;
			TextView count;
			TextView name;
			TextView time;
			TextView number;
			View badge;

			public ViewHolder(View v) {
				init(v);
			}

			@Override
			public void init(View v) {
				logo = (ImageView) v.findViewById(R.id.logo);
				count = (TextView) v.findViewById(R.id.tvMsgCount);
				name = (TextView) v.findViewById(R.id.name);
				time = (TextView) v.findViewById(R.id.time);
				number = (TextView) v.findViewById(R.id.number);
				badge = v.findViewById(R.id.badge);
			}

			@Override
			public void setDefault(Context context, View v) {
			}

			@Override
			public void update(Context context, View v,
					Map<String, Object> data, int position) {
				if (data == null) {
					// INVISIBLE rather than GONE, so an empty row keeps its space.
					v.setVisibility(View.INVISIBLE);
				} else {
					v.setVisibility(View.VISIBLE);

					// The top row gets a tinted background and black name; the others get white
					// and dark grey.
					if (position == 0)
						v.setBackgroundColor(0xfff5fdfb);
					else
						v.setBackgroundColor(0xffffffff);

					// 暂时不显示
					count.setVisibility(View.INVISIBLE);

					name.setText((String) data.get("room_name"));
					name.setTextColor(position == 0 ? getResources().getColor(
							R.color.dface_black) : getResources().getColor(
							R.color.dface_dark_grey));

					// The casts expect time_long to be a Long and users and type to be Integers in
					// each row map.
					time.setText(DateHelper.parseLong((Long) data
							.get("time_long")));

					int count = (Integer) data.get("users");
					// The top row shows one more than users: users 5 is displayed as "6".
					if (position == 0)
						++count;
					number.setText("" + count);

					/* 如果有新人,显示 badge,否则不显示 */
					if (roomNewUserMap != null
							&& roomNewUserMap.containsKey((String) data
									.get("room_id"))) {
						LogHelper.d("debug", "show new user come");
						badge.setVisibility(View.VISIBLE);
					} else {
						badge.setVisibility(View.INVISIBLE);
					}

					// The type is mapped through SearchShopsActivity.ShopType to a colour logo
					// resource.
					int type = (Integer) data.get("type");

					logo.setImageResource(getTypeColorResId(type));

					LogHelper.d("debug", data.get("room_name") + " : "
							+ data.get("has_menu"));
				}
			}

			private int getTypeColorResId(int type) {
				return SearchShopsActivity.ShopType.parseFromInt(type).getColorResId();
			}

			private int getTypeGrayResId(int type) {
				return SearchShopsActivity.ShopType.parseFromInt(type).getGrayResId();
			}
		}
	}
}
