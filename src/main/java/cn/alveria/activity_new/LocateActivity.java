/*
 * Hosts a locate entry screen and the dialog that lists nearby shops for the user to pick from.
 * LocateFragment shows a locate button that opens NewMainActivity with dolocate, plus a guide
 * overlay that a preference flag limits to the first time. LocateListFragment is a full-window
 * dialog: its owner sends network state through setNetworkState and shop lists through update, and
 * receives refresh requests through CallBack when the user pulls down or taps locate. The dialog
 * moves among loading, refreshing, content and no-network states by toggling five views.
 */
package cn.alveria.activity_new;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.BaseActivity;
import cn.alveria.entities.Shop;
import cn.alveria.ui.adapterview.HolderViewAdapter;
import cn.alveria.ui.adapterview.IViewHolder;
import cn.alveria.ui.animate.LocateGuideView;
import cn.alveria.utils.logs.LogHelper;

import com.actionbarsherlock.app.SherlockFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class LocateActivity extends BaseActivity {
	private LocateFragment listFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentManager fm = getSupportFragmentManager();
		// On recreation the fragment manager restores LocateFragment itself, so listFragment is
		// set only when the fragment is first added.
		if (fm.findFragmentById(android.R.id.content) == null) {
			listFragment = new LocateFragment();
			fm.beginTransaction().add(android.R.id.content, listFragment).commit();
		}
	}

	public static class LocateFragment extends SherlockFragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.fragment_locate, null, false);
			View locate = v.findViewById(R.id.locate);
			// The list dialog lives in NewMainActivity, so a click opens it there with dolocate,
			// as a "seek" link does.
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), NewMainActivity.class).putExtra("dolocate", true));
				}
			};
			locate.setOnClickListener(listener);
			// isLocateGuideDisplayed also sets the flag, so the overlay appears only on the first
			// view creation, and its tap does what the button does.
			if (!isLocateGuideDisplayed(getActivity())) {
				View layout = v.findViewById(R.id.locate_layout);
				LocateGuideView.show(getActivity(), (ViewGroup) v, layout, listener);
			}
			return v;
		}
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			setHasOptionsMenu(true);
		}

		/**
		 * Returns the stored flag and, when it is false, writes true, so every later call returns
		 * true.
		 */
		private boolean isLocateGuideDisplayed(Context context) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			boolean isLocateGuideDisplayed = sp.getBoolean("locate_guide_displayed", false);
			if (!isLocateGuideDisplayed) {
				sp.edit().putBoolean("locate_guide_displayed", true).commit();
			}
			return isLocateGuideDisplayed;
		}
	}

	public static class LocateListFragment extends DialogFragment implements
			PullToRefreshBase.OnRefreshListener2<ListView> {
		private PullToRefreshListView pullToRefreshListView;
		private ListView listView;
		private LocateListAdapter adapter;
		private List<Shop> list;
		private TextView footView;
		private View locate;
		private View topProgress;
		private View loading;
		private View noNetwork;
		/**
		 * Before the view exists only the field is stored; onActivityCreated reads it when no list
		 * has arrived.
		 */
		private boolean hasNetwork = true;
		
		/**
		 * The owner's hook for reloading shops; while it is null, pulls and locate taps only show
		 * progress.
		 */
		private CallBack callBack;
		
		public interface CallBack {
			void refresh();
		}

		/**
		 * Setting the style in the constructor puts it in place before the dialog is built;
		 * STYLE_NO_TITLE drops the title bar.
		 */
		public LocateListFragment() {
			setStyle(DialogFragment.STYLE_NO_TITLE, R.style.locate_list_dialog);
		}
		
		public void setCallBack(CallBack callBack) {
			this.callBack = callBack;
		}
		
		/**
		 * When a view exists, only the loading or no-network state is shown here; content returns
		 * when update delivers a list.
		 */
		public void setNetworkState(boolean hasNetwork) {
			this.hasNetwork = hasNetwork;
			if (getView() != null) {
				if (hasNetwork) {
					showLoading();
				} else {
					showNoNetwork();
				}
			}
		}
		
		/**
		 * Keeps the current list visible, with the top spinner, while a refresh runs, whereas
		 * showLoading hides the list for a first load.
		 */
		private void showPullLoading() {
			pullToRefreshListView.setVisibility(View.VISIBLE);
			locate.setVisibility(View.INVISIBLE);
			topProgress.setVisibility(View.VISIBLE);
			loading.setVisibility(View.INVISIBLE);
			noNetwork.setVisibility(View.INVISIBLE);
		}

		private void showLoading() {
			pullToRefreshListView.setVisibility(View.INVISIBLE);
			locate.setVisibility(View.INVISIBLE);
			topProgress.setVisibility(View.VISIBLE);
			loading.setVisibility(View.VISIBLE);
			noNetwork.setVisibility(View.INVISIBLE);
		}

		/**
		 * Each show method sets all five views, so the last one called decides on its own what is
		 * visible.
		 */
		private void showContent() {
			pullToRefreshListView.setVisibility(View.VISIBLE);
			locate.setVisibility(View.VISIBLE);
			topProgress.setVisibility(View.INVISIBLE);
			loading.setVisibility(View.INVISIBLE);
			noNetwork.setVisibility(View.INVISIBLE);
		}

		private void showNoNetwork() {
			pullToRefreshListView.setVisibility(View.INVISIBLE);
			locate.setVisibility(View.VISIBLE);
			topProgress.setVisibility(View.INVISIBLE);
			loading.setVisibility(View.INVISIBLE);
			noNetwork.setVisibility(View.VISIBLE);
		}

		/**
		 * Ends the pull animation and brings back the locate button, leaving the list, loading and
		 * no-network views as they are.
		 */
		private void stopProgress() {
			pullToRefreshListView.onRefreshComplete();
			locate.setVisibility(View.VISIBLE);
			topProgress.setVisibility(View.INVISIBLE);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.fragment_locate_list, null, false);
			v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			pullToRefreshListView = (PullToRefreshListView) v.findViewById(R.id.locate_list);
			// Only a pull from the top triggers a refresh.
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			pullToRefreshListView.setOnRefreshListener(this);
			listView = pullToRefreshListView.getRefreshableView();
			listView.setDrawSelectorOnTop(true);
			listView.setSelector(R.drawable.selector_listitem);
			
			loading = v.findViewById(R.id.loading);
			noNetwork = v.findViewById(R.id.no_network);

			// The footer sits below the shops and opens the shop search screen, dismissing this
			// dialog first.
			footView = (TextView) inflater.inflate(R.layout.listitem_locate_list_footer, null, false);
			listView.addFooterView(footView);
			footView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					Intent intent = new Intent(getActivity(), SearchShopsActivity.class);
					startActivity(intent);
				}
			});

			locate = v.findViewById(R.id.locate);
			locate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping locate refreshes the same way a pull does, keeping the current list
					// under the top spinner.
					showPullLoading();
					if (callBack != null) {
						callBack.refresh();
					}
				}
			});
			topProgress = v.findViewById(R.id.top_progress);
			return v;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			updateFootText();
			adapter = new LocateListAdapter(getActivity());
			pullToRefreshListView.setAdapter(adapter);
			pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Item positions include the inner list's header views, so subtracting them
					// gives the adapter index; with one header, position 1 is shop 0.
					Shop shop = (Shop) adapter.getItem(position - listView.getHeaderViewsCount());
					if (shop != null) {
						shop.enterIn(getActivity());
						dismiss();
					}
				}
			});
			// A list delivered before the view existed is shown now; otherwise the loading or
			// no-network state stays until update arrives.
			if (list != null) {
				update(list);
			} else if (hasNetwork) {
				showLoading();
			} else {
				showNoNetwork();
			}
		}
		

		@Override
		public void onResume() {
			super.onResume();
			// -1 is MATCH_PARENT in both dimensions, so the dialog window fills the screen; by
			// onResume the dialog's window exists.
			getDialog().getWindow().setLayout(-1, -1);
		}

		/**
		 * Always stores the list. With a view, it shows content, ends any pull animation, binds
		 * the data and scrolls to the top; without one, onActivityCreated shows the list later.
		 */
		public void update(List<Shop> list) {
			LogHelper.d("debug", "locate update list - " + (list == null ? "null" : "size:" + list.size()));
			this.list = list;
			if (getView() != null) {
				showContent();
				pullToRefreshListView.onRefreshComplete();
				// The scroll is posted, so it runs after this call returns and after setData below
				// has bound the new rows.
				pullToRefreshListView.post(new Runnable() {
					@Override
					public void run() {
						listView.setSelection(0);
					}
				});
				adapter.setData(list);
			}
		}

		private void updateFootText() {
			String text = getString(R.string.scene_not_found);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// Characters 5 and 6 of the string turn blue; the string must be at least 7 characters
			// long or setSpan throws.
			style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dface_blue)), 5, 7,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			footView.setText(style);
		}

		private class LocateListAdapter extends HolderViewAdapter<Shop> {
			public LocateListAdapter(Context context) {
				super(context);
			}

			@Override
			public int getViewLayout(int position) {
				return R.layout.listitem_locate_list;
			}

			@Override
			public IViewHolder<Shop> createViewHolder(View v, int position) {
				return new ViewHolder(v);
			}
		}

		private class ViewHolder implements IViewHolder<Shop> {
			ImageView logo;
			TextView name;
			TextView count;
			ImageView hui;

			public ViewHolder(View v) {
				init(v);
			}

			@Override
			public void init(View v) {
				logo = (ImageView) v.findViewById(R.id.logo);
				name = (TextView) v.findViewById(R.id.name);
				count = (TextView) v.findViewById(R.id.tvMsgCount);
				hui = (ImageView) v.findViewById(R.id.hui);
			}

			@Override
			public void setDefault(Context context, View v) {

			}

			@Override
			public void update(Context context, View v, Shop shop, int position) {
				// The first shop gets a tinted background and a black name, and the others get
				// white and grey; both branches are set because rows are reused.
				if (position == 0) {
					v.setBackgroundColor(0xfff5fdfb);
				} else {
					v.setBackgroundColor(Color.WHITE);
				}
				logo.setImageResource(getTypeColorResId(shop.getType()));
				name.setText(shop.getName());
				name.setTextColor(position == 0 ? getResources().getColor(R.color.dface_black) : getResources()
						.getColor(R.color.dface_dark_grey));
				// Building a String keeps setText from treating a number as a string resource id.
				count.setText("" + shop.getUser());
				if (shop.getCoupon() == 0) {
					// INVISIBLE rather than GONE keeps the space the badge takes, whether or not a
					// shop has a coupon.
					hui.setVisibility(View.INVISIBLE);
				} else {
					hui.setVisibility(View.VISIBLE);
				}
			}

			/**
			 * Maps the shop's numeric type to its colour icon through
			 * SearchShopsActivity.ShopType.
			 */
			private int getTypeColorResId(int type) {
				return SearchShopsActivity.ShopType.parseFromInt(type).getColorResId();
			}

			@SuppressWarnings("unused")
			private int getTypeGrayResId(int type) {
				return SearchShopsActivity.ShopType.parseFromInt(type).getGrayResId();
			}
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			showPullLoading();
			if (callBack != null) {
				callBack.refresh();
			}
		}

		/**
		 * Left empty because the mode set in onCreateView offers no pull from the end.
		 */
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		}

		@Override
		public void onPause() {
			// Ends any pull animation still running when the dialog leaves the foreground.
			stopProgress();
			super.onPause();
		}

		@Override
		public void onDestroy() {
			// The field holds the same list object that was passed to update, so clear empties it
			// for the caller as well before the reference is dropped.
			if (list != null) {
				list.clear();
				list = null;
			}
			super.onDestroy();
		}
	}
}
