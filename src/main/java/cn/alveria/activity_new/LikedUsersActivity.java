/*
 * Shows the users who liked something, taken as a Parcelable list of Like from the starting
 * intent. The activity adds or reuses a list fragment and hands it the list; the fragment keeps
 * the list until its adapter exists, then binds each row through a view holder. Each bind sets the
 * name at once, loads the avatar through a user lookup, and fetches the full profile over the
 * network; that reply fills the age, gender icon, account badges, job icon and photo badge.
 * Tapping a row opens the user's profile with the Like id passed as friendid.
 */
package cn.alveria.activity_new;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.BaseActivity;
import cn.alveria.activity.UserInfoActivity;
import cn.alveria.entities.Like;
import cn.alveria.entities.User;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.DfaceUtil;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.string.StringHelper;

import com.actionbarsherlock.app.SherlockListFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LikedUsersActivity extends BaseActivity {
	/**
	 * Intent extra key under which the caller puts the list of Like parcelables that onCreate
	 * reads.
	 */
	public static final String LIKED_USERS = "liked_users";
	private LikedUsersFragment likedUsersFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentManager fm = getSupportFragmentManager();
		// After a configuration change the fragment manager has already restored the fragment, so
		// it is looked up here instead of being added a second time.
		if (fm.findFragmentById(android.R.id.content) == null) {
			likedUsersFragment = new LikedUsersFragment();
			fm.beginTransaction().add(android.R.id.content, likedUsersFragment).commit();
		} else {
			likedUsersFragment = (LikedUsersFragment) fm.findFragmentById(android.R.id.content);
		}
		getSupportActionBar().setTitle("赞过的人");
		List<Like> list = getIntent().getParcelableArrayListExtra(LIKED_USERS);
		// The list is handed over on every onCreate, including recreation, often before the
		// fragment has built its adapter, so update may only store it.
		likedUsersFragment.update(list);
	}

	public static class LikedUsersFragment extends SherlockListFragment {
		/**
		 * Null until onActivityCreated runs initData; update checks this before pushing data.
		 */
		LikedUsersAdapter adapter;
		private List<Like> list;

		public LikedUsersFragment() {

		}

		/**
		 * Stores the list so initData can apply it later, and passes it to the adapter at once if
		 * one exists; a null list shows as empty.
		 */
		public void update(List<Like> list) {
			this.list = list;
			if (adapter != null) {
				adapter.setData(list);
			}
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			initData();
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			// Rows are drawn without separators on a white background.
			getListView().setDivider(null);
			view.setBackgroundColor(getResources().getColor(R.color.dface_white));
		}

		private void initData() {
			adapter = new LikedUsersAdapter();
			setListAdapter(adapter);
			if (list != null) {
				adapter.setData(list);
			}
		}

		@Override
		public void onListItemClick(ListView l, View v, int position, long id) {
			// No header views are added to this list, so position indexes the adapter directly.
			Like like = (Like) adapter.getItem(position);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("friendid", like.getId());
			startActivity(IntentHelper.newIntentWithParams(getActivity(), UserInfoActivity.class, params));
		}

		private class LikedUsersAdapter extends BaseAdapter {
			private List<Like> list;

			public LikedUsersAdapter() {

			}

			public void setData(List<Like> list) {
				this.list = list;
				notifyDataSetChanged();
			}

			@Override
			public int getCount() {
				// A missing list counts as empty, so the adapter can be attached before any data
				// arrives.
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
				View v = convertView;
				ViewHolder holder = null;
				// A recycled row already carries its holder as tag; only new rows are inflated and
				// have their child views looked up.
				if (v == null) {
					v = getActivity().getLayoutInflater().inflate(R.layout.listitem_liked_user, null, false);
					holder = new ViewHolder(v);
					v.setTag(holder);
				} else {
					holder = (ViewHolder) v.getTag();
				}

				Like like = (Like) getItem(position);
				holder.update(getActivity(), like);
				return v;
			}
		}

		private class ViewHolder {
			ImageView logo;
			TextView name;
			TextView age;
			ImageView weibo;
			ImageView qq;
			ImageView jobtype;
			ImageView photos;
			/**
			 * The Like last bound to this row and the handler of its latest profile request;
			 * replies that match neither belong to an earlier bind.
			 */
			volatile Like boundLike;
			UserInfoHandler pending;

			public ViewHolder(View v) {
				logo = (ImageView) v.findViewById(R.id.logo);
				name = (TextView) v.findViewById(R.id.name);
				age = (TextView) v.findViewById(R.id.age);
				weibo = (ImageView) v.findViewById(R.id.weibo);
				qq = (ImageView) v.findViewById(R.id.qq);
				jobtype = (ImageView) v.findViewById(R.id.jobtype);
				photos = (ImageView) v.findViewById(R.id.photos);
			}

			/**
			 * Issues one user lookup and one network request per bind; recycled rows start new
			 * requests without cancelling earlier ones, and replies for an earlier bind are
			 * ignored.
			 */
			public void update(Context context, final Like like) {
				boundLike = like;
				// Staleness is checked by identity against boundLike, so a reply for a row that
				// has since been rebound leaves the avatar alone.
				User.getById(context, like.getId(), new User.GetUserListener() {
					@Override
					public void onFinish(User user) {
						if (boundLike != like) {
							return;
						}
						DfaceImageLoader
								.getInstance()
								.displayOnUiThread(getActivity(), logo, user.getLogo_thumb2(),
										ImageWorker.Type.CIRCLE_LOGO);
					}
				});
				name.setText(like.getName());
				UserInfoHandler handler = new UserInfoHandler(context, this);
				pending = handler;
				DfaceAPI.getOtherUserInfo(context, handler, like.getId());
			}

			/**
			 * Applies a fetched profile to the row; UserInfoHandler calls it only for the row's
			 * latest request.
			 */
			public void update(User user) {
				age.setText(user.getAge());
				String gender = user.getGender();
				if (StringHelper.isValidate(gender)) {
					DfaceUtil.setTextViewGender(age, gender);

					// Gender "2" selects the female icon, and any other valid value selects the
					// male one.
					Drawable right = getResources().getDrawable(
							gender.equals("2") ? R.drawable.ic_listitem_female : R.drawable.ic_listitem_male);
					// setCompoundDrawables draws nothing without bounds, so the icon gets its
					// intrinsic size.
					right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
					age.setCompoundDrawables(null, null, right, null); // 设置右图标
				} else {
					age.setCompoundDrawables(null, null, null, null);
				}

				// Each badge shows only when its account id passes StringHelper.isValidate.
				weibo.setVisibility(StringHelper.isValidate(user.getWb_uid()) ? View.VISIBLE : View.GONE);
				qq.setVisibility(StringHelper.isValidate(user.getOpenid()) ? View.VISIBLE : View.GONE);

				int nJobtype = user.getJobtype();
				// Only indexes from 0 up to two below the table length get an icon; with five
				// entries, 0 to 3 show one and 4 hides it.
				if (nJobtype >= 0 && nJobtype < SelfInfo.jobtype_icon.length - 1) {
					int nJobtypeIcon = SelfInfo.jobtype_icon[nJobtype];
					jobtype.setImageResource(nJobtypeIcon);
					jobtype.setVisibility(View.VISIBLE);
				} else {
					jobtype.setVisibility(View.GONE);
				}

				// The photo badge appears only for two or more photos.
				photos.setVisibility(user.getPhotos() <= 1 ? View.GONE : View.VISIBLE);
			}
		}

		/**
		 * Static, with a weak reference to the holder, so a pending reply does not keep the row's
		 * views reachable.
		 */
		private static class UserInfoHandler extends DfaceBaseHandler {
			private WeakReference<ViewHolder> mViewHoldreReference;

			public UserInfoHandler(Context context, ViewHolder holder) {
				super(context);
				mViewHoldreReference = new WeakReference<ViewHolder>(holder);
			}

			@Override
			protected void httpFinish(String msg, String baseUrl) {
				// A reply is dropped without parsing if the holder was collected or has since
				// started a newer request.
				ViewHolder holder = mViewHoldreReference.get();
				if (holder != null && holder.pending == this) {
					User user = JSONHelper.parseUser(msg);
					holder.update(user);
				}
			}
		}
	}
}
