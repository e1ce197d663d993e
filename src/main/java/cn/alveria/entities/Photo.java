/*
 * Holds one photo record: image URLs, like and comment lists, display times and ids. It travels
 * between Android components as a Parcelable, and CREATOR must read fields in exactly the order
 * writeToParcel writes them. addLike and removeLike keep the likes list and the liked flag in
 * step. The list getters join the main image and the extra images into one list. The share methods
 * save the current bitmap to a temporary file through getCurrentImgPath before calling the sharing
 * helpers, and the delete methods show a two-item dialog and report the choice to an
 * OnDeleteListener.
 */
package cn.alveria.entities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.widget.ImageView;

import cn.alveria.R;
import cn.alveria.cache.Cache;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.DfaceUtil;
import cn.alveria.utils.date.DateHelper;
import cn.alveria.utils.img.ImgHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Photo implements Parcelable {

	/**
	 * Any mismatch with the write order shifts every later field. logo is read before both
	 * thumbnails so their setters can fall back to it. The value written from packetId comes back
	 * through setMid.
	 */
	public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
		public Photo createFromParcel(Parcel source) {
			Photo p = new Photo();
			p.setId(source.readString());
			p.setRoom(source.readString());
			p.setDesc(source.readString());
			p.setUpdate_at(source.readString());
			p.setUser_id(source.readString());
			p.setWeibo(source.readString());
			p.setLogo(source.readString());
			p.setImg_tmp(source.readString());
			p.setLogo_thumb1(source.readString());
			p.setLogo_thumb2(source.readString());
			p.setQq(source.readString());

			p.setLiked(source.readInt());

			p.setLikes(source.readArrayList(Like.class.getClassLoader()));
			p.setComments(source.readArrayList(Comment.class.getClassLoader()));
			p.setInfoname(source.readString());

			p.setUser_name(source.readString());
			p.setShop_name(source.readString());
			p.setTime(source.readString());

			// readStringList fills a list the caller supplies rather than returning one, so an
			// empty list is created first.
			ArrayList<String> timeList = new ArrayList<String>();

			source.readStringList(timeList);
			p.setTimes(timeList);
			p.setCommentStrRaw(source.readString());
			p.setLikeStrRaw(source.readString());

			p.setMid(source.readString());

			p.setOtherPhotos(source.readArrayList(String.class.getClassLoader()));
			p.setOtherThumb2s(source.readArrayList(String.class.getClassLoader()));
			p.setFootprintId(source.readString());
			return p;
		}

		public Photo[] newArray(int size) {
			return new Photo[size];
		}
	};

	/**
	 * When this holds at least two entries, getTimeString uses them instead of formatting time.
	 */
	private ArrayList<String> times;

	private ArrayList<String> getTimes() {
		return times;
	}

	public void setTimes(ArrayList times) {
		this.times = times;
	}

	public String commentStrRaw;

	public String getCommentStrRaw() {
		return commentStrRaw;
	}

	public void setCommentStrRaw(String commentStrRaw) {
		this.commentStrRaw = commentStrRaw;
	}

	public String likeStrRaw;

	public String getLikeStrRaw() {
		return likeStrRaw;
	}

	public void setLikeStrRaw(String likeStrRaw) {
		this.likeStrRaw = likeStrRaw;
	}

	/**
	 * With times as ["x","y"] this returns "x y". With fewer than two entries or null, it formats
	 * time through DateHelper.parseLong.
	 */
	public String getTimeString() {

		if (times != null && times.size() > 1) {
			return times.get(0) + " " + times.get(1);
		}
		return DateHelper.parseLong(time);
	}

	private String time;

	private String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String qq;

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	/**
	 * The like is added only while liked is 0, and the flag then becomes 1, so a repeat call
	 * before removeLike changes nothing. The list is created on first use.
	 */
	public void addLike(Like like) {

		if (likes == null) {
			likes = new ArrayList<Like>();
		}

		if (liked == 0) {
			likes.add(like);
			setLiked(1);
		}
	}

	/**
	 * Acts only for a valid id while liked is 1. It removes the first like whose id matches and
	 * clears the flag. The break is needed because an enhanced for loop must not go on after its
	 * list has been changed. If nothing matches, liked stays 1.
	 */
	public void removeLike(String id) {

		if (StringHelper.isValidate(id) && liked == 1) {

			for (Like like : likes) {
				if (id.equals(like.getId())) {
					setLiked(0);
					likes.remove(like);
					break;
				}
			}
		}
	}

	/**
	 * May be null until addLike or setLikes fills it; getLikesNum reports 0 in that case.
	 */
	public List<Like> likes;

	/**
	 * Takes the values 0 and 1 as used by addLike and removeLike; it is also parcelled as an int.
	 */
	public int liked;

	public List<Like> getLikes() {
		return likes;
	}

	public int getLikesNum() {
		return likes != null ? likes.size() : 0;
	}

	public String user_name;

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String shop_name;

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public void setLikes(List<Like> likes) {
		this.likes = likes;
	}

	/**
	 * The list is created on first use. Nothing stops the same comment from being added twice.
	 */
	public void addComment(Comment comment) {

		if (comments == null) {
			comments = new ArrayList<Comment>();
		}

		comments.add(comment);
	}

	/**
	 * Removes every comment whose id and text both equal the given one. Matches are gathered first
	 * and removed after the loop so the list is not changed while it is being iterated. A null
	 * argument does nothing.
	 */
	public void deleteAllComment(Comment comment) {
		if (comment != null) {
			List<Comment> del = new ArrayList<Comment>();
			for (Comment c : comments) {
				if (comment.getId().equals(c.getId())) {
					if (comment.getTxt().equals(c.getTxt())) {
						del.add(c);
					}
				}
			}
			if (del.size() > 0) {
				comments.removeAll(del);
			}

		}
	}

	/**
	 * Null until setComments or addComment fills it; getCommentsNum reports 0 for null.
	 */
	public List<Comment> comments;

	public List<Comment> getComments() {
		return comments;
	}

	public int getCommentsNum() {
		return comments != null ? comments.size() : 0;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	public String infoname;

	public String getInfoname() {
		return infoname;
	}

	public void setInfoname(String infoname) {
		this.infoname = infoname;
	}

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String room;

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String desc;

	public String shopType;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String update_at;

	public String getUpdate_at() {
		return update_at;
	}

	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}

	public String user_id;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String weibo;

	public String getWeibo() {
		return weibo;
	}

	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}

	public String logo;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String logo_thumb1;

	public String getLogo_thumb1() {
		return logo_thumb1;
	}

	/**
	 * An invalid value is replaced by the current logo, so logo must already be set for the
	 * fallback to take effect.
	 */
	public void setLogo_thumb1(String logo_thumb1) {
		if (StringHelper.isInvalidate(logo_thumb1)) {
			this.logo_thumb1 = logo;
			return;
		}
		this.logo_thumb1 = logo_thumb1;
	}

	public String logo_thumb2;

	public String getLogo_thumb2() {

		return logo_thumb2;
	}

	public int getLiked() {
		return liked;
	}

	public void setLiked(int liked) {

		this.liked = liked;
	}

	/**
	 * Same fallback to logo as the first thumbnail setter, with the same ordering need.
	 */
	public void setLogo_thumb2(String logo_thumb2) {
		if (StringHelper.isInvalidate(logo_thumb2)) {
			this.logo_thumb2 = logo;
			return;
		}
		this.logo_thumb2 = logo_thumb2;
	}

	public String img_tmp;

	public String getImg_tmp() {
		return img_tmp;
	}

	public void setImg_tmp(String img_tmp) {
		this.img_tmp = img_tmp;
	}

	public void setOtherPhotos(List<String> otherPhotos) {
		this.otherPhotos = otherPhotos;
	}

	public List<String> getOtherPhotos() {
		return otherPhotos;
	}

	public void setOtherThumb2s(List<String> otherThumb2s) {
		this.otherThumb2s = otherThumb2s;
	}

	public List<String> getOtherThumb2s() {
		return otherThumb2s;
	}

	private List<String> otherPhotos;

	/**
	 * Returns null when there is neither a logo nor any extra photo. Otherwise the logo comes
	 * first, followed by otherPhotos. For example, a logo plus two extras gives three entries.
	 */
	public List<String> getPhotoList() {
		List<String> list = null;
		if (this.logo != null) {
			if (list == null) {
				list = new ArrayList<String>();
			}
			list.add(this.logo);
		}
		if (otherPhotos != null && !otherPhotos.isEmpty()) {
			if (list == null) {
				list = new ArrayList<String>();
			}
			list.addAll(this.otherPhotos);
		}

		return list;
	}

	private List<String> otherThumb2s;

	/**
	 * Mirrors getPhotoList using logo_thumb2 and otherThumb2s, so index 0 is logo_thumb2 whenever
	 * that is non-null.
	 */
	public List<String> getPhotoThumb2List() {
		List<String> list = null;
		if (this.logo_thumb2 != null) {
			if (list == null) {
				list = new ArrayList<String>();
			}
			list.add(this.logo_thumb2);
		}
		if (otherThumb2s != null && !otherThumb2s.isEmpty()) {
			if (list == null) {
				list = new ArrayList<String>();
			}
			list.addAll(this.otherThumb2s);
		}

		return list;
	}

	/**
	 * Accepts only a 20-character update_at. Characters 0 to 9 become the date and 11 to 18 the
	 * time, joined by a space, parsed as UTC and rendered in the device locale. For example,
	 * YYYY-MM-DDThh:mm:ssZ is parsed as YYYY-MM-DD hh:mm:ss. Any other length, or a parse failure,
	 * is logged and returns null.
	 */
	public String getUpdatetime() {
		String updatetime = null;
		if ((this.update_at != null) && (this.update_at.length() == 20)) { // 判断是否是日期格式
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			try {
				String dt = this.update_at.substring(0, 10) + " " + this.update_at.substring(11, 19);
				Date date = formatter.parse(dt);

				updatetime = date.toLocaleString();
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("DFACE", "update_at:" + this.update_at);
			}

		} else {
			Log.d("DFACE", "update_at:" + this.update_at);
		}
		return updatetime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(room);
		dest.writeString(desc);
		dest.writeString(update_at);
		dest.writeString(user_id);
		dest.writeString(weibo);
		dest.writeString(logo);
		dest.writeString(img_tmp);
		dest.writeString(logo_thumb1);
		dest.writeString(logo_thumb2);
		dest.writeString(qq);

		dest.writeInt(liked);

		// These lists are read back with readArrayList and their element class loaders, so each
		// element must be a type Parcel can write.
		dest.writeList(likes);
		dest.writeList(comments);

		dest.writeString(infoname);

		dest.writeString(user_name);
		dest.writeString(shop_name);
		dest.writeString(time);
		dest.writeStringList(times);
		dest.writeString(commentStrRaw);
		dest.writeString(likeStrRaw);

		// CREATOR reads this slot back through setMid.
		dest.writeString(packetId);

		dest.writeList(otherPhotos);
		dest.writeList(otherThumb2s);
		dest.writeString(footprintId);

	}

	/**
	 * Set only through setMid; no setter carries its own name.
	 */
	private String packetId;

	public String getPacketId() {
		return packetId;
	}

	public void setMid(String mid) {

		packetId = mid;
	}

	/**
	 * If no image file could be saved, it shows a retry toast and stops before calling the Weixin
	 * helper.
	 */
	public void shareToWeixinCircleOfFriends(Activity activity, ImageView imageView) {
		// 微信分享图片
		String imageFile = getCurrentImgPath(imageView);
		if (StringHelper.isInvalidate(imageFile)) {
			ToastHelper.showToast(activity, "现在无法分享，请稍候再试");
			return;
		}
		DfaceUtil.sendPhotoIDToWeixin(activity, imageFile, getId(), getDesc(), shop_name,
				DfaceUtil.WeixinShareType.SHARE_TIMELINE);
	}

	/**
	 * Same as the timeline share except that it passes SHARE_FRIEND.
	 */
	public void shareToWeixinFriend(Activity activity, ImageView imageView) {
		// 微信分享图片
		String imagefile = getCurrentImgPath(imageView);
		if (StringHelper.isInvalidate(imagefile)) {
			ToastHelper.showToast(activity, "现在无法分享，请稍候再试");
			return;
		}
		DfaceUtil.sendPhotoIDToWeixin(activity, imagefile, getId(), getDesc(), shop_name,
				DfaceUtil.WeixinShareType.SHARE_FRIEND);
	}

	/**
	 * Same guard as the Weixin shares. Note that this helper takes shop_name before the
	 * description, the reverse of sendPhotoIDToWeixin.
	 */
	public void shareTo(Activity activity, ImageView imageView) {
		// 其他分享图片
		String imagefile = getCurrentImgPath(imageView);
		if (StringHelper.isInvalidate(imagefile)) {
			ToastHelper.showToast(activity, "现在无法分享，请稍候再试");
			return;
		}
		DfaceUtil.shareImageMsg(activity, getId(), shop_name, getDesc(), imagefile);
	}

	/**
	 * Item 0 sends the delete request for footprintId and calls onDeleted right after issuing it.
	 * Item 1 dismisses the dialog and calls onCanceled. A null listener is allowed.
	 */
	public void deleteFootprint(final Activity activity, final OnDeleteListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The indexes follow the items array built below: 0 is the delete entry and 1 is
				// cancel.
				switch (which) {
				case 0:
					DfaceAPI.checkinDelete(activity, null, getFootprintId());
					if (listener != null) {
						listener.onDeleted(Photo.this);
					}
					break;
				case 1:
					dialog.dismiss();
					if (listener != null) {
						listener.onCanceled();
					}
					break;
				}
			}
		};

		String[] items = new String[] { activity.getString(R.string.btn_delete_photo_menu), "取消" };
		AlertDialog alertDialog = builder.setItems(items, onClickListener).create();
		alertDialog.show();
	}

	/**
	 * Same dialog as deleteFootprint, but it deletes by photo id rather than footprintId.
	 */
	public void deletePhoto(final Activity activity, final OnDeleteListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					DfaceAPI.deletePhotos(activity, null, getId());
					if (listener != null) {
						listener.onDeleted(Photo.this);
					}
					break;
				case 1:
					dialog.dismiss();
					if (listener != null) {
						listener.onCanceled();
					}
					break;
				}
			}
		};

		String[] items = new String[] { activity.getString(R.string.btn_delete_photo_menu), "取消" };
		AlertDialog alertDialog = builder.setItems(items, onClickListener).create();
		alertDialog.show();
	}

	/**
	 * The first bitmap found is saved at quality 100 to the cache's temporary path, and that path
	 * is returned. It returns null when no bitmap and no drawable are available, and the share
	 * methods treat null as failure.
	 */
	private String getCurrentImgPath(ImageView imageView) {
		String result = null;
		Bitmap resultBmp = null;

		if (StringHelper.isValidate(getLogo())) {
			resultBmp = DfaceImageLoader.getInstance().loadBitmap(getLogo());
		}

		// 原图取不到时依次尝试缩略图
		if (resultBmp == null && StringHelper.isValidate(getLogo_thumb2())) {
			resultBmp = DfaceImageLoader.getInstance().loadBitmap(getLogo_thumb2());
		}
		
		// getPhotoThumb2List puts logo_thumb2 first. So when logo_thumb2 is non-null this tries it
		// again; otherwise it tries the first otherThumb2s entry.
		if (resultBmp == null) {
			List<String> lst=getPhotoThumb2List();
			if(lst!=null&&lst.size()>0){
			resultBmp = DfaceImageLoader.getInstance().loadBitmap(lst.get(0));
			}
		}

		if (resultBmp != null) {
			result = ImgHelper.saveImage(resultBmp, Cache.getTmpImgFilePath(), 100);
		} else if (canSave() && imageView != null) {
			// 获取图片失败
			if (imageView.getDrawable() != null) {
				resultBmp = ImgHelper.drawableToBitmap(imageView.getDrawable());
				result = ImgHelper.saveImage(resultBmp, Cache.getTmpImgFilePath(), 100);
			}
		}
		return result;
	}

	/**
	 * Always returns true, so the drawable fallback depends only on imageView and its drawable
	 * being present.
	 */
	private boolean canSave() {
		return true;
	}

	/**
	 * Receives the outcome of the delete dialogs; onDeleted is given this photo.
	 */
	public interface OnDeleteListener {
		void onDeleted(Photo photo);

		void onCanceled();
	}

	/** 要删除的footprintID */
	private String footprintId;

	public String getFootprintId() {
		return footprintId;
	}

	public void setFootprintId(String footprintId) {
		this.footprintId = footprintId;
	}

}
