/*
 * Cursor-backed adapter for the conversation list. Each row turns one cursor record into the other
 * party's avatar and name, the last message, the time, an unread badge and a delivery status.
 * getView moves the shared cursor to the row and reads its columns by name. The avatar and name
 * are resolved asynchronously and check the row id stored on the name view's tag, so recycled rows
 * keep their own data. A name fetched from the network is shown, then written to the chat and user
 * tables on a background thread.
 */
package cn.alveria.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.entities.User;
import cn.alveria.entities.db.StatusE;
import cn.alveria.ui.EmojiTextView;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceDBCaller;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.date.DateHelper;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.sqlite.DBOperation;
import cn.alveria.utils.string.StringHelper;

import com.readystatesoftware.viewbadger.BadgeView;

public class ConversationCursorAdapter extends SimpleCursorAdapter {

	private Activity activity;
	private LayoutInflater inflater;

	public ConversationCursorAdapter(Activity activity, int layout, Cursor c,
			String[] from, int[] to, int flags) {
		super(activity, layout, c, from, to, flags);
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
	}

	@Override
	public int getCount() {
		// A null cursor counts as empty.
		return getCursor() != null ? getCursor().getCount() : 0;
	}

	@Override
	public Object getItem(int position) {
		Cursor cursor = getCursor();
		// Moves the shared cursor, so later reads through it start at this position.
		cursor.moveToPosition(position);
		return cursor.getExtras();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Cursor cursor = getCursor();
		if (position < cursor.getCount()) {
			cursor.moveToPosition(position);
		}

		Holder chatHolder = null;
		// A new row inflates its views, caches them, and attaches a badge to the head image with
		// small centered text.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_conversation_list,
					null);
			chatHolder = new Holder();
			chatHolder.tvMessage = (EmojiTextView) convertView
					.findViewById(R.id.tvMessage);
			chatHolder.tvStatus = (TextView) convertView
					.findViewById(R.id.tvStatus);
			chatHolder.ivStatus = (ImageView) convertView
					.findViewById(R.id.ivStatus);
			chatHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			chatHolder.ivHead = (ImageView) convertView
					.findViewById(R.id.ivHead);
			chatHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			chatHolder.badgeView = new BadgeView(activity, chatHolder.ivHead);
			chatHolder.badgeView.setBackgroundResource(R.drawable.bg_badge);
			chatHolder.badgeView.setBadgeMargin(0);
			chatHolder.badgeView.setGravity(Gravity.CENTER);
			chatHolder.badgeView.setTextSize(10);

