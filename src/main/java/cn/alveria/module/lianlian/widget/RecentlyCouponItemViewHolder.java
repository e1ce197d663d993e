/*
 * RecyclerView row for one coupon in the recent coupon list. It shows the shop icon and names, and
 * a cash or discount value depending on the coupon kind. It also shows an optional app name and
 * either an expiry or a start date, chosen by comparing the start time with the current clock. The
 * image loader is supplied once at creation and reused each time the row is rebound.
 */
package cn.alveria.module.lianlian.widget;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.data.base.entity.coupon.CouponKind;
import cn.alveria.module.coupon.model.CouponItem;
import cn.alveria.util.imageloader.ImageLoader;

public class RecentlyCouponItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.shopIcon)
    ImageView shopIcon;
    @BindView(R.id.shopName)
    TextView shopName;
    @BindView(R.id.couponName)
    TextView couponName;
    @BindView(R.id.couponPower)
    TextView couponPower;
    @BindView(R.id.cashLayout)
    LinearLayout cashLayout;
    @BindView(R.id.couponDiscount)
    TextView couponDiscount;
    @BindView(R.id.discountLayout)
    LinearLayout discountLayout;
    @BindView(R.id.appName)
    TextView appName;
    @BindView(R.id.time)
    TextView time;

    /**
     * Shared across rebinds; it must be non-null, because bind calls it without a check.
     */
    private ImageLoader imageLoader;

    public RecentlyCouponItemViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        ButterKnife.bind(this, itemView);
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    public static RecentlyCouponItemViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        return new RecentlyCouponItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.coupon_recently_item, parent, false), imageLoader);
    }

    /**
     * Precondition: listener must be non-null, since the click handler calls it directly. A
     * recycled holder gets a fresh click handler on each bind, so taps always report the latest
     * coupon.
     */
    public void bind(final CouponItem coupon, final RecentlyCouponNotifyDialog.CouponClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCouponClick(coupon);
            }
        });

        imageLoader.displayImage(coupon.getShopIcon(), shopIcon);

        shopName.setText(coupon.getShopName());
        couponName.setText(coupon.getCouponName());
        // GENERAL hides both value areas; CASH shows only the cash area, and DISCOUNT only the
        // discount area. Each branch uses getValue() as the displayed text.
        if (coupon.getKind() == CouponKind.GENERAL) {
            cashLayout.setVisibility(View.GONE);
            discountLayout.setVisibility(View.GONE);
        } else if (coupon.getKind() == CouponKind.CASH) {
            cashLayout.setVisibility(View.VISIBLE);
            discountLayout.setVisibility(View.GONE);
            couponPower.setText(coupon.getValue());
        } else if (coupon.getKind() == CouponKind.DISCOUNT) {
            cashLayout.setVisibility(View.GONE);
            discountLayout.setVisibility(View.VISIBLE);
            couponDiscount.setText(coupon.getValue());
        }
        // isEmpty treats both null and "" as missing, and in either case the row is hidden.
        if (TextUtils.isEmpty(coupon.getAppName())) {
            appName.setVisibility(View.GONE);
        } else {
            appName.setText(coupon.getAppName());
            appName.setVisibility(View.VISIBLE);
        }

        // already started coupons show their expiry date, upcoming ones their start date
        if (coupon.getStartTime() < System.currentTimeMillis()) {
            time.setText(String.format("有效期至：%s", coupon.getExpireDate()));
        } else {
            time.setText(String.format("开始日期：%s", coupon.getStartDate()));
        }
    }
}
