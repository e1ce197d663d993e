/*
 * Binds a list of NewsFeed records to a pull-to-refresh list, using a text row or an image row for
 * each item depending on its typeDetail value. Each bind resets the row through a Holder and then
 * starts lookups that finish later: the poster's avatar through User.getById, a missing nickname
 * through DfaceAPICaller, and the publish time through DfaceAPI.photosDetail. Rows are recycled,
 * so each of these callbacks first checks a holder field or a view tag. That way a late reply for
 * an item the row no longer shows is dropped. Image rows build a comma-joined URL list for
 * MultiImageView and open LargeImgActivity when an image is tapped.
 */
package cn.alveria.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.LargeImgActivity;
import cn.alveria.activity_new.ShopDetailActivity;
import cn.alveria.entities.Photo;
import cn.alveria.entities.User;
import cn.alveria.entities.db.NewsFeed;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.ui.MultiImageView;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceAPICaller;
import cn.alveria.utils.DfaceDBCaller;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.DfaceUrl;
import cn.alveria.utils.Globals;
import cn.alveria.utils.img.ImageUtils;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.sqlite.DBOperation;
import cn.alveria.utils.string.StringHelper;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 好友动态adapter
 * 
 */
public class NewsFeedAdapter extends BaseAdapter {

	/**
	 * View type ids returned by getItemViewType; ListView uses them to pick a recycled-view pool,
	 * so they must stay within 0 to getViewTypeCount()-1.
	 */
	private final static int VIEW_TYPE_TXT = 0;
	private final static int VIEW_TYPE_IMG = 1;

	private Activity activity;
	/**
	 * When a nickname reply arrives, the name TextView is found by tag inside this list's view,
	 * because the holder may be bound to another feed by then.
	 */
	private PullToRefreshListView pullToRefreshListView;
	private LayoutInflater inflater;
	private List<NewsFeed> newsFeedList;


	/**
	 * The list is stored by reference, so addAll, remove and clear change the caller's list too.
	 */
	public NewsFeedAdapter(Activity activity,PullToRefreshListView pullToRefreshListView, List<NewsFeed> newsFeedList) {
		this.activity = activity;
		this.pullToRefreshListView = pullToRefreshListView;
		inflater = LayoutInflater.from(activity);
		this.newsFeedList = newsFeedList;
	}

	/**
	 * Replaces the backing list and redraws; passing null makes getCount return 0.
	 */
	public void setList(List<NewsFeed> newsFeedList) {
		this.newsFeedList = newsFeedList;
		this.notifyDataSetChanged();
	}

