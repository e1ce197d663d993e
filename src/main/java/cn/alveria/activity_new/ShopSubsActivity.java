/*
 * Shows the shops related to the one whose id comes in the "shop_id" extra, in a list fragment.
 * onCreate adds the fragment with the "visitor" value, or finds the existing one after recreation,
 * then starts the request. ShopSubsHandler parses the reply and passes it through the activity to
 * the fragment's update. The fragment keeps the list, so a reply that comes before its adapter
 * exists is shown when initData runs. A tap opens ShopDetailActivity with that shop's id and the
 * same visitor value.
 */
package cn.alveria.activity_new;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import cn.alveria.entities.Shop;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.json.ShopJsonParser;
import cn.alveria.utils.logs.LogHelper;

import com.actionbarsherlock.app.SherlockListFragment;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 相关地点列表
 */
public class ShopSubsActivity extends BaseActivity {

	private ShopSubsFragment shopSubsFragment;
	private int visit;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_shop_detail);
		getSupportActionBar().setTitle("相关地点");

		// Defaults to 1 when the extra is missing.
		visit = getIntent().getIntExtra("visitor", 1);
		FragmentManager fm = getSupportFragmentManager();
		// After recreation the fragment is already present, so a new one is not added; in that
		// case the existing fragment is looked up and kept in shopSubsFragment.
		if (fm.findFragmentById(R.id.content) == null) {
			shopSubsFragment = new ShopSubsFragment();
			Bundle bundle=new Bundle();
			bundle.putInt("visitor", visit);
			shopSubsFragment.setArguments(bundle);
			
			fm.beginTransaction().add(R.id.content, shopSubsFragment).commit();
		} else {
			shopSubsFragment = (ShopSubsFragment) fm.findFragmentById(R.id.content);
		}

		String id = getIntent().getStringExtra("shop_id");
		LogHelper.d("debug", "shop subs - " + id);
		// Sent on every onCreate, recreation included, so a recreated activity requests the list
		// again.
		DfaceAPI.getShopSubs(this, new ShopSubsHandler(this), id);
	}

	private void update(List<Shop> list) {
		shopSubsFragment.update(list);
	}
	
	/**
	 * Holds the activity weakly, so a reply arriving after it is gone is dropped.
	 */
	private static class ShopSubsHandler extends DfaceBaseHandler {
		private WeakReference<Activity> mActivityReference;

		public ShopSubsHandler(Activity activity) {
			super(activity);
			mActivityReference = new WeakReference<Activity>(activity);
		}

		@Override
		protected void httpFinish(String msg, String baseUrl) {
			LogHelper.d("debug", "shop subs finish - " + msg);
			ShopSubsActivity activity = (ShopSubsActivity) mActivityReference.get();
			if (activity == null) {
				return;
			}

			List<Shop> list = ShopJsonParser.parseShops(msg);
			activity.update(list);
		}

		@Override
		protected void HttpError(String msg, String baseUrl) {
			LogHelper.d("debug", "shop subs error - " + msg);
			
		}

		@Override
		protected void HttpStart(String msg) {
			LogHelper.d("debug", "shop subs start - " + msg);
		}

	}
	
	public static class ShopSubsFragment extends SherlockListFragment {
		
		/**
		 * Keeps the last data so update can come before onActivityCreated.
		 */
		private List<Shop>list;
		private ShopSubsAdapter adapter;
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			initData();
			
		}
		private class ShopSubsAdapter extends BaseAdapter{
			private List<Shop> list;
			
			public void setData(List<Shop> list){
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
				View v = convertView;
				ViewHolder holder;
				if (v == null) {
					v = getActivity().getLayoutInflater().inflate(
							R.layout.listitem_shops_of_type, null, false);
					holder = new ViewHolder(v);
					v.setTag(holder);
				} else {
					holder = (ViewHolder) v.getTag();
				}

				Shop shop = (Shop) getItem(position);
				holder.update(getActivity(), shop);

				return v;
			}
		}

		@Override
		public void onListItemClick(ListView l, View v, int position, long id) {
			// Header rows count in list positions, so they are subtracted before reading the
			// adapter.
			Shop shop = (Shop) adapter.getItem(position
					- getListView().getHeaderViewsCount());
			Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
			intent.putExtra("shop_id", shop.getId());
			// Forwards the visitor value this fragment got from its arguments.
			intent.putExtra("visitor", getArguments().getInt("visitor"));
			startActivity(intent);
		}
		

		protected void initData() {
			adapter=new ShopSubsAdapter();
			setListAdapter(adapter);
			if(list!=null)
				adapter.setData(list);
		}
		
		/**
		 * Before onActivityCreated the adapter is null, so the list is only stored and initData
		 * applies it later.
		 */
		public void update(List<Shop>list) {
			this.list=list;
			if(adapter!=null)
				adapter.setData(list);
		}
		
		private class ViewHolder{
			TextView name;
			TextView count;
			ImageView hui;
			
			public ViewHolder(View v) {
				name=(TextView)v.findViewById(R.id.name);
				count=(TextView)v.findViewById(R.id.tvMsgCount);
				hui=(ImageView)v.findViewById(R.id.hui);
			}
			
			public void update(Context context,Shop shop) {
				name.setText(shop.getName());
				count.setText(String.valueOf(shop.getUser()));
				// A coupon value of 1 shows the marker; otherwise it is INVISIBLE and still takes
				// its space.
				if(shop.getCoupon()==1)
					hui.setVisibility(View.VISIBLE);
				else
					hui.setVisibility(View.INVISIBLE);
			}
		}
	}
}
