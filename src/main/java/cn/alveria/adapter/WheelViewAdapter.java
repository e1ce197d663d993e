/*
 * Feeds a WheelView with rows built from a list of string-keyed maps holding "locationName",
 * "locationNum", "locationCoupon" and "locationPos". refill swaps the list contents in place and
 * scrolls the wheel. getItem binds each row and highlights the one at the wheel's current index,
 * and getLocationPos reads the selected entry back. The caller's list is kept and mutated, not
 * copied.
 */
package cn.alveria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.ui.wheelview.WheelView;
import cn.alveria.ui.wheelview.adapters.AbstractWheelTextAdapter;
import cn.alveria.utils.string.StringHelper;

import java.util.List;
import java.util.Map;

public class WheelViewAdapter extends AbstractWheelTextAdapter {

	private List<Map<String, Object>> mItemList;
	private Context context;
	private WheelView wvLocation;
	/**
	 * Set by the first refill that scrolls and never reset, so only that call shortens the scroll
	 * by two rows.
	 */
	private boolean isFirst = false;

	public WheelViewAdapter(Context context, List<Map<String, Object>> itemList, WheelView wvLocation) {
		super(context, R.layout.listitem_main_location);
		this.context = context;
		setItemTextResource(R.id.tvMainLocationName);
		this.mItemList = itemList;
		this.wvLocation = wvLocation;
	}

	public void refill(List<Map<String, Object>> msgList) {
		notifyDataInvalidatedEvent();
		mItemList.clear();
		mItemList.addAll(msgList);
		if (msgList.size() > wvLocation.getVisibleItems()) {
			// With 10 items and 5 visible rows: cur is 9, mid 4, n 5 and time 500 ms. On the first
			// such call n becomes 3, so the wheel jumps to index 9 and scrolls 3 rows back. The
			// 1500 ms cap is reached at 29 items.
			int cur = msgList.size() - 1;
			int mid = (msgList.size() / 2) - 1;
			int n = cur - mid;
			int time = Math.min(n * 100, 1500);
			int minSize = wvLocation.getVisibleItems() - 2;
			if (msgList.size() > minSize && !isFirst) {
				n -= 2;
				isFirst = true;
			}
			int index = msgList.size() - 1;
			wvLocation.setCurrentItem(index);
			wvLocation.scroll(-n, time);
		} else {
			// Short lists select size/2 - 1: 4 items give index 1, 1 item gives 0, and an empty
			// list gives -1.
			wvLocation.setCurrentItem(mItemList.size() / 2 - 1);
		}
	}

	public void update() {
		notifyDataChangedEvent();
	}

	public void clear() {
		mItemList.clear();
		notifyDataInvalidatedEvent();
	}

	/**
	 * Falls back to 0 when the wheel index is past the list end; otherwise the value is unboxed
	 * from Integer.
	 */
	public int getLocationPos() {
		if (mItemList != null && wvLocation.getCurrentItem() <  mItemList.size()) {
			return (Integer) mItemList.get(wvLocation.getCurrentItem()).get("locationPos");
		} else {
			return 0;
		}

	}

	private class Holder {
		TextView tvMainLocationName;
		ImageView ivMainLocaionCoupon;
		TextView tvMainLocationNum;
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		View view;
		Holder holder;
		// A fresh row keeps its Holder as the view tag. A cached row must come from this adapter,
		// since its tag is cast without a check.
		if (cachedView == null) {
			view = super.getItem(index, cachedView, parent);
			holder = new Holder();
			holder.tvMainLocationName = (TextView) view.findViewById(R.id.tvMainLocationName);
			holder.ivMainLocaionCoupon = (ImageView) view.findViewById(R.id.ivMainLocaionCoupon);
			holder.tvMainLocationNum = (TextView) view.findViewById(R.id.tvMainLocationNum);
			view.setTag(holder);
		} else {
			view = cachedView;
			holder = (Holder) view.getTag();
		}

		holder.tvMainLocationName.setText((String) mItemList.get(index).get("locationName"));

		holder.tvMainLocationNum.setText((String) mItemList.get(index).get("locationNum"));

		// The icon shows only for a value whose string form is valid and parses to an integer
		// above zero.
		if (StringHelper.isValidate(mItemList.get(index).get("locationCoupon").toString())
				&& Integer.parseInt(mItemList.get(index).get("locationCoupon").toString()) > 0) {
			holder.ivMainLocaionCoupon.setVisibility(View.VISIBLE);
		} else {
			holder.ivMainLocaionCoupon.setVisibility(View.GONE);
		}

		// 设置高亮 加粗
		if (wvLocation.getCurrentItem() == index) {
			holder.tvMainLocationName.setTextColor(context.getResources().getColor(R.color.location_listitem_selected));
			holder.tvMainLocationNum.setTextColor(context.getResources().getColor(R.color.location_listitem_selected));
			holder.tvMainLocationName.getPaint().setFakeBoldText(true);
			holder.tvMainLocationNum.getPaint().setFakeBoldText(true);
		} else {
			holder.tvMainLocationName.setTextColor(context.getResources().getColor(R.color.location_listitem_nor));
			holder.tvMainLocationNum.setTextColor(context.getResources().getColor(R.color.location_listitem_nor));
			holder.tvMainLocationName.getPaint().setFakeBoldText(false);
			holder.tvMainLocationNum.getPaint().setFakeBoldText(false);
		}

		return view;

	}

	@Override
	public int getItemsCount() {
		return mItemList.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return mItemList.get(index).get("locationName").toString();
	}

}