	/**
	 * If no list is held yet, the given list itself is adopted; otherwise its items are appended
	 * in order.
	 */
	public void addAll(List<NewsFeed> newsFeedList) {
		if (this.newsFeedList == null) {
			this.newsFeedList = newsFeedList;
		} else {
			this.newsFeedList.addAll(newsFeedList);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.newsFeedList != null ? this.newsFeedList.size() : 0;
	}

	/**
	 * 删除该位置的项目，并通知监听者
	 * 
	 * @param position
	 */
	public void remove(int position) {
		// A position at or past the end is ignored rather than throwing.
		if (newsFeedList != null && newsFeedList.size() > position) {
			newsFeedList.remove(position);
			notifyDataSetChanged();
		}
	}

	/**
	 * Unlike remove, this does not call notifyDataSetChanged.
	 */
	public void clear() {
		newsFeedList.clear();
	}

	@Override
	public NewsFeed getItem(int position) {
		// Returns null only when no list is held; an out-of-range position still throws from
		// List.get.
		return newsFeedList != null ? newsFeedList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		if (newsFeedList != null) {
			NewsFeed nf = newsFeedList.get(position);
			// For example, typeDetail 3 gives VIEW_TYPE_IMG (1), and any other value, such as 1,
			// gives VIEW_TYPE_TXT (0).
			if (nf.getTypeDetail() == 3) {// 3=图片类型
				return VIEW_TYPE_IMG;
			} else {
				return VIEW_TYPE_TXT;
			}
		}
		return VIEW_TYPE_TXT;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType can return.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder;
		// ListView hands back a convertView only from the pool of the same view type, so a reused
		// Holder already has the fields its layout needs; only image rows set ivFeedImg.
		if (convertView == null) {
			holder = new Holder();
			switch (getItemViewType(position)) {
			case VIEW_TYPE_TXT:
				convertView = inflater.inflate(R.layout.listitem_newsfeed_txt,
						null);
				holder.ivUserHead = (ImageView) convertView
						.findViewById(R.id.ivUserHead);
				holder.tvUserName = (TextView) convertView
						.findViewById(R.id.tvUserName);
				holder.tvFeedTime = (TextView) convertView
						.findViewById(R.id.tvFeedTime);
				holder.tvShopName = (TextView) convertView
						.findViewById(R.id.tvShopName);
				holder.tvFeedMessage = (TextView) convertView
						.findViewById(R.id.tvFeedMessage);
				break;
			case VIEW_TYPE_IMG:
				convertView = inflater.inflate(R.layout.listitem_newsfeed_img,
						null);
				holder.ivUserHead = (ImageView) convertView
						.findViewById(R.id.ivUserHead);
				holder.tvUserName = (TextView) convertView
						.findViewById(R.id.tvUserName);
				holder.tvFeedTime = (TextView) convertView
						.findViewById(R.id.tvFeedTime);
				holder.tvShopName = (TextView) convertView
						.findViewById(R.id.tvShopName);
				holder.tvFeedMessage = (TextView) convertView
						.findViewById(R.id.tvFeedMessage);
				holder.ivFeedImg = (MultiImageView) convertView
						.findViewById(R.id.ivFeedImg);
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final NewsFeed feed = getItem(position);
		if (feed != null) {
			// 店名 点击后进入店铺详情
			holder.tvShopName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (newsFeedList != null) {
						ShopDetailActivity.startShopDetailActivity(activity,
								feed.getSid(), 0);
					}
				}
			});

			// 用户头像
			final String uid = feed.getJid2().substring(0, feed.getJid2().indexOf('@'));
			// uid is the part of jid2 before '@', so jid2 must contain '@' or substring(0, -1)
			// throws; headUid records it so the avatar callback can tell whether this row still
			// shows that user.
			final Holder holderForUser = holder;
			holder.headUid = uid;
			// The default avatar goes in first so a recycled row does not keep showing the
			// previous user's face while the lookup runs.
			holder.ivUserHead.setImageResource(R.drawable.ic_user_logodefault);
			User.getById(activity, uid, new User.GetUserListener() {
				@Override
				public void onFinish(User user) {
					// Drops the result if the row has meanwhile been rebound to a different uid.
					if (!uid.equals(holderForUser.headUid)) {
						return;
					}
					DfaceImageLoader.getInstance().display(holderForUser.ivUserHead,
							user.getLogo_thumb2(),
							ImageWorker.Type.CIRCLE_LOGO);
				}
			});

			// 用户昵称
			holder.tvUserName.setTag(null);
			// The name tag was cleared just above, so a reused row stops matching an older pending
			// lookup; when name2 is missing the tag becomes jid2 plus position, e.g. "1001@host"
			// and 5 give "1001@host5".
			if (StringHelper.isValidate(feed.getName2())) {
				holder.tvUserName.setText(feed.getName2());
			} else {
				holder.tvUserName.setText(null);
				holder.tvUserName.setTag(feed.getJid2()+ position);
				DfaceAPICaller.getOtherUserInfo(feed.getJid2().substring(0, feed.getJid2().indexOf("@")), new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						// Only msg.what 2 is handled; any other value leaves the name blank.
						switch (msg.what) {
						case 2:
							User usr = JSONHelper.parseUser((String) msg.obj);
							// The view is looked up by tag among the list's current children, so
							// the name lands only on a row still bound to this feed and position.
							TextView tvUserName = (TextView) pullToRefreshListView.getRefreshableView().findViewWithTag(feed.getJid2()+ position);
							if (tvUserName != null && usr != null) {
								// On success the name is stored through DfaceDBCaller with the
								// current jid and jid2, and on the in-memory item, so the next
								// bind reads name2 and makes no request.
								DfaceDBCaller.create(DBOperation.UPDATE_ALL_NEWS_FEED_USERNAME2).call(Globals.getJid(), feed.getJid2(), usr.getName());
								tvUserName.setText(usr.getName());
								// 更新newsFeedList中NewsFeed的name2
								newsFeedList.get(position).setName2(usr.getName());
							}
						}
						return false;
					}
				});
			}
			
			// 动态发布时间
			updatePhotoLastTime(holder.tvFeedTime, feed.getExtId());

			// 动态文字说明/评论
			if (StringHelper.isValidate(feed.getMessage())) {
				holder.tvFeedMessage.setVisibility(View.VISIBLE);
				holder.tvFeedMessage.setText(feed.getMessage());
			} else {
				holder.tvFeedMessage.setVisibility(View.GONE);
			}
			
