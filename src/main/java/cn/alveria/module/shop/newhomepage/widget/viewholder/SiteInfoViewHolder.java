/*
 * Shows a site's header card: name, category, a shortened visitor count, address, a row of visitor
 * avatars, and phone, map and visitor-list buttons. bindData refreshes all the text and rebuilds
 * the avatar row on every call. The three click listeners are attached only once per holder.
 * Because the listeners read getData() when tapped, they act on the most recently bound item.
 */
package cn.alveria.module.shop.newhomepage.widget.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.entity.shop.CheckinUsersModel;
import cn.alveria.data.base.entity.shop.SiteAliveInfoModel;
import cn.alveria.data.entity.shop.SiteInfoModel;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.List;

public class SiteInfoViewHolder
		extends BaseViewHolder<SiteAliveInfoModel> {
	@BindView(R.id.name)
	TextView nameView;
	@BindView(R.id.category)
	TextView categoryView;
	@BindView(R.id.visit_num)
	TextView visitorNumView;
	@BindView(R.id.visitor_avatar)
	ViewGroup visitorAvatarsLayout;
	@BindView(R.id.visitor_layout)
	ViewGroup visitorLayout;
	@BindView(R.id.address)
	TextView addressView;
	@BindView(R.id.ic_address)
	View addressButton;
	@BindView(R.id.ic_phone)
	View phoneButton;

	private ImageLoader imageLoader;

	/**
	 * Guards bindClickListeners so that repeated binds on a recycled holder do not create the
	 * listeners again.
	 */
	private boolean listenersAttached = false;

	private Activity activity;

	public SiteInfoViewHolder(View itemView, Activity activity, ImageLoader imageLoader) {
		super(itemView);
		this.activity = activity;
		this.imageLoader = imageLoader;
		ButterKnife.bind(this, itemView);
	}

	private void bindClickListeners() {
		if (!listenersAttached) {
			listenersAttached = true;
			phoneButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Router.getInstance().build("/dial").with("PHONES", getData().getShopInfo().getTel()).navigate(activity);
				}
			});
			addressButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SiteInfoModel shopInfo = getData().getShopInfo();
					// An empty latitude or longitude falls back to 0. A non-numeric string makes
					// Double.parseDouble throw NumberFormatException.
					double lat = TextUtils.isEmpty(shopInfo.getLatitude()) ? 0 : Double.parseDouble(shopInfo.getLatitude());
					double lng = TextUtils.isEmpty(shopInfo.getLongitude()) ? 0 : Double.parseDouble(shopInfo.getLongitude());
					Router.getInstance().build("/shopMap")
							.with("SHOP_NAME", shopInfo.getName())
							.with("LATITUDE", lat)
							.with("LONGITUDE", lng)
							.navigate(activity);
				}
			});
			visitorLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Router.getInstance().build("/shopUserCard").with("SHOP_ID", "" + getData().getShopInfo().getSid()).navigate(activity);
				}
			});
		}
	}

	@Override
	protected void bindData(SiteAliveInfoModel item) {
		super.bindData(item);
		bindClickListeners();
		SiteInfoModel siteInfo = item.getShopInfo();
		String name = siteInfo.getName();
		nameView.setText(name);
		// The address button is shown for every site. The phone button appears only when a phone
		// number is set.
		addressButton.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(siteInfo.getTel())) {
			phoneButton.setVisibility(View.VISIBLE);
		} else {
			phoneButton.setVisibility(View.GONE);
		}
		categoryView.setText(siteInfo.getCategory3());

		// visitor count is shortened with K and W (ten thousand) suffixes
		String visitorNum;
		int userNum = siteInfo.getUserCount();
		// Integer division drops the remainder. For example, 5 shows the word alone with no number
		// and 2500 shows 2500. 250000 becomes 250 with the K form, 12345678 becomes 1234 with the
		// W form, and 100000000 or more is capped at 9999 W.
		if (userNum < 10) {
			visitorNum = "邂逅";
		} else if (userNum < 100000) {
			visitorNum = userNum + "人邂逅";
		} else if (userNum < 10000000) {
			visitorNum = userNum / 1000 + "K人邂逅";
		} else if (userNum < 100000000) {
			visitorNum = userNum / 10000 + "W人邂逅";
		} else {
			visitorNum = "9999W人邂逅";
		}
		visitorNumView.setText(visitorNum);

		String address = siteInfo.getAddr();
		// A null or empty address is replaced by a fixed placeholder text.
		if (TextUtils.isEmpty(address)) {
			address = "地球上的某个地方";
		}
		addressView.setText(address);

		// Earlier avatars are removed first, because a recycled holder still holds the views added
		// by its previous bind.
		visitorAvatarsLayout.removeAllViews();
		final List<CheckinUsersModel.UsersEntity> users = item.getUsers();
		if (users != null && users.size() > 0) {
			LayoutInflater inflater = LayoutInflater.from(nameView.getContext());
			// The list is walked backwards, so the last user is added first and the first user
			// last. Only that first-added avatar has its left margin set to 0; the others keep the
			// margin from item_site_user_avatar.
			for (int i = users.size() - 1; i >= 0; i--) {
				CheckinUsersModel.UsersEntity user = users.get(i);
				ImageView imageView = (ImageView) inflater.inflate(R.layout.item_site_user_avatar, visitorAvatarsLayout, false);
				if (i == users.size() - 1) {
					((ViewGroup.MarginLayoutParams) imageView.getLayoutParams()).leftMargin = 0;
				}
				imageLoader.displayAvatar(user.getAvatar(), imageView);
				visitorAvatarsLayout.addView(imageView);
			}
		}
	}
}
