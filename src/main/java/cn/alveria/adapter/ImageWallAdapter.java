/*
 * Builds the rows of a photo wall, caching each row's views in an ImgWallItemHolder stored as the
 * row's tag. IMGWALL_TYPE decides the layout and clicks: SHOP rows show a head image that opens
 * the poster's profile and a photo that opens the detail screen with the room name, while ME and
 * USERINFO rows show share icons and open a large-image viewer over the whole list. Every row gets
 * action, comment and delete handlers that call the holder's dialogs, and the delete label shows
 * only on the signed-in user's own photos. setDataList and addDataList change the list without
 * calling notifyDataSetChanged.
 */
package cn.alveria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.ImgDetailActivity;
import cn.alveria.activity.ImgWallActivity.IMGWALL_TYPE;
import cn.alveria.activity.LargeImgActivity;
import cn.alveria.activity.UserInfoActivity;
import cn.alveria.activity.imgwall.ImgWallItemHolder;
import cn.alveria.activity.imgwall.ImgWallItemHolder.OnCommentClickListener;
import cn.alveria.entities.Photo;
import cn.alveria.entities.User;
import cn.alveria.ui.EmojiTextView;
import cn.alveria.ui.MessageEditorUI;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.Globals;
import cn.alveria.utils.img.ImageWorker.Type;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.string.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageWallAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private int itemLayout;
	private List<Photo> photos;
	private MessageEditorUI messageEditorUI;

	/**
	 * Reassigned on every getView call; the click handlers capture the local rowHolder, so each
	 * keeps its own row's holder.
	 */
	private ImgWallItemHolder holder;
	private IMGWALL_TYPE imgwallType;

	/**
	 * Read when the detail click fires rather than when the row is built, so a later setRoomName
	 * also affects rows already shown.
	 */
	private String roomName = "";

	public ImageWallAdapter(Activity activity, List<Photo> photos,
			int itemLayout, IMGWALL_TYPE imgwallType,
			MessageEditorUI messageEditorUI) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.itemLayout = itemLayout;
		// A null type falls back to SHOP.
		if (imgwallType == null) {
			this.imgwallType = IMGWALL_TYPE.SHOP;
		} else {
			this.imgwallType = imgwallType;
		}
		this.messageEditorUI = messageEditorUI;
		if (photos != null) {
			this.photos = photos;
		} else {
			this.photos = new ArrayList<Photo>(0);
		}
	}

	@Override
	public int getCount() {
		return photos != null ? photos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return photos != null ? photos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Photo photo = photos.get(position);
		holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(itemLayout, null);

			// Each holder gets the whole photo list, this adapter and the message editor for its
			// dialogs.
			holder = new ImgWallItemHolder(activity, photos, this,
					messageEditorUI);

			// Which views are looked up depends on the type: the head image only for SHOP, the
			// share icons only for ME and USERINFO.
			switch (imgwallType) {
			case SHOP:
				holder.ivHead = (ImageView) convertView
						.findViewById(R.id.ivHead);
				break;
			case ME:
			case USERINFO:
				// 构建图片分享图标
				holder.ivShareWeibo = (ImageView) convertView
						.findViewById(R.id.ivShareWeibo);
				holder.ivShareQQ = (ImageView) convertView
						.findViewById(R.id.ivShareQQ);
				break;
			default:
				break;
			}

			holder.tvInfoname = (EmojiTextView) convertView
					.findViewById(R.id.tvInfoname);
			holder.tvDesc = (EmojiTextView) convertView
					.findViewById(R.id.tvDesc);
			holder.ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
			holder.btnAction = (ImageButton) convertView
					.findViewById(R.id.btnAction);
			holder.llytComment = (LinearLayout) convertView
					.findViewById(R.id.llytComment);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tvDelete = (TextView) convertView.findViewById(R.id.tvDelete);
			convertView.setTag(holder);
		} else {
			holder = (ImgWallItemHolder) convertView.getTag();
		}
		final ImgWallItemHolder rowHolder = holder;

		// For a null photo the recycled row is returned with its previous contents and listeners.
		if (photo != null) {
			switch (imgwallType) {
			case SHOP:
				holder.headOnClickListener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("friendid", photo.getUser_id());
						activity.startActivity(IntentHelper.newIntentWithParams(
								activity, UserInfoActivity.class, params));
					}
				};
				holder.photoOnClickListener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("photo_detail", photo);
						params.put("roomName", roomName);
						params.put("need_refresh", true);
						activity.startActivity(IntentHelper.newIntentWithParams(
								activity, ImgDetailActivity.class, params));
					}
				};
				holder.ivHead.setOnClickListener(holder.headOnClickListener);
				break;
			case ME:
			case USERINFO:
				holder.photoOnClickListener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The viewer gets the whole list and this row's index rather than the
						// single photo.
						LargeImgActivity.showUserLargeImgs(activity, photos,
								position);
					}
				};
				break;
			default:
				break;
			}
			holder.moreActionOnClickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The photo is read from the list when clicked, so after setDataList it is
					// whatever now sits at this index; the comment handler below uses the photo
					// captured when the row was bound.
					rowHolder.showLikeCommentDialog(photos.get(position), v,
							activity.getResources().getString(R.string.hint_post_comment));
				}
			};

			holder.onCommentClickListener = new OnCommentClickListener() {
				@Override
				public void onClick(View v) {
					rowHolder.showReCommentOrDeleteDialog(photo, v,
							activity.getResources().getString(R.string.hint_reply));
				}
			};

			holder.deleteOnClickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					rowHolder.showDeletePhotoDialog(photos.get(position));
				}
			};

			holder.ivPhoto.setOnClickListener(holder.photoOnClickListener);
			holder.btnAction.setOnClickListener(holder.moreActionOnClickListener);
			holder.tvDelete.setOnClickListener(holder.deleteOnClickListener);
			// The like and comment area shows when there is at least one like or at least one
			// comment.
			if ((photo.getLikes() != null && photo.getLikes().size() > 0)
					|| (photo.getComments() != null && photo.getComments().size() > 0)) {
				holder.llytComment.setVisibility(View.VISIBLE);
				holder.updateLikeAndComment(photo);
			} else {
				holder.llytComment.setVisibility(View.GONE);
			}
			String userId = photo.getUser_id();
			if (StringHelper.isValidate(userId)) {
				// The poster is looked up by id, and the callback draws the avatar into this row's
				// head image.
				User.getById(activity, photo.getUser_id(),
						new User.GetUserListener() {
							@Override
							public void onFinish(User user) {
								DfaceImageLoader.getInstance().display(rowHolder.ivHead,
										user.getLogo_thumb2(),
										Type.CIRCLE_LOGO);
							}
						});
			}
			switch (imgwallType) {
			case SHOP:
				holder.tvInfoname.setText(photo.getInfoname());
				break;
			case ME:
			case USERINFO:
				if (StringHelper.isTrue(photo.getWeibo())) {
					holder.ivShareWeibo.setVisibility(View.VISIBLE);
				} else {
					holder.ivShareWeibo.setVisibility(View.GONE);
				}
				if (StringHelper.isTrue(photo.getQq())) {
					holder.ivShareQQ.setVisibility(View.VISIBLE);
				} else {
					holder.ivShareQQ.setVisibility(View.GONE);
				}
				holder.tvInfoname.setText(photo.getInfoname());
				break;
			default:
				break;
			}
			String desc = photo.getDesc();
			if (StringHelper.isValidate(desc)) {
				holder.tvDesc.setVisibility(View.VISIBLE);
				holder.tvDesc.setText(photo.getDesc());
			} else {
				holder.tvDesc.setVisibility(View.GONE);
			}
			DfaceImageLoader.getInstance().display(holder.ivPhoto,
					photo.getLogo_thumb2(), Type.CIRCLE_LOGO);
			holder.tvTime.setText(photo.getTimeString());
			// The delete label shows only when the poster id equals Globals.getId().
			if (StringHelper.isValidate(userId)
					&& userId.equals(Globals.getId())) {
				holder.tvDelete.setVisibility(View.VISIBLE);
			} else {
				holder.tvDelete.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	public void setRoomName(String name) {
		this.roomName = name;
	}

	/**
	 * 设置数据源
	 * 
	 * @param photos
	 */
	public void setDataList(List<Photo> photos) {
		// A null list becomes an empty one, so getView and addDataList never see null.
		if (photos != null) {
			this.photos = photos;
		} else {
			this.photos = new ArrayList<Photo>(0);
		}
	}

	public void addDataList(List<Photo> photos) {
		// Null or empty input is ignored; otherwise the photos are appended to the current list in
		// place.
		if (photos != null && !photos.isEmpty()) {
			this.photos.addAll(photos);
		}
	}
}