			// 商户名称
			if (StringHelper.isValidate(feed.getSname())) {
				holder.tvShopName.setVisibility(View.VISIBLE);
				holder.tvShopName.setText(feed.getSname());
			} else {
				holder.tvShopName.setVisibility(View.GONE);
			}

			// Text rows need nothing beyond the shared fields filled above.
			switch (getItemViewType(position)) {
			case VIEW_TYPE_TXT:// 文字类型

				break;
			case VIEW_TYPE_IMG:// 图片类型
				String photoId = feed.getExtId();

				// With no thumb2s, the list holds one max-size URL. Otherwise the first photo
				// switches to thumb2 size and the extra thumbnails are appended: "u1" plus "t2,t3"
				// gives "u1,t2,t3", which splits into three images.
				String url = ImageUtils.getPhotoUrlByUrlAndId(
						DfaceUrl.getINIT_URL(), "/photos/show.json",
						photoId, DfaceAPI.SIZE_MAX);
				String str = feed.getThumb2s();
				if (StringHelper.isNotEmpty(str)) {
					url = ImageUtils.getPhotoUrlByUrlAndId(
							DfaceUrl.getINIT_URL(), "/photos/show.json",
							photoId, DfaceAPI.SIZE_THUMB2);
					url += "," + str;
				}

				holder.ivFeedImg.setData(StringHelper.stringToList(url, ","));

				// Captured by the click listener below.
				final String imgId = photoId;
				// 点击查看大图
				holder.ivFeedImg
						.setOnImageClickListener(new MultiImageView.OnImageClickListener() {
							@Override
							public void onImageClickListener(ImageView imageView,
									int position) {
								// Here position is the tapped image's index inside MultiImageView
								// and shadows the row position. The small list is this photo at
								// size 2 followed by thumb2s; the large list is the photo at size
								// 0 followed by largeImages.
								List<String> smallImgs;
								// 小图
								String url = ImageUtils
										.getPhotoUrlByUrlAndId(
												DfaceUrl.getINIT_URL(),
												"/photos/show.json", imgId,
												2);
								String str = feed.getThumb2s();
								if (StringHelper.isValidate(str)) {
									smallImgs = StringHelper
											.stringToList(url + "," +str, ",");
								} else {
									smallImgs = StringHelper.stringToList(url, ",");
								}

								List<String> largeImgs;
								// 大图
								String largeImgUrl = ImageUtils
										.getPhotoUrlByUrlAndId(
												DfaceUrl.getINIT_URL(),
												"/photos/show.json", imgId,
												0);
								String largeImgStr = feed.getLargeImages();
								if (StringHelper.isValidate(largeImgStr)) {
									largeImgs = StringHelper.stringToList(
											largeImgUrl + "," + largeImgStr, ",");
								} else {
									largeImgs = StringHelper.stringToList(
											largeImgUrl, ",");
								}
								// The large list is preferred; the tapped index is passed so the
								// viewer opens on the same image.
								if (largeImgs != null && !largeImgs.isEmpty()) {
									LargeImgActivity.showLargeImgs(activity,
											position, largeImgs, smallImgs);
								} else if (smallImgs != null
										&& !smallImgs.isEmpty()) {
									LargeImgActivity.showLargeImgs(activity,
											position, smallImgs);
								}
							}
						});

				break;
			}
		}
		return convertView;
	}

	/**
	 * 更新图片发布时间
	 * @param photoId 图片id
	 */
	private void updatePhotoLastTime(final TextView tvTime, final String photoId) {
		// The time is requested again on every bind; the reply is only shown if the row is still
		// showing this photo when it comes.
		tvTime.setTag(photoId);
		// The tag is set before the emptiness check, so even an empty id makes older pending
		// replies for this view mismatch; the view then keeps its current text.
		if(!StringHelper.isEmpty(photoId)){
			DfaceAPI.photosDetail(activity, new DfaceBaseHandler(activity){
				@Override
				protected void httpFinish(String message, String url) {
					Photo p = JSONHelper.parsePhoto(message, false);
					// Replies that fail to parse are ignored.
					if(p != null && photoId.equals(tvTime.getTag())){
						tvTime.setText(p.getTimeString());
					}
				}
			}, photoId);
		}
	}
	
	/**
	 * One per inflated row, stored as that row's tag; text rows leave ivFeedImg null.
	 */
	private class Holder {
		private ImageView ivUserHead;
		private String headUid;
		private TextView tvUserName, tvFeedTime, tvShopName, tvFeedMessage;
		private MultiImageView ivFeedImg;
	}
}
