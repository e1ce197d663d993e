/*
 * Binds one coupon row for the recent-coupon list. create inflates the row layout, and the
 * constructor looks up every child view once. bind then fills those views from a CouponItemModel
 * each time RecyclerView reuses the holder. The coupon kind decides which of the cash and discount
 * blocks is visible, the start timestamp decides which date line is shown, and a click anywhere on
 * the row goes to the listener given to bind.
 */
package cn.alveria.module.lianlian.coupon;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.data.entity.coupon.CouponKind;
import cn.alveria.module.coupon.model.CouponItemModel;
import cn.alveria.util.imageloader.ImageLoader;

public class CouponViewHolder extends RecyclerView.ViewHolder {

    private ImageLoader imageLoader;
    ImageView shopIcon;
    TextView shopName;
    TextView couponName;
    TextView couponPower;
    LinearLayout cashLayout;
    TextView couponDiscount;
    LinearLayout discountLayout;
    TextView appName;
    TextView time;

    public CouponViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);

        this.imageLoader = imageLoader;

        shopIcon = (ImageView) itemView.findViewById(AppResources.IdRes.shopIcon);
        shopName = (TextView) itemView.findViewById(AppResources.IdRes.shopName);
        couponName = (TextView) itemView.findViewById(AppResources.IdRes.couponName);
        couponPower = (TextView) itemView.findViewById(AppResources.IdRes.couponPower);
        cashLayout = (LinearLayout) itemView.findViewById(AppResources.IdRes.cashLayout);
        couponDiscount = (TextView) itemView.findViewById(AppResources.IdRes.couponDiscount);
        discountLayout = (LinearLayout) itemView.findViewById(AppResources.IdRes.discountLayout);
        appName = (TextView) itemView.findViewById(AppResources.IdRes.appName);
        time = (TextView) itemView.findViewById(AppResources.IdRes.time);
    }

    public static CouponViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's root parameters are resolved against it.
        return new CouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.coupon_recently_item, parent, false), imageLoader);
    }

    public void bind(final CouponItemModel coupon, final RecentCouponDialog.OnRecentCouponClickListener listener) {
        // The click listener is replaced on every bind, so a recycled row always reports the
        // coupon it currently shows rather than the one it was first bound to.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCouponClick(coupon);
            }
        });

        imageLoader.display(coupon.getShopLogo(), shopIcon);
        shopName.setText(coupon.getShopName());

        couponName.setText(coupon.getCouponName());

        // General coupons show neither block, and cash and discount coupons each show their own
        // block. Both take their text from getPower, so the same value lands in couponPower or
        // couponDiscount depending on the kind.
        if (coupon.getKind() == CouponKind.GENERAL) {
            cashLayout.setVisibility(View.GONE);
            discountLayout.setVisibility(View.GONE);
        } else if (coupon.getKind() == CouponKind.CASH) {
            cashLayout.setVisibility(View.VISIBLE);
            discountLayout.setVisibility(View.GONE);
            couponPower.setText(coupon.getPower());
        } else if (coupon.getKind() == CouponKind.DISCOUNT) {
            cashLayout.setVisibility(View.GONE);
            discountLayout.setVisibility(View.VISIBLE);
            couponDiscount.setText(coupon.getPower());
        }

        // Visibility is set on both branches because a reused holder may still carry GONE or
        // VISIBLE from an earlier row; a null or empty app name hides the label.
        if(TextUtils.isEmpty(coupon.getAppName())) {
            appName.setVisibility(View.GONE);
        } else {
            appName.setText(coupon.getAppName());
            appName.setVisibility(View.VISIBLE);
        }

        // already started: show the expiry date, otherwise the start date
        if (coupon.getStartTimestamp() < System.currentTimeMillis()) {
            // For example, a start timestamp one hour before now shows the end date here.
            time.setText(String.format("有效期至：%s", coupon.getEndOn()));
        } else {
            // A start timestamp equal to or later than the current time lands here and shows the
            // start date instead.
            time.setText(String.format("开始日期：%s", coupon.getStartOn()));
        }
    }
}
