/*
 * Photo wall adapter for the user's own photos. It uses its own item layout and a holder that,
 * after the shared binding in PhotoWallAdapter.ViewHolder, shows or hides the extra-image area.
 */
package cn.alveria.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.alveria.R;
import cn.alveria.entities.Photo;
import cn.alveria.ui.adapterview.IViewHolder;

import java.util.List;

public class MyPhotoWallAdapter extends PhotoWallAdapter {

	public MyPhotoWallAdapter(Activity context) {
		super(context);
	}

	@Override
	public int getViewLayout(int position) {
		return R.layout.listitem_my_photo_wall;
	}

	@Override
	public IViewHolder<Photo> createViewHolder(View view, int position) {
		return new MyViewHolder((Activity) getContext(), view);
	}

	private class MyViewHolder extends PhotoWallAdapter.ViewHolder {

		View llImgArea;

		public MyViewHolder(Activity context, View view) {
			super(context, view);
		}

		@Override
		public void update(Context context, View view, final Photo photo, int position) {
			// The base binding runs first, and only then is the extra-image area adjusted.
			super.update(context, view, photo, position);

			List<String> photoList = photo.getPhotoThumb2List();
			if (llImgArea != null) {
				// Only a null list hides the area. A non-null list, even an empty one, shows it.
				if (photoList == null) {
					llImgArea.setVisibility(View.GONE);
				} else {
					llImgArea.setVisibility(View.VISIBLE);
				}

				if (location != null) {
					// Returning false leaves the long press unconsumed, so it can still reach
					// other long-click handling.
					location.setOnLongClickListener(new View.OnLongClickListener() {
						public boolean onLongClick(View v) {
							return false;
						}
					});
				}
			}
		}

		@Override
		public void init(View view) {
			// The extra-image area is looked up before super.init so that the field is set by the
			// time the base initialisation finishes.
			llImgArea = view.findViewById(R.id.llImgArea);
			super.init(view);
		}
	}

}
