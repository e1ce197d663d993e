/*
 * List adapter for comment feed rows. Each row shows the other user's avatar and name, the time,
 * the message, an unread dot and, for one feed type, a photo. Rows reuse views through a Holder
 * stored on the view tag. Both async lookups, the user by id and the name from the network, check
 * a stored id or tag before writing, so a recycled row does not receive another feed's data. A
 * name fetched from the network is saved to the database and into the list item.
 */
package cn.alveria.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.entities.User;
import cn.alveria.entities.db.CommentFeed;
import cn.alveria.entities.db.StatusE;
import cn.alveria.ui.EmojiTextView;
import cn.alveria.ui.listview.autoload.AutoLoadListView;
import cn.alveria.utils.DfaceAPICaller;
import cn.alveria.utils.DfaceDBCaller;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.Globals;
import cn.alveria.utils.date.DateHelper;
import cn.alveria.utils.img.ImageUtils;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.sqlite.DBOperation;
import cn.alveria.utils.string.StringHelper;

import java.util.List;

public class CommentFeedAdapter extends BaseAdapter {

	private Context context;

	/**
	 * List view whose content view is searched by tag when a name lookup returns.
	 */
	private AutoLoadListView autoLoadListView;

	private LayoutInflater inflater;

	/**
	 * Backing list, which may be null; getCount treats null as empty. addAll and clearAll change
	 * it in place, so the list the caller passed changes too.
	 */
	private List<CommentFeed> commentFeedList;

	public CommentFeedAdapter(Context context, AutoLoadListView listView,
			List<CommentFeed> list) {
		this.context = context;
		this.autoLoadListView = listView;
		inflater = LayoutInflater.from(context);
		this.commentFeedList = list;
	}

	/**
	 * Replaces the list reference without copying it, then redraws.
	 */
	public void setList(List<CommentFeed> list) {
		this.commentFeedList = list;
		this.notifyDataSetChanged();
	}

	/**
	 * With no list yet, the given list itself becomes the backing list; otherwise its items are
	 * appended.
	 */
	public void addAll(List<CommentFeed> list) {
		if (this.commentFeedList == null) {
			this.commentFeedList = list;
		} else {
			this.commentFeedList.addAll(list);
		}
		this.notifyDataSetChanged();
	}

	public void clearAll() {
		// Notifies only when something was actually removed.
		if (this.commentFeedList != null && this.commentFeedList.size() > 0) {
			this.commentFeedList.clear();
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return this.commentFeedList != null ? this.commentFeedList.size() : 0;
	}

	@Override
	public CommentFeed getItem(int position) {
		// Positions past the end give null, and getView then leaves the row's views as they were.
		return this.commentFeedList != null
				&& position < this.commentFeedList.size() ? this.commentFeedList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder = null;

		// A new row inflates and caches its child views in a Holder on the tag; a recycled row
		// reuses that Holder.
		if (convertView == null) {
			holder = new Holder();

			convertView = inflater
					.inflate(R.layout.listitem_commentfeed, null);

			holder.ivUserHead = (ImageView) convertView
					.findViewById(R.id.ivUserHead);
			holder.tvUserName = (EmojiTextView) convertView
					.findViewById(R.id.tvUserName);
			holder.tvFeedTime = (TextView) convertView
					.findViewById(R.id.tvFeedTime);
			holder.tvFeedMessage = (EmojiTextView) convertView
					.findViewById(R.id.tvFeedMessage);
			holder.ivFeedImg = (ImageView) convertView
					.findViewById(R.id.ivFeedImg);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
			holder.ivReddot = (ImageView) convertView
					.findViewById(R.id.ivReddot);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final CommentFeed feed = getItem(position);
		if (feed != null) {

			// The user id is jid2 up to its first '@'. jid2 must contain an '@', or substring
			// throws.
			final String id = feed.getJid2().substring(0,
					feed.getJid2().indexOf('@'));

			final Holder userHolder = holder;
			// The callback draws the avatar only if the holder still wants this id. For example,
			// if a row shows user 12 and is then recycled for user 34, the late reply for 12 is
			// dropped.
			userHolder.userId = id;
			User.getById(context, id, new User.GetUserListener() {

				@Override
				public void onFinish(User user) {
					if (user == null || !id.equals(userHolder.userId)) {
						return;
					}
					DfaceImageLoader.getInstance().display(
							userHolder.ivUserHead, user.getLogo_thumb2(),
							ImageWorker.Type.CIRCLE_LOGO);
				}
			});

			// Clears the old tag so a reply meant for the previous row cannot find this view.
			holder.tvUserName.setTag(null);
			if (StringHelper.isValidate(feed.getName2())) {
				holder.tvUserName.setText(feed.getName2());
			} else {
				// tag lets the async callback find this row's view if it is still shown
				holder.tvUserName.setTag(feed.getJid2() + position);
				DfaceAPICaller.getOtherUserInfo(feed.getJid2().substring(0,
						feed.getJid2().indexOf("@")), new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						switch (msg.what) {
						// Only message 2 is handled, and its obj is parsed as user JSON.
						case 2:
							User user = JSONHelper.parseUser((String) msg.obj);
							TextView tv = (TextView) autoLoadListView
									.getContentView()
									.findViewWithTag(feed.getJid2() + position);
							if (tv != null) {
								// Runs only while the row is still on screen. The name is saved to
								// the database for this user's feeds and into this list item, so
								// the next bind finds name2 set.
								DfaceDBCaller
										.create(DBOperation.UPDATE_ALL_COMMENT_FEED_USERNAME2)
										.call(Globals.getJid(), feed.getJid2(),
												user.getName());
								tv.setText(user.getName());
								commentFeedList.get(position).setName2(
										user.getName());
							}
							break;
						}
						return false;
					}
				});
			}

			holder.tvFeedTime
					.setText(DateHelper.parseLong(String.valueOf(feed
							.getTime())));

			holder.tvFeedMessage.setText(feed.getMessage());

			int pathNum = feed.getPathNum();
			if (pathNum > 0) {
				holder.tvNum.setVisibility(View.GONE);
				holder.tvNum.setText(String.format("共%d张", pathNum));
			} else {
				holder.tvNum.setVisibility(View.GONE);
			}

			StatusE status = feed.getStatus();
			// Shows the red dot for any status other than DISPLAYED.
			if (status == StatusE.DISPLAYED) {
				holder.ivReddot.setVisibility(View.GONE);
			} else {
				holder.ivReddot.setVisibility(View.VISIBLE);
			}

			// Only type 3 loads an image; other types clear what the recycled view last
			// displayed.
			if (feed.getTypeDetail() == 3) {
				String imgId = feed.getExtId();
				// Builds the photo URL from the feed's ext id with size argument 2.
				DfaceImageLoader.getInstance().display(
						holder.ivFeedImg,
						ImageUtils.getPhotoUrlById(imgId, 2,
								ImageUtils.ImgType.PHOTO),
						ImageWorker.Type.NORMAL);
			} else {
				holder.ivFeedImg.setImageDrawable(null);
			}

		}

		return convertView;
	}

	/**
	 * Cached child views of one row, plus the user id its avatar request was made for.
	 */
	private class Holder {
		private ImageView ivUserHead;
		private EmojiTextView tvUserName;
		private TextView tvFeedTime;
		private EmojiTextView tvFeedMessage;
		private ImageView ivFeedImg;
		private TextView tvNum;
		private ImageView ivReddot;
		private String userId;
	}

}
