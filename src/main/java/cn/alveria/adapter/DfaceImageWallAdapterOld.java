/*
 * Turns a list of Photo records into rows of a scrolling image wall. Each row shows a description,
 * a thumbnail grid and like and comment counts. A SCENE wall adds a poster header (avatar, name,
 * time); any other wall type adds a shop title and time. getView inflates a row once, keeps its
 * views in a Holder stored as the view tag, and rebinds them when the row is reused. Taps on
 * remove, like, the content area and the avatar go through one OnItemBtnClickListener per bind. It
 * looks the photo up by position, calls DfaceAPI, changes the in-memory photo or list and notifies
 * the view.
 */
package cn.alveria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.ImgDetailActivity;
import cn.alveria.activity.LargeImgActivity;
import cn.alveria.activity.UserInfoActivity;
import cn.alveria.activity_new.ShopDetailActivity;
import cn.alveria.entities.ImageWallType;
import cn.alveria.entities.Like;
import cn.alveria.entities.Photo;
import cn.alveria.entities.User;
import cn.alveria.ui.MultiImageView;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.DfaceUtil;
import cn.alveria.utils.Globals;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.wxapi.MMAlert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DfaceImageWallAdapterOld extends BaseAdapter {
	
	/**
	 * Read once at construction from Globals; rows whose photo user_id equals it get the remove
	 * button.
	 */
	private String myUserId;
	
	protected Activity mActivity;
	protected List<Photo> mPhotoList = null;
	protected ImageWallType mImageWallType;
	protected LayoutInflater mInflater;
	protected MultiImageView.OnImageClickListener onImageClickListener;

	public DfaceImageWallAdapterOld(Activity activity,
			List<Photo> photoList, ImageWallType imageWallType,
			MultiImageView.OnImageClickListener onImageClickListener) {

		this.mActivity = activity;
		mInflater = LayoutInflater.from(mActivity);
		// A null list becomes an empty one so getCount and getItem never see null; a non-null list
		// is kept by reference, not copied.
		mPhotoList = (photoList == null ? new ArrayList<Photo>(0) : photoList);
		// Defaults to USER; any type other than SCENE gets the shop-title header in getView.
		mImageWallType = (imageWallType == null ? ImageWallType.USER
				: imageWallType);
		this.onImageClickListener = onImageClickListener;
		
		myUserId = Globals.getId();

	}

	public DfaceImageWallAdapterOld(Activity activity,
			List<Photo> photoList, ImageWallType imageWallType) {

		this(activity, photoList, imageWallType, null);
	}

	@Override
	public int getCount() {

		return mPhotoList.size();
	}

	@Override
	public Photo getItem(int position) {

		return mPhotoList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public List<Photo> getList() {

		return mPhotoList;
	}

	/**
	 * Replaces only the first entry whose id equals the given photo's, then notifies even if
	 * nothing matched; an empty list returns without notifying. Stored ids must be non-null, since
	 * equals is called on them.
	 */
	public void update(Photo photo) {

		if (mPhotoList == null || mPhotoList.size() == 0) {
			return;
		}

		for (int i = 0; i < mPhotoList.size(); i++) {
			Photo p = mPhotoList.get(i);
			if (p.getId().equals(photo.getId())) {
				mPhotoList.set(i, photo);
				break;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Matches by id like update but sends no notifyDataSetChanged. It first copies a non-empty
	 * infoname and shop_name from the stored entry into an incoming photo whose own values are
	 * empty. For example, stored shop_name "A" and incoming empty shop_name leave "A" on the entry
	 * that replaces it.
	 */
	public void update_noDataChange(Photo photo) {

		if (mPhotoList == null || mPhotoList.size() == 0) {
			return;
		}

		for (int i = 0; i < mPhotoList.size(); i++) {
			Photo p = mPhotoList.get(i);
			if (p.getId().equals(photo.getId())) {
				if (StringHelper.isEmpty(photo.getInfoname())) {
					photo.setInfoname(p.getInfoname());
				}
				if (StringHelper.isEmpty(photo.getShop_name())) {
					photo.setShop_name(p.getShop_name());
				}
				mPhotoList.set(i, photo);
				break;
			}
		}

	}

	public void setDataList(List<Photo> photoList) {

		if (photoList == null) {
			photoList = new ArrayList<Photo>(0);
		}
		
		mPhotoList = photoList;
		// mPhotoList already holds the new list, so each photo is matched against itself or an
		// earlier entry with the same id. The view refreshes only when something calls
		// notifyDataSetChanged.
		for (int i = 0; i < photoList.size(); i++) {
			Photo p = photoList.get(i);
			update_noDataChange(p);
		}

	}

	public void addDataList(List<Photo> photoList) {

		if (photoList==null||photoList.isEmpty()) {
			return;
		}
		// Appends to the held list, which may be the caller's own list; the loop then runs the
		// same id match as setDataList.
		mPhotoList.addAll(photoList);
		for (int i = 0; i < photoList.size(); i++) {
			Photo p = photoList.get(i);
			update_noDataChange(p);
		}
	}


	public void setOnImageClickListener(MultiImageView.OnImageClickListener onImageClickListener) {
		this.onImageClickListener = onImageClickListener;
	}




	/**
	 * Choosing option 0 sends the delete request and removes the photo from the local list at
	 * once, without waiting on the API; any other index does nothing.
	 */
	public void showDeletePhotoDialog(final Photo photo) {
		DfaceUtil.showAlert(mActivity, null, null, mActivity.getString(R.string.btn_delete_photo_menu), new MMAlert.OnAlertSelectId() {
			@Override
			public void onClick(int whichButton) {
				switch (whichButton) {
				case 0:
					DfaceAPI.deletePhotos(mActivity.getBaseContext(), null, photo.getId());
					if (mPhotoList != null) {
						mPhotoList.remove(photo);
						notifyDataSetChanged();
					}
					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * Only one header group is filled, chosen by wall type; boundPhoto records which photo the row
	 * shows now, so late avatar loads can be dropped.
	 */
	private class Holder {
		View imageWallContent, titleArea, userInfoArea;
		TextView photoDescription, userName, locationInfo, publishTime, publishTime2;
		ImageView userAvatar;
		MultiImageView multiImageView;
		View removeItem;
		ImageView likeBtn, commentBtn;
		TextView likeCount, commentCount; 
		Photo boundPhoto;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.iamge_wall_item, null);
			holder.imageWallContent = convertView.findViewById(R.id.imageWallContent);
			holder.photoDescription = (TextView) convertView.findViewById(R.id.photoDescription);
			// The wall type never changes after construction, so a recycled view always has the
			// same header fields set as this branch would set.
			if (mImageWallType == ImageWallType.SCENE) {
				holder.userInfoArea = convertView.findViewById(R.id.userInfoArea);
				holder.userInfoArea.setVisibility(View.VISIBLE);
				holder.userAvatar = (ImageView) convertView.findViewById(R.id.logo);
				holder.userName = (TextView) convertView.findViewById(R.id.userName);
				DfaceUtil.setTextViewBold(holder.userName);
				holder.publishTime = (TextView) convertView.findViewById(R.id.publishTime);
			} else {
				holder.titleArea = convertView.findViewById(R.id.titleArea);
				holder.titleArea.setVisibility(View.VISIBLE);
				holder.locationInfo = (TextView) convertView.findViewById(R.id.locationInfo);
				DfaceUtil.setTextViewBold(holder.locationInfo);
				holder.publishTime2 = (TextView) convertView.findViewById(R.id.publishTime2);
			}
			holder.removeItem = convertView.findViewById(R.id.removeItem);
			holder.multiImageView = (MultiImageView) convertView.findViewById(R.id.multiImageView);
			holder.likeBtn = (ImageView) convertView.findViewById(R.id.likeBtn);
			holder.likeCount = (TextView) convertView.findViewById(R.id.likeCount);
			holder.commentBtn = (ImageView) convertView.findViewById(R.id.commentBtn);
			holder.commentCount = (TextView) convertView.findViewById(R.id.commentCount);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final Photo p = getItem(position);
		// The listener keeps only the position and reads the photo when clicked, so it acts on
		// whatever sits at that index at click time.
		OnItemBtnClickListener onItemBtnClick = new OnItemBtnClickListener(position);
		if (mImageWallType == ImageWallType.SCENE) {
			final Holder holder1 = holder;
			holder.boundPhoto = p;
			// The avatar loads asynchronously into the holder captured now; if the row is recycled
			// before onFinish runs, the result is dropped since the holder is bound to another photo.
			User.getById(mActivity, p.getUser_id(), new User.GetUserListener(){
				@Override
				public void onFinish(User user) {
					if (holder1.boundPhoto != p) {
						return;
					}
					DfaceImageLoader.getInstance().display(holder1.userAvatar, user.getLogo_thumb2(), ImageWorker.Type.CIRCLE_LOGO);
				}
			});
			holder.userName.setText(p.getInfoname());
			holder.publishTime.setText(p.getTimeString());
			holder.userAvatar.setOnClickListener(onItemBtnClick);
		} else {
			// The room id is captured for the shop detail screen, where it is passed as "shop_id".
			final String roomid = p.getRoom();
			holder.locationInfo.setText(p.getInfoname());
			holder.locationInfo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
	    			Intent intent=new Intent(mActivity, ShopDetailActivity.class);
	    			intent.putExtra("shop_id", roomid);
	    			mActivity.startActivity(intent);					
				}
			});
			holder.publishTime2.setText(p.getTimeString());
		}
		// Shows remove only on the current user's own photos; the else branch is needed because a
		// recycled row may have shown it before.
		if (myUserId != null && myUserId.equals(p.getUser_id())) {
			holder.removeItem.setVisibility(View.VISIBLE);
			holder.removeItem.setOnClickListener(onItemBtnClick);
		} else {
			holder.removeItem.setVisibility(View.GONE);
		}
		holder.likeBtn.setOnClickListener(onItemBtnClick);
		holder.imageWallContent.setOnClickListener(onItemBtnClick);
		
		List<String> photoList = p.getPhotoThumb2List();
		// An empty or null thumbnail list hides the grid; otherwise the grid is shown and refilled
		// on every bind.
		if (photoList != null && photoList.size() > 0) {
			// A one-image photo shows its logo URL in place of its single thumbnail entry; grids
			// of two or more keep their thumbnails.
			if (photoList.size() == 1) {
				photoList.set(0, p.getLogo());
			}
			holder.multiImageView.setVisibility(View.VISIBLE);
			holder.multiImageView.setData(photoList);
		} else {
			holder.multiImageView.setVisibility(View.GONE);
		}
		// The index reported by MultiImageView opens the large-image viewer at that image, with
		// the photo's full-size and thumbnail lists.
		holder.multiImageView.setOnImageClickListener(new MultiImageView.OnImageClickListener() {
			@Override
			public void onImageClickListener(ImageView imageView, int position) {
				List<String> largeList = p.getPhotoList();
				List<String> smallList = p.getPhotoThumb2List();
				LargeImgActivity.showLargeImgs(mActivity,position,largeList, smallList);
			}
		});
		
		String desc = p.getDesc();
		// The visibility is set in both branches so a reused row never keeps an older description.
		if (StringHelper.isNotEmpty(desc)) {
			holder.photoDescription.setVisibility(View.VISIBLE);
			holder.photoDescription.setText(desc);
		} else {
			holder.photoDescription.setVisibility(View.GONE);
		}
		
		// Only a liked value of 1 shows the red icon; any other value shows gray.
		if (p.getLiked() == 1) {
			holder.likeBtn.setImageResource(R.drawable.ic_message_topic_like_red);
		} else {
			holder.likeBtn.setImageResource(R.drawable.ic_message_topic_like_gray);
		}
		holder.likeCount.setText(String.valueOf(p.getLikesNum()));
		holder.commentCount.setText(String.valueOf(p.getCommentsNum()));
		return convertView;
	}

	/**
	 * Dispatches on the clicked view's id; one instance serves every tappable view bound in the
	 * same getView call.
	 */
	public class OnItemBtnClickListener implements View.OnClickListener {
		
		public static final int BTN_TYPE_REMOVE = 1;
		public static final int BTN_TYPE_LIKE = 2;
		public static final int BTN_TYPE_COMMENT = 3;
		public static final int BTN_TYPE_CONTENT = 4;
		public static final int BTN_TYPE_AVATAR = 5;
		
		private int position;
		
		public OnItemBtnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Looked up at click time from the adapter's current list, not from the photo that was
			// bound.
			final Photo p = getItem(position);
			switch (v.getId()) {
			case R.id.removeItem:
				showDeletePhotoDialog(p);
				break;
			case R.id.likeBtn:
				// Toggles at once: the like or dislike request goes out and the local like list
				// changes without waiting for a reply, then the row is redrawn from the changed
				// photo.
				if (p.getLiked() == 1) {
					DfaceAPI.dislikePhotos(mActivity, null, p.getId());
					p.removeLike(Globals.getId());
				} else {
					DfaceAPI.likePhotos(mActivity, null, p.getId());
					Like like = new Like();
					like.setId(Globals.getId());
					like.setName(Globals.getUsername());
					p.addLike(like);
				}
				notifyDataSetChanged();
				break;
			case R.id.imageWallContent:
				// Opens the detail screen with request code 11, so the hosting activity gets the
				// result in onActivityResult.
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("photo_detail", p);
				params.put("photo_type", 4);
				params.put("need_refresh", true);
				mActivity.startActivityForResult(IntentHelper.newIntentWithParams(mActivity, ImgDetailActivity.class, params), 11);
				break;
			// Only SCENE walls attach this listener to the avatar, so this case fires only there.
			case R.id.logo:
				params = new HashMap<String, Object>();
				params.put("friendid", p.getUser_id());
				mActivity.startActivity(IntentHelper.newIntentWithParams(mActivity, UserInfoActivity.class, params));
				break;
			default:
				break;
			}
		}
		
	}


}
