/*
 * Holds the views of one horizontal coupon row and fills them from a CouponItemModel. create
 * inflates the row layout, and the constructor looks the views up once. bind sets the click
 * handler, loads the shop logo as a circular avatar, and writes the shop and coupon names. It
 * shows the cash block with the power text only for CASH coupons.
 */
package cn.alveria.module.coupon.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.data.entity.coupon.CouponKind;
import cn.alveria.module.coupon.model.CouponItemModel;
import cn.alveria.util.imageloader.ImageLoader;

public class CouponItemViewHolder extends RecyclerView.ViewHolder {
    ImageView shopIconView;
    TextView shopNameView;
    TextView couponNameView;
    TextView powerView;
    View cashLayout;
    private ImageLoader imageLoader;

    private CouponItemViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;

        shopIconView = (ImageView) itemView.findViewById(R.id.shopIcon);
        shopNameView = (TextView) itemView.findViewById(R.id.shopName);
        couponNameView = (TextView) itemView.findViewById(R.id.couponName);
        powerView = (TextView) itemView.findViewById(R.id.couponPower);
        cashLayout = itemView.findViewById(R.id.cashLayout);
    }

    public static CouponItemViewHolder create(ViewGroup viewGroup, ImageLoader imageLoader) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()) .inflate(R.layout.item_horizontal_coupon, viewGroup, false);
        return new CouponItemViewHolder(itemView, imageLoader);
    }

    public void bind(final CouponItemModel coupon, final CouponItemClickListener listener) {
        // A fresh listener is set on every bind, so a recycled row reports the coupon it was last
        // bound to; the position is read at click time.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(coupon, getAdapterPosition());
            }
        });

        imageLoader.displayAvatarCircle(coupon.getShopLogo(), shopIconView);
        shopNameView.setText(coupon.getShopName());
        couponNameView.setText(coupon.getCouponName());
        // measure(0, 0) passes unspecified specs, so the name is measured at its natural size
        // before a new layout pass is requested.
        couponNameView.measure(0,0);
        couponNameView.requestLayout();

        // GENERAL and DISCOUNT hide the cash block. Any other kind, including null, leaves the
        // block as the previous bind left it.
        if (coupon.getKind() == CouponKind.GENERAL) {
            cashLayout.setVisibility(View.GONE);
        } else if (coupon.getKind() == CouponKind.CASH) {
            cashLayout.setVisibility(View.VISIBLE);
            powerView.setText(coupon.getPower());
        } else if (coupon.getKind() == CouponKind.DISCOUNT) {
            cashLayout.setVisibility(View.GONE);
        }
    }
}
