/*
 * Shows a shop's user count and a grid of user logos, both filled from EventBus events received
 * between onResume and onPause. ShopInfoUpdateEvent sets the label and makes the whole view open
 * ShopActivity for that shop. ShopOtherUserUpdateEvent pads the user list to six entries and hands
 * it to OtherUserAdapter. A one-shot layout listener sizes the grid cells from the measured grid
 * width.
 */
package cn.alveria.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.ShopActivity;
import cn.alveria.entities.Shop;
import cn.alveria.entities.User;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.img.ImageWorker;

import com.actionbarsherlock.app.SherlockFragment;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;

public class ShopOtherUserFragment extends SherlockFragment {
    private TextView mLabelOtherUser;
	private ImageView mMoreUser;
	private GridView mImageTa;

	private Shop shop;
	private List<User> list;
	private OtherUserAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_other_user, null, false);
		mLabelOtherUser = (TextView) v.findViewById(R.id.label_other_user);
		mMoreUser = (ImageView) v.findViewById(R.id.more_user);
		
		mImageTa = (GridView) v.findViewById(R.id.imageTa);
		adapter = new OtherUserAdapter(getActivity());
		mImageTa.setAdapter(adapter);

		// Cell height depends on the grid width, which is only known after layout, so the sizing
		// waits for the first global layout.
		mImageTa.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			@SuppressLint("NewApi")
			public void onGlobalLayout() {
				// The listener removes itself first so the sizing runs once; below API 16 the
				// older method name is the one available.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					mImageTa.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					mImageTa.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				
				int padding = getResources().getDimensionPixelSize(R.dimen.shop_detail_other_user_gridview_horizontal_spacing);
				int columns = 6;
				// Splits the width into six cells with five gaps. For a 600 px grid with 12 px
				// spacing, (600 + 12) / 6 - 12 = 90, and 6 × 90 + 5 × 12 = 600.
				int itemheight = (mImageTa.getWidth() + padding) / columns - padding;
				adapter.setViewHeight(itemheight);
			}

		});
		
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	public void onEvent(ShopInfoUpdateEvent event) {
		shop = event.shop;
		// With no view yet, only the shop field is stored. The click listener reads that field at
		// click time, so a later event changes which shop opens.
		if (getView() != null) {
			getView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShopActivity.ShowShopActivity(getActivity(), shop.getId());
				}
			});
			// A negative user count is shown as 0.
			mLabelOtherUser.setText(String.format(getString(R.string.scene_ta), shop.getUser() < 0 ? 0 : shop.getUser()));
		}
	}

	public void onEvent(ShopOtherUserUpdateEvent event) {
		List<User> users = event.list;
		if (users == null) {
			users = new LinkedList<User>();
		}
		// Missing slots are filled with nulls, which the holder draws as the default logo, so the
		// grid gets at least six cells. The nulls go into the event's own list when it is not
		// null, and longer lists are kept whole.
		if (users.size() < 6) {
			for (int i = users.size(); i < 6; i++) {
				users.add(null);
			}
		}
		this.list = users;
		if (getView() != null) {
			adapter.setData(list);
		}
	}

	public static class ShopOtherUserUpdateEvent {
		List<User> list;

		public ShopOtherUserUpdateEvent(List<User> list) {
			this.list = list;
		}
	}

	public static class ShopInfoUpdateEvent {
		Shop shop;

		public ShopInfoUpdateEvent(Shop shop) {
			this.shop = shop;
		}
	}

	private class OtherUserAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater layoutInflater;
		/**
		 * Shared by every cell; it stays MATCH_PARENT both ways until setViewHeight supplies a
		 * pixel height.
		 */
		private AbsListView.LayoutParams itemLayoutParams;
		private int itemHeight;

		private List<User> list;

		public OtherUserAdapter(Context context) {
			this.context = context;
			this.layoutInflater = LayoutInflater.from(context);
			this.itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
		}

		public void setData(List<User> list) {
			this.list = list;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh item and holder, and the cell takes the current shared
			// params so its height follows setViewHeight.
			View v = layoutInflater.inflate(R.layout.listitem_other_user, null);
			v.setLayoutParams(itemLayoutParams);
			ViewHolder holder = new ViewHolder(v);
			holder.update(context, list.get(position));
			return v;
		}

		private class ViewHolder {
			ImageView logo;

			public ViewHolder(View v) {
				logo = (ImageView) v.findViewById(R.id.logo);
			}

			public void update(Context context, User user) {
				// Resets to the default logo before loading, so null slots show only the default.
				logo.setImageResource(R.drawable.ic_user_logodefault);
				if (user != null) {
					DfaceImageLoader.getInstance().display(logo, user.getLogo_thumb2(),ImageWorker.Type.CIRCLE_LOGO);
				}
			}
		}

		public void setViewHeight(int height) {
			// The params are rebuilt and the grid redrawn only when the height actually changes.
			if (itemHeight != height) {
				itemHeight = height;
				itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
				notifyDataSetChanged();
			}
		}
	}
}
