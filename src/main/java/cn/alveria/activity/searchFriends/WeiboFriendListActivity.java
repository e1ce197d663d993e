/*
 * Shows the signed-in user's Weibo contacts in one list, split by relation into people to follow,
 * people to invite and people already followed, and lets a tap act on each row. onCreate either
 * sends the user to BandingActivity when no Weibo token is stored or requests the relation list at
 * once. onActivityResult requests it again. Responses arrive through httpFinish and httpError,
 * which tell requests apart by comparing base_url with the URL strings saved when each request was
 * sent. A parsed MatchWeibo is turned into WeiboFriendListItem rows in the shared list, which both
 * MyAdapter and the click listener read by position.
 */
package cn.alveria.activity.searchFriends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.BandingActivity;
import cn.alveria.activity.BaseActivity;
import cn.alveria.activity.UserInfoActivity;
import cn.alveria.entities.MatchWeibo;
import cn.alveria.entities.User;
import cn.alveria.entities.Weibo;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.WbInfo;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JsonParser;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;
import cn.alveria.weibo.sina.SinaHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboFriendListActivity extends BaseActivity {

	/**
	 * Caches a row's views; logoItem records which item the row shows now, so a late avatar lookup
	 * can tell whether the row has been reused for another item.
	 */
	private class ViewHolder {

		private ImageView ivLogo;
		private TextView tv, tvName2;
		private TextView tvOperBtn;
		private WeiboFriendListItem logoItem;
	}

	private ListView		lvFriendList;
	private MyAdapter		mAdapter;
	/**
	 * Page index and page size passed to getWeiboRelation; with these values one request asks for
	 * page 0 with up to 200 entries.
	 */
	private int				mPage				= 0;
	private int				mPcount				= 200;

	private MatchWeibo		mwWeibo;
	/**
	 * Each holds the URL string returned when the matching request was sent; httpFinish and
	 * httpError compare base_url with them to route a response.
	 */
	private String			url_get_friends_list, url_invite_friends;

	private List<WeiboFriendListItem>	list;

	/**
	 * Relation codes kept in WeiboFriendListItem.relation; FOLLOW_TEMP is set only on the device
	 * after a follow tap, so that a second tap on the same row can undo it.
	 */
	private final int		FRIEND				= 1;
	private final int		TOADD				= 2;
	private final int		INVITE				= 3;
	private final int		FOLLOW_TEMP			= 4;

	/**
	 * One row's data; invite rows carry only the Weibo name and id, so dface_id and logo_url stay
	 * null for them.
	 */
	private class WeiboFriendListItem {

		String	dface_id;
		String	name;
		String	name_weibo;
		String	weibo_id;
		String	logo_url;
		int		relation;
	}

	public class MyAdapter extends BaseAdapter {

		private LayoutInflater	inflater	= null;

		public MyAdapter(Context context) {

			inflater = LayoutInflater.from(context);
			initDate();
		}

		/**
		 * Builds rows from mwWeibo in a fixed order: to-add users first, then invite contacts,
		 * then friends, so list positions follow that order. Rows are appended to list and nothing
		 * here clears it. When mwWeibo is null nothing is added.
		 */
		private void initDate() {

			if (mwWeibo != null) {

				ArrayList<User> friend = mwWeibo.getFriend();
				ArrayList<User> toadd;
				ArrayList<Weibo> invite;
				toadd = mwWeibo.getToAdd();
				invite = mwWeibo.getToInvite();

				for (int i = 0; i < toadd.size(); i++) {

					WeiboFriendListItem item = new WeiboFriendListItem();

					User u = toadd.get(i);

					item.name = u.getName();
					item.logo_url = u.getLogo_thumb2();
					item.name_weibo = u.getWb_name();
					item.relation = TOADD;
					item.weibo_id = u.getWb_uid();
					item.dface_id = u.getId();
					list.add(item);
				}

				for (int i = 0; i < invite.size(); i++) {

					WeiboFriendListItem item = new WeiboFriendListItem();

					Weibo u = invite.get(i);
					item.name = null;
					item.name_weibo = u.getName();
					item.weibo_id = u.getId();
					item.relation = INVITE;
					list.add(item);
				}

				for (int i = 0; i < friend.size(); i++) {

					WeiboFriendListItem item = new WeiboFriendListItem();

					User u = friend.get(i);
					item.name = u.getName();
					item.weibo_id = u.getWb_uid();
					item.dface_id = u.getId();
					item.logo_url = u.getLogo_thumb2();
					item.name_weibo = u.getWb_name();
					item.relation = FRIEND;
					list.add(item);
				}

			}

		}

		public int getCount() {

			return list.size();
		}

		public Object getItem(int position) {

			return list.get(position);
		}

		public long getItemId(int position) {

			return position;
		}

		/**
		 * Reuses convertView and its ViewHolder when one is given. Rows without a valid logo_url,
		 * such as invite rows, get a cleared image and an asynchronous profile lookup by weibo_id.
		 * The button label is chosen from relation.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();

				convertView = inflater.inflate(R.layout.listitem_weibo_friends, null);

				holder.tv = (TextView) convertView.findViewById(R.id.item_tv);
				holder.tvName2 = (TextView) convertView.findViewById(R.id.tvName2);
				holder.ivLogo = (ImageView) convertView.findViewById(R.id.ivLogo);
				holder.tvOperBtn = (TextView) convertView.findViewById(R.id.tvOperButton);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			WeiboFriendListItem item = list.get(position);
			holder.logoItem = item;

			if (StringHelper.isValidate(item.logo_url)) {
				DfaceImageLoader.getInstance().display(holder.ivLogo, item.logo_url, ImageWorker.Type.CIRCLE_LOGO);
			} else {
				final ImageView view = holder.ivLogo;
				final ViewHolder logoHolder = holder;
				final WeiboFriendListItem logoItem = item;
				view.setImageDrawable(null);
				SinaHelper.getFriendInfo(WeiboFriendListActivity.this, new DfaceBaseHandler(WeiboFriendListActivity.this) {

					protected void httpFinish(String msg, String baseUrl) {

						try {
							// The lookup response is read as JSON and only its profile_image_url
							// field is used; a parse failure is just printed.
							JSONObject js = new JSONObject(msg);

							if (js.has("profile_image_url")) {
								String logo_url = (String) js.get("profile_image_url");
								// Writes by the captured position, so the URL lands on that row
								// even if the view was recycled; the image is only shown if the
								// captured view still belongs to that row.
								list.get(position).logo_url = logo_url;
								if (logoHolder.logoItem == logoItem)
									DfaceImageLoader.getInstance().display(view, logo_url, ImageWorker.Type.CIRCLE_LOGO);

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, item.weibo_id);
			}
			holder.tv.setText(item.name);

			// tvName2 shows the Weibo name when valid and is cleared otherwise.
			if (StringHelper.isValidate(item.name_weibo))
				holder.tvName2.setText(item.name_weibo);
			else
				holder.tvName2.setText("");

			// A relation outside the four codes leaves the label from whatever row this view
			// showed before.
			switch (item.relation) {
				case FRIEND:
					holder.tvOperBtn.setText("已关注");
					break;
				case TOADD:
					holder.tvOperBtn.setText("+  关注");
					break;
				case INVITE:
					holder.tvOperBtn.setText("+  邀请");
					break;
				case FOLLOW_TEMP:
					holder.tvOperBtn.setText("-  取消");
					break;
			}

			return convertView;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState, R.layout.activity_weibofriendlist);
		actionBar.setTitle("寻找微博好友");
		WbInfo wbinfo = WbInfo.getInstance();
		list = new ArrayList<WeiboFriendListItem>();
		// With no stored token the user is sent to BandingActivity; the bind extra is 2 when
		// WbInfo reports an existing Weibo binding and 1 otherwise.
		if (StringHelper.isInvalidate(wbinfo.getToken())) {
			if (WbInfo.isBindWb()) {
				Intent i = new Intent(this, BandingActivity.class);
				i.putExtra("sina", 2000);
				i.putExtra("bind", "2");
				startActivityForResult(i, 0);
			} else {
				if (StringHelper.isInvalidate(wbinfo.getToken())) {
					Intent i = new Intent(this, BandingActivity.class);
					i.putExtra("sina", 2000);
					i.putExtra("bind", "1");
					startActivityForResult(i, 0);
				}

			}
		} else
			requestDataList();
		Log.v(getLocalClassName(), "onCreate");

		setProgressTitle("正在获取列表信息...");
		initListType();

		lvFriendList = (ListView) findViewById(R.id.lv);
		// The adapter's constructor calls initDate, so any MatchWeibo already parsed becomes rows
		// here.
		mAdapter = new MyAdapter(this);

		lvFriendList.setAdapter(mAdapter);
		bindActions();

		RefreshGoodFriendData();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	protected void initListType() {

	}

	private void RefreshGoodFriendData() {

	}

	private void bindActions() {

		// 好友列表项点击动作
		lvFriendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

				view.getTag();
				ViewHolder holder = (ViewHolder) view.getTag();
				// The row is read from list by position, the same index getView used to draw it.
				WeiboFriendListItem item = list.get(pos);
				switch (item.relation) {

					case FRIEND:

						Map<String, Object> params = new HashMap<String, Object>();
						params.put("friendid", item.dface_id);
						startActivity(IntentHelper.newIntentWithParams(WeiboFriendListActivity.this, UserInfoActivity.class, params));
						break;
					// The follow call is sent without a handler, so its outcome is not checked.
					// The row switches to FOLLOW_TEMP and its label is changed directly on the
					// tapped view.
					case TOADD:
						DfaceAPI.createFollows(WeiboFriendListActivity.this, null, SelfInfo.getInstance().getId(), item.dface_id);
						holder.tvOperBtn.setText("-取消");
						item.relation = FOLLOW_TEMP;
						break;
					case INVITE:
						// Stores the returned URL so that httpFinish or httpError can show the
						// invite success or failure toast.
						url_invite_friends = SinaHelper.inviteFriends(getApplication(), getHandler(), item.weibo_id, getResources().getString(R.string.invitation));
						break;
					// Undoes a follow made on this screen and returns the row to TOADD.
					case FOLLOW_TEMP:
						DfaceAPI.deleteFollows(WeiboFriendListActivity.this, null, SelfInfo.getInstance().getId(), item.dface_id);
						holder.tvOperBtn.setText("+关注");
						item.relation = TOADD;
						break;
				}
			}
		});

	}

	protected void refreshDataList() {

		requestDataList();
	}

	protected void requestDataList() {

		// Sends the relation request with the bound Weibo uid, the user's own id and the paging
		// fields; the returned URL identifies the response in httpFinish.
		url_get_friends_list = DfaceAPI.getWeiboRelation(this, getHandler(), WbInfo.getInstance().getWb_uid(), SelfInfo.getInstance().getId(), mPage, mPcount);
	}

	@Override
	protected void httpError(String msg, String base_url) {

		// Only a failed invite gets a toast; any failed request hides the progress indicator.
		if (base_url.equals(url_invite_friends)) {
			ToastHelper.showToast(getBaseContext(), "邀请微博好友失败!");
		}
		HideProgress();

	}

	@Override
	protected void httpFinish(String msg, String base_url) {

		super.httpFinish(msg, base_url);
		HideProgress();
		// A relation response replaces mwWeibo; when parsing yields null, the list and view stay
		// as they were. On success, initDate appends rows and notifyDataSetChanged redraws.
		if (base_url.equals(url_get_friends_list)) {
			mwWeibo = new JsonParser().parse(msg,MatchWeibo.class);
			if (mwWeibo != null) {
				mAdapter.initDate();
				mAdapter.notifyDataSetChanged();
			}
		} else if (base_url.equals(url_invite_friends)) {
			ToastHelper.showToast(getBaseContext(), "邀请微博好友成功!");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Called after BandingActivity returns, whatever the result code, so the list is requested
		// once binding may have stored a token.
		requestDataList();
	}

}
