/*
 * Binds Photo items into the rows of a photo wall list. The abstract adapter holds the data, and
 * its nested ViewHolder finds the row's views once, resets them, then fills them from a Photo and
 * wires the click handlers. Avatars load asynchronously through User.getById, so the holder
 * remembers which photo it is bound to and ignores callbacks meant for a photo it no longer shows.
 * A like tap changes the Photo and the row at once while a request goes out through DfaceAPI. A
 * tap on the "more" icon is posted on the EventBus as a PhotoWallMoreClickEvent for a subscriber
 * to act on.
 */
package cn.alveria.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.LargeImgActivity;
import cn.alveria.activity.UserInfoActivity;
import cn.alveria.activity_new.ShopDetailActivity;
import cn.alveria.entities.Like;
import cn.alveria.entities.Photo;
import cn.alveria.entities.User;
import cn.alveria.ui.MultiImageView;
import cn.alveria.ui.adapterview.HolderViewAdapter;
import cn.alveria.ui.adapterview.IViewHolder;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.Globals;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.string.StringHelper;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PhotoWallAdapter extends HolderViewAdapter<Photo> {

	public PhotoWallAdapter(Context context) {
		super(context);
	}

	@Override
	public Object getItem(int position) {
		// Negative positions give null instead of reaching super.getItem. Callers subtract the
		// list's header count from a click position, so a tap on a header (position 0 with one
		// header gives -1) yields null, and the caller skips it.
		return position < 0 ? null : super.getItem(position);
	}

	/**
	 * One holder per row view. update rebinds it to a new Photo each time the row is reused, so
	 * every field here describes whichever photo was bound last.
	 */
	public static class ViewHolder implements IViewHolder<Photo> {
		ImageView logo;
		TextView name;
		TextView location;
		TextView textContent;
		MultiImageView imgContent;
		TextView time;
		View likeLayout;
		ImageView like;
		TextView likeCount;
		ImageView comment;
		TextView commentCount;
		ImageView more;

		/**
		 * The photo this row is currently bound to.
		 */
		Photo boundPhoto;

		/**
		 * A weak reference keeps the holder from holding the Activity alive. When the reference
		 * has been cleared, the avatar is shown through the plain display call instead.
		 */
		WeakReference<Activity> activityWeakReference;

		public ViewHolder(Activity activity, View v) {
			activityWeakReference = new WeakReference<Activity>(activity);
			init(v);
		}

		@Override
		public void init(View v) {
			// logo, name and location are null-checked in setDefault and update, so a row layout
			// may leave them out. Every other view is used without a check and must exist in the
			// layout.
			logo = (ImageView) v.findViewById(R.id.logo);
			name = (TextView) v.findViewById(R.id.name);
			location = (TextView) v.findViewById(R.id.location);
			textContent = (TextView) v.findViewById(R.id.text_content);
			imgContent = (MultiImageView) v.findViewById(R.id.img_content);
			time = (TextView) v.findViewById(R.id.time);
			likeLayout = v.findViewById(R.id.like_layout);
			like = (ImageView) v.findViewById(R.id.like);
			likeCount = (TextView) v.findViewById(R.id.like_count);
			comment = (ImageView) v.findViewById(R.id.comment);
			commentCount = (TextView) v.findViewById(R.id.comment_count);
			more = (ImageView) v.findViewById(R.id.more);
		}

		/**
		 * Clears the text, counts and like icon so a recycled row shows no stale values. The
		 * avatar and the image grid are not reset here; update replaces them.
		 */
		@Override
		public void setDefault(Context context, View v) {
			if (name != null)
				name.setText("");
			if (location != null)
				location.setText("");
			textContent.setText("");
			time.setText("");
			like.setImageResource(R.drawable.ic_message_topic_like_gray);
			likeCount.setText("0");
			commentCount.setText("0");
		}

		@Override
		public void update(final Context context, View v, final Photo photo,
				final int position) {
			// This must be set before the user lookup starts, because the lookup's callback
			// compares against it to detect that the row was rebound meanwhile.
			boundPhoto = photo;
			if (logo != null) {

				User.getById(context, photo.getUser_id(),
						new User.GetUserListener() {

							@Override
							public void onFinish(User user) {
								// This is an identity check. If the row was rebound to another
								// photo before the user arrived, the result is dropped so the
								// wrong avatar never appears.
								if (user != null && boundPhoto == photo) {
									Activity activity = activityWeakReference
											.get();
									if (activity == null) {
										DfaceImageLoader.getInstance().display(
												logo, user.getLogo_thumb2(),
												ImageWorker.Type.CIRCLE_LOGO);
									} else {
										DfaceImageLoader
												.getInstance()
												.displayOnUiThread(activity,
														logo,
														user.getLogo_thumb2(),
														ImageWorker.Type.CIRCLE_LOGO);
									}

								}
							}
						});
				// A tap on the avatar opens UserInfoActivity, with the poster's user id passed
				// under "friendid".
				logo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("friendid", photo.getUser_id());
						context.startActivity(IntentHelper.newIntentWithParams(
								context, UserInfoActivity.class, params));
					}
				});
			}
			if (name != null)
				name.setText(photo.getUser_name());
			if (location != null) {
				location.setText(photo.getShop_name());
				location.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The shop screen opens only when the photo's room passes
						// StringHelper.isValidate. The room is passed as "shop_id", together with
						// visitor 0.
						if (StringHelper.isValidate(photo.getRoom())) {
							Intent intent = new Intent(context,
									ShopDetailActivity.class);
							intent.putExtra("visitor", 0);
							intent.putExtra("shop_id", photo.getRoom());
							context.startActivity(intent);
						}
					}
				});
			}
			String textMsg = photo.getDesc();
			if (StringHelper.isNotEmpty(textMsg)) {
				textContent.setVisibility(View.VISIBLE);
				textContent.setText(textMsg);
			} else {
				textContent.setVisibility(View.GONE);
			}
			List<String> photoList = photo.getPhotoThumb2List();
			// An empty or null thumbnail list leaves imgContent's data untouched and hides it.
			if (photoList != null && photoList.size() > 0) {
				imgContent.setVisibility(View.VISIBLE);
				// a single photo is shown from the logo url instead of its thumbnail
				if (photoList.size() == 1) {
					photoList.set(0, photo.getLogo());
				}
				imgContent.setData(photoList);
			} else {
				imgContent.setVisibility(View.GONE);
			}
			// The listener is set even when the grid is hidden. pos indexes both the full-size
			// list and the thumbnail list passed to LargeImgActivity.
			imgContent.setOnImageClickListener(new MultiImageView.OnImageClickListener() {
				@Override
				public void onImageClickListener(ImageView imageView, int pos) {
					List<String> largeList = photo.getPhotoList();
					List<String> smallList = photo.getPhotoThumb2List();
					LargeImgActivity.showLargeImgs(context, pos, largeList,
							smallList);
				}
			});
			time.setText(photo.getTimeString());
			// Only getLiked() == 1 counts as liked here. Both branches send the request with a
			// null callback and update the Photo, icon and count right away. The new Like carries
			// the current user's id and name, and the count is read from the Photo after the
			// change.
			likeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (photo.getLiked() == 1) {
						DfaceAPI.dislikePhotos(context, null, photo.getId());
						photo.removeLike(Globals.getId());
						like.setImageResource(R.drawable.ic_message_topic_like_gray);
						likeCount.setText(String.valueOf(photo.getLikesNum()));
					} else {
						DfaceAPI.likePhotos(context, null, photo.getId());
						Like likedUser = new Like();
						likedUser.setId(Globals.getId());
						likedUser.setName(Globals.getUsername());
						photo.addLike(likedUser);
						like.setImageResource(R.drawable.ic_message_topic_like_red);
						likeCount.setText(String.valueOf(photo.getLikesNum()));
					}
				}
			});
			// Any nonzero liked value shows the red icon, while the click handler above treats
			// only 1 as liked.
			if (photo.getLiked() == 0) {
				like.setImageResource(R.drawable.ic_message_topic_like_gray);
			} else {
				like.setImageResource(R.drawable.ic_message_topic_like_red);
			}
			likeCount.setText(String.valueOf(photo.getLikesNum()));
			commentCount.setText(String.valueOf(photo.getCommentsNum()));
			// The avatar ImageView travels with the event. The fragment's menu passes it to the
			// share calls.
			more.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					EventBus.getDefault().post(
							new PhotoWallMoreClickEvent(photo, logo));
				}
			});
		}
	}

	/**
	 * Carries the tapped photo and its row's avatar view from the adapter to an EventBus
	 * subscriber.
	 */
	public static class PhotoWallMoreClickEvent {
		public Photo photo;
		public ImageView imageView;

		public PhotoWallMoreClickEvent(Photo photo, ImageView imageView) {
			this.photo = photo;
			this.imageView = imageView;
		}

	}
}
