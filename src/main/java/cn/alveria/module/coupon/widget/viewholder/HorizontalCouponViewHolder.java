/*
 * Renders a coupon card in a horizontal list. create inflates the card and binds its views. bind
 * then sets the shop icon, shop name and coupon name, and shows the amount row only for cash
 * coupons. Clicks are reported with the item and its adapter position.
 */
package cn.alveria.module.coupon.widget.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.data.base.entity.coupon.CouponKind;
import cn.alveria.module.coupon.model.CouponItem;
import cn.alveria.util.imageloader.ImageLoader;

public class HorizontalCouponViewHolder extends RecyclerView.ViewHolder {

    /**
     * Supplied by create; bind uses it to load the shop icon as a circular avatar.
     */
    private ImageLoader imageLoader;

    @BindView(R.id.shopIcon)
    ImageView shopIcon;

    @BindView(R.id.shopName)
    TextView shopName;

    @BindView(R.id.couponName)
    TextView couponName;

    @BindView(R.id.couponPower)
    TextView couponPower;

    @BindView(R.id.cashLayout)
    View cashLayout;

    private HorizontalCouponViewHolder(View view, ImageLoader imageLoader) {
        super(view);
        this.imageLoader = imageLoader;
        ButterKnife.bind(this, view);
    }

    public static HorizontalCouponViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_coupon, parent, false);
        return new HorizontalCouponViewHolder(view, imageLoader);

    }

    public void bind(final CouponItem item, final CouponItemListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it follows moves after binding. It is
                // RecyclerView.NO_POSITION if the holder no longer maps to adapter data.
                listener.onItemClick(item, getAdapterPosition());
            }
        });

        imageLoader.displayAvatarCircle(item.getShopIcon(), shopIcon);
        shopName.setText(item.getShopName());
        couponName.setText(item.getCouponName());
        // measure(0, 0) passes UNSPECIFIED specs, which lets the text view size itself to the new
        // text. requestLayout then asks for a layout pass with that size.
        couponName.measure(0,0);
        couponName.requestLayout();
        // GENERAL and DISCOUNT both hide the cash row. Any other kind leaves the row's visibility
        // as the previous item in this recycled holder set it.
        if (item.getKind() == CouponKind.GENERAL) {
            cashLayout.setVisibility(View.GONE);
        } else if (item.getKind() == CouponKind.CASH) {
            cashLayout.setVisibility(View.VISIBLE);
            couponPower.setText(item.getCouponPower());
        } else if (item.getKind() == CouponKind.DISCOUNT) {
            cashLayout.setVisibility(View.GONE);
        }
    }
}
