/*
 * Binds a list of coupons to rows of a list view. Each row view is inflated once and then
 * recycled, with its child views cached in a Holder stored as the row's tag. Each bind colors the
 * row by whether the coupon is UNUSED and shows placeholder text in place of the coupon image. The
 * image loader is called only after notifyDataSetChanged has run at least once, and a successful
 * load swaps the image in for the text.
 */
package cn.alveria.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.entities.db.Coupon;
import cn.alveria.entities.db.CouponE;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.ImageViewUtil;
import cn.alveria.utils.img.ImageLoadingListener;
import cn.alveria.utils.img.ImageWorker;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券List辅助类
 */
public class CouponListAdapter extends BaseAdapter {
	
	/**
	 * Prefix joined with the coupon id and set as the text view's tag on each bind, so the tag
	 * always names the coupon the row currently shows.
	 */
	private final String TEXT_VIEW_TAG = "TEXT_VIEW_TAG";
	private final String IMAGE_VIEW_TAG = "IMAGE_VIEW_TAG";
	/**
	 * Starts false and is set true by the first notifyDataSetChanged; nothing resets it. Until
	 * then getView shows only placeholder text and starts no image loads.
	 */
	private boolean autoLoadCouponImage = false;
	private int defaultTxtColor;// default color
	private int usedTxtColor;// if coupon was used, change to this color
	private Activity mActivity;
	private List<Coupon> mDataList;
	private LayoutInflater mInflater;
	private AbsListView mAbsListView;
	private AbsListView.OnScrollListener onScrollListener;
	
