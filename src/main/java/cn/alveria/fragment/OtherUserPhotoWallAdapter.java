/*
 * Photo wall adapter for another user's photos. Its holder shows the extra-image area only when
 * the photo has a thumbnail list, and a tap on that area opens the image detail screen. The
 * extra-image setup runs before the shared binding in PhotoWallAdapter.ViewHolder.
 */
package cn.alveria.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.alveria.R;
import cn.alveria.activity.ImgDetailActivity;
import cn.alveria.entities.Photo;
import cn.alveria.ui.adapterview.IViewHolder;

import java.util.List;

public class OtherUserPhotoWallAdapter extends PhotoWallAdapter {

	public OtherUserPhotoWallAdapter(Activity context) {
		super(context);
	}

	@Override
	public int getViewLayout(int position) {
		return R.layout.listitem_other_user_photo_wall;
	}

	@Override
	public IViewHolder<Photo> createViewHolder(View view, int position) {
		return new OtherViewHolder((Activity) getContext(), view);
	}

	private class OtherViewHolder extends PhotoWallAdapter.ViewHolder {

		View llImgArea;

		public OtherViewHolder(Activity context, View view) {
			super(context, view);
		}

		@Override
		public void update(Context context, View view, final Photo photo, int position) {

			// Unlike the own-wall adapter, this holder sets the area's visibility and click
			// handler before calling super.update.
			List<String> photoList = photo.getPhotoThumb2List();
			if (llImgArea != null) {
				if (photoList == null) {
					llImgArea.setVisibility(View.GONE);
				} else {
					llImgArea.setVisibility(View.VISIBLE);
					// A fresh listener is attached on each bind, so it captures the photo
					// currently bound to this row. The activity is read through a weak reference,
					// and nothing happens if it is gone.
					llImgArea.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Activity activity = activityWeakReference.get();
							if (activity != null) {
								ImgDetailActivity.ShowImgDetail(activity, photo, true, 4);
							}
						}
					});
				}
			}

			super.update(context, view, photo, position);

		}

		@Override
		public void init(View view) {
			// The extra-image area is looked up before super.init, as in the own-wall holder.
			llImgArea = view.findViewById(R.id.llImgArea);
			super.init(view);
		}
	}

}