			convertView.setTag(chatHolder);
		} else {
			chatHolder = (Holder) convertView.getTag();
		}

		// Every value below is read from the cursor's current row, so the cursor must not move
		// while the row is being bound.
		chatHolder.tvTime.setText(DateHelper.parseMessageTime(cursor
				.getString(cursor.getColumnIndex("time"))));

		int typedetail = cursor
				.getInt(cursor
						.getColumnIndex("type_detail"));
		// only text-type messages show their content, everything else a placeholder
		if (typedetail == 2
				|| typedetail == 0) {
			chatHolder.tvMessage
					.setText(cursor.getString(cursor
							.getColumnIndex("message")));
		} else {
			chatHolder.tvMessage.setText(R.string.info_message_type_img);
		}

		String targetId = cursor.getString(cursor
				.getColumnIndex("jid2"));
		// Keeps the part before the last '@'. A null value, or one without '@', is used as it is.
		if (targetId != null && targetId.lastIndexOf("@") != -1) {
			targetId = targetId.substring(0, targetId.lastIndexOf("@"));
		}

		final Holder holder = chatHolder;
		final long rowId = cursor.getLong(cursor.getColumnIndex("_id"));
		// The row id on the name view's tag marks which record the view shows; the async callbacks
		// compare against it.
		chatHolder.tvName.setTag(rowId);
		User.getById(activity, targetId, new User.GetUserListener() {

			@Override
			public void onFinish(User user) {
				if (!Long.valueOf(rowId).equals(holder.tvName.getTag())) {
					return;
				}
				DfaceImageLoader.getInstance().display(holder.ivHead,
						user.getLogo_thumb2(), ImageWorker.Type.CIRCLE_LOGO);
			}
		});

		int badgeCount = cursor.getInt(cursor
				.getColumnIndex("badgeCount"));
		// A count above 99 shows the max label resource, otherwise the number itself. For example,
		// 5 shows "5" and 150 shows the max label.
		if (badgeCount > 0) {
			chatHolder.badgeView
					.setText(String.valueOf((badgeCount > 99) ? activity
							.getString(R.string.info_badge_max) : badgeCount));
			chatHolder.badgeView.show();
		} else {
			chatHolder.badgeView.hide();
		}

		String username2 = cursor.getString(cursor
				.getColumnIndex("name2"));
		// The name falls back from name2 to username2. If both are invalid, the view is cleared
		// and the name is requested by target id.
		if (StringHelper.isInvalidate(username2)) {
			username2 = cursor.getString(cursor
					.getColumnIndex("username2"));
			if (StringHelper.isInvalidate(username2)) {
				chatHolder.tvName.setText(null);
				DfaceAPI.getOtherUserInfo(
						activity,
						new MyUserInfoHandler(activity, cursor.getLong(cursor
								.getColumnIndex("_id")),
								chatHolder.tvName), targetId);
			} else {
				chatHolder.tvName.setText(username2);
			}
		} else {
			chatHolder.tvName.setText(username2);
		}

		// Type 1 shows the image status view; other types show a text status chosen from the
		// status column.
		if (cursor.getInt(cursor
				.getColumnIndex("type")) == 1) {
			chatHolder.tvStatus.setVisibility(View.GONE);
			chatHolder.ivStatus.setVisibility(View.VISIBLE);
		} else {
			chatHolder.tvStatus.setVisibility(View.VISIBLE);
			chatHolder.ivStatus.setVisibility(View.GONE);
			int statusValue = cursor.getInt(cursor
					.getColumnIndex("status"));
			StatusE status = StatusE.fromInt(statusValue);
			// DELIVERED and DELIVERING share one background and text.
			switch (status) {
			case DELIVERED:
			case DELIVERING:
				chatHolder.tvStatus
						.setBackgroundResource(R.drawable.bg_message_status_delivered);
				chatHolder.tvStatus
						.setText(R.string.info_message_status_delivered);
				break;
			case DISPLAYED:
				chatHolder.tvStatus
						.setBackgroundResource(R.drawable.bg_message_status_displayed);
				chatHolder.tvStatus
						.setText(R.string.info_message_status_displayed);
				break;
			case FAILED:
				chatHolder.tvStatus
						.setBackgroundResource(R.drawable.bg_message_status_failed);
				chatHolder.tvStatus
						.setText(R.string.info_message_status_failed);
				break;
			}
		}

		return convertView;
	}

	private class Holder {
		private EmojiTextView tvMessage;
		private TextView tvStatus;
		private ImageView ivStatus;
		private TextView tvName;
		private ImageView ivHead;
		private TextView tvTime;
		private BadgeView badgeView;
	}

	/**
	 * Receives the user info reply for one row. The row id and the view are fixed when the request
	 * is made.
	 */
	private class MyUserInfoHandler extends Handler {

		private Context ctx;
		private long rowId;
		private TextView tv;

		public MyUserInfoHandler(Context ctx, long rowId, TextView tv) {
			this.ctx = ctx;
			this.rowId = rowId;
			this.tv = tv;
		}

		/**
		 * Because this overrides dispatchMessage, the reply is handled here directly and not
		 * through handleMessage.
		 */
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 2:
				final User user = JSONHelper.parseUser((String) msg.obj);
				if (user == null) {
					break;
				}
				// tv is the view captured when the request was sent; it is only updated if it
				// still shows the same row.
				if (Long.valueOf(rowId).equals(tv.getTag())) {
					tv.setText(user.getName());
				}
				// The database writes run on a new thread: the name is stored on the chat row, and
				// the user record is updated or inserted.
				new Thread(new Runnable() {
					@Override
					public void run() {
						DfaceDBCaller
								.create(DBOperation.UPDATE_USERNAME)
								.call("table_user_chat",
										rowId, user.getName());
						DfaceDBCaller
								.create(DBOperation.UPDATE_OR_INSERT_USERINFO)
								.call(user);
					}
				}).start();
				break;
			}
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are ignored instead of being passed to the superclass.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

}