	/**
	 * A null list becomes an empty list so getCount and getView never see null. A non-null list is
	 * kept as given, so later changes the caller makes to it show through.
	 */
	public CouponListAdapter(Activity aty, AbsListView absListView, List<Coupon> couponList) {
		super();
		if (couponList == null) {
			mDataList = new ArrayList<Coupon>(0);
		} else {
			mDataList = couponList;
		}
		this.mActivity = aty;
		this.mAbsListView = absListView;
		mInflater = LayoutInflater.from(mActivity);
		defaultTxtColor=aty.getResources().getColor(R.color.coupon_txt_color);
		usedTxtColor=Color.GRAY;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Coupon getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	
	public List<Coupon> getDataList() {
		return mDataList;
	}

	/**
	 * Swaps the list reference without refreshing the view; the caller must call
	 * notifyDataSetChanged afterwards.
	 */
	public void setDataList(List<Coupon> couponList) {
		if (couponList == null) {
			mDataList = new ArrayList<Coupon>(0);
		} else {
			mDataList = couponList;
		}
	}
	
	/**
	 * Appends into the current list, which may be the caller's own list, so that list grows too.
	 * Null or empty input is ignored.
	 */
	public void addDataList(List<Coupon> couponList) {
		if (couponList != null && !couponList.isEmpty()) {
			mDataList.addAll(couponList);
		}
	}
	
	/**
	 * Matching depends on Coupon's equals; the return value tells whether anything was removed,
	 * and the view is not refreshed.
	 */
	public boolean removeData(Coupon coupon){
		return mDataList.remove(coupon);
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Set before the base call so that the getView calls triggered by the refresh already
		// start image loads.
		autoLoadCouponImage = true;
		super.notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			// Only runs when there is no recycled view; a recycled row keeps its Holder in the
			// tag.
			convertView = mInflater.inflate(R.layout.listitem_coupon, null);
			holder = new Holder();
			holder.ivCoupon = (ImageView) convertView.findViewById(R.id.ivCoupon);
			holder.tvCouponLoadInfo = (TextView) convertView.findViewById(R.id.tvCouponLoadInfo);
			holder.couponSeqId = (TextView) convertView.findViewById(R.id.couponSeqId);
			holder.couponTime = (TextView) convertView.findViewById(R.id.couponTime);
			holder.bgView=convertView.findViewById(R.id.llytCoupon);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// get data
		Coupon c = mDataList.get(position);
		String couponId = c.getId();
		// Re-tagged on every bind because a recycled row may still carry an earlier coupon's id.
		holder.ivCoupon.setTag(IMAGE_VIEW_TAG+couponId);
		holder.tvCouponLoadInfo.setTag(TEXT_VIEW_TAG+couponId);

		final TextView couponSeqId=holder.couponSeqId;
		final TextView couponTime=holder.couponTime;
		final View bgView=holder.bgView;
		/**
		 * image
		 */
		CouponE status=c.getStatus();
		final ImageView ivCoupon = holder.ivCoupon;
		final TextView tvCouponLoadInfo = holder.tvCouponLoadInfo;
		// UNUSED coupons get the default text color and the enabled background; every other status
		// is drawn gray.
		if(status==CouponE.UNUSED){
			couponSeqId.setTextColor(defaultTxtColor);
			couponTime.setTextColor(defaultTxtColor);
			bgView.setBackgroundResource(R.drawable.bg_coupon_enable);
			// Reset on every bind, since a recycled row may still show an image loaded for an
			// earlier coupon.
			holder.ivCoupon.setVisibility(View.INVISIBLE);
			holder.tvCouponLoadInfo.setVisibility(View.VISIBLE);
			holder.tvCouponLoadInfo.setText("脸脸正在为您生成...\n"+c.getCouponName());
			
			if(autoLoadCouponImage){
				String url = DfaceAPI.couponsImgUrl(mActivity.getApplicationContext(), couponId);
				DfaceImageLoader.getInstance().display(holder.ivCoupon,  url, ImageWorker.Type.NORMAL, new ImageLoadingListener() {
					@Override
					public void onStart(String imageUri, View view) {
						
					}
					@Override
					public void onProgress(String imageUri, View view,
							int current, int total) {
					}
					@Override
					public void onSucceed(String imageUri, View view,
							Bitmap loadedBitmap) {
						// Runs only on success; after a failure or cancel the placeholder text
						// stays visible.
						ivCoupon.setVisibility(View.VISIBLE);
						tvCouponLoadInfo.setVisibility(View.INVISIBLE);						
					}
					@Override
					public void onFailed(String imageUri, View view) {
					}
					@Override
					public void onCancelled(String imageUri, View view) {
					}
				});
			}
		}else{
			couponSeqId.setTextColor(usedTxtColor);
			couponTime.setTextColor(usedTxtColor);
			// Instead of a separate background, the enabled drawable is passed through
			// ImageViewUtil.grayBackground, and the image is requested as USED_COUPON.
			ImageViewUtil.grayBackground(holder.bgView,
					mActivity.getResources().getDrawable(R.drawable.bg_coupon_enable));
			holder.ivCoupon.setVisibility(View.INVISIBLE);
			holder.tvCouponLoadInfo.setVisibility(View.VISIBLE);
			holder.tvCouponLoadInfo.setText("脸脸正在为您生成...\n"+c.getCouponName());
			
			if(autoLoadCouponImage){
				String url = DfaceAPI.couponsImgUrl(mActivity.getApplicationContext(), couponId);
				DfaceImageLoader.getInstance().display(holder.ivCoupon, url, ImageWorker.Type.USED_COUPON, new ImageLoadingListener() {
					@Override
					public void onStart(String imageUri, View view) {
						
					}
					@Override
					public void onProgress(String imageUri, View view,
							int current, int total) {
					}
					@Override
					public void onSucceed(String imageUri, View view,
							Bitmap loadedBitmap) {
						ivCoupon.setVisibility(View.VISIBLE);
						tvCouponLoadInfo.setVisibility(View.INVISIBLE);						
					}
					@Override
					public void onFailed(String imageUri, View view) {
					}
					@Override
					public void onCancelled(String imageUri, View view) {
					}
				});
			}
		
		}
		// Set after the branch, so both status cases show the sequence id and date.
		holder.couponSeqId.setText(c.getSeqId());
		holder.couponTime.setText(c.getDateStr());		
		return convertView;
	}
	
	private class Holder {
		ImageView ivCoupon;
		TextView tvCouponLoadInfo;
		TextView couponSeqId;
		TextView couponTime;
		View bgView;
	}


}
