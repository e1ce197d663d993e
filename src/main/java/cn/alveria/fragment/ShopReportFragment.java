/*
 * Lists shop reports near the user's current location. Once the activity exists, the fragment
 * reads the location from LocManager and requests the list through DfaceAPI. The static handler
 * parses the reply into ReportShop objects and posts them on EventBus instead of holding the
 * fragment. The fragment, subscribed only between onResume and onPause, receives that event and
 * hands the list to ShopsAdapter, which fills each row through ViewHolder.
 */
package cn.alveria.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.manager.LocManager;
import cn.alveria.entities.Loc;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.ui.adapterview.HolderViewAdapter;
import cn.alveria.ui.adapterview.IViewHolder;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.Globals;
import cn.alveria.utils.json.JsonParser;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ShopReportFragment extends SherlockFragment {

	private PullToRefreshListView pullToRefreshListView;
	private ShopsAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_shop_report, null, false);
		pullToRefreshListView = (PullToRefreshListView) v.findViewById(R.id.list);
		adapter = new ShopsAdapter(getActivity());
		pullToRefreshListView.setAdapter(adapter);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((SherlockFragmentActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The request carries Globals.getId() plus the latitude, longitude, accuracy and BSSID of
        // the location LocManager holds at this moment.
        Loc loc = LocManager.getInstance(getActivity()).getLocation();
		DfaceAPI.shopReportList(getActivity(), new ShopReportListHandler(), Globals.getId(), loc.getLatitude(), loc.getLongitude(), loc.getAccuracy(),
                loc.getBssid(), false);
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

	/**
	 * Each reply replaces the whole list. A reply posted while the fragment is paused does not
	 * reach it.
	 */
	public void onEvent(UpdateShopReportListEvent event) {
		adapter.setData(event.list);
	}

	private static class ShopReportListHandler extends DfaceBaseHandler {

		@Override
		protected void httpFinish(String msg, String baseUrl) {
			List<ReportShop> list = new JsonParser().parseArray(msg, ReportShop.class);
			// Goes through the bus because the static handler keeps no reference to the fragment.
			EventBus.getDefault().post(new UpdateShopReportListEvent(list));
		}

	}

	private static class UpdateShopReportListEvent {
		List<ReportShop> list;

		public UpdateShopReportListEvent(List<ReportShop> list) {
			this.list = list;
		}

	}

	private static class ViewHolder implements IViewHolder<ReportShop> {
		private TextView name;
		private TextView count;
		private TextView type;
		private TextView distance;

		public ViewHolder(View v) {
			init(v);
		}

		@Override
		public void init(View v) {
			name = (TextView) v.findViewById(R.id.name);
			count = (TextView) v.findViewById(R.id.count);
			type = (TextView) v.findViewById(R.id.type);
			distance = (TextView) v.findViewById(R.id.distance);
		}

		/**
		 * Blanks every field so a row shows no earlier text before update fills it.
		 */
		@Override
		public void setDefault(Context context, View v) {
			name.setText("");
			count.setText("");
			type.setText("");
			distance.setText("");
		}

		@Override
		public void update(Context context, View v, ReportShop data, int position) {
			name.setText(data.name);
			// The count follows a fixed label, and the distance gets a metre suffix, so 120 is
			// shown as "120 m".
			count.setText("" + "现场人数 " + data.count);
			type.setText("" + data.type);
			distance.setText(data.distance + " m");
		}

	}

	private static class ShopsAdapter extends HolderViewAdapter<ReportShop> {

		public ShopsAdapter(Context context) {
			super(context);
		}

		@Override
		public int getViewLayout(int position) {
			return R.layout.listitem_shop_report;
		}

		@Override
		public IViewHolder<ReportShop> createViewHolder(View v, int position) {
			return new ViewHolder(v);
		}

	}

	/**
	 * Has no setters. ViewHolder reads the private fields directly, which Java allows because both
	 * classes are nested in ShopReportFragment.
	 */
	public static class ReportShop {
        private String name;
		private int count;
        private String type;
		private int distance;
	}

}
