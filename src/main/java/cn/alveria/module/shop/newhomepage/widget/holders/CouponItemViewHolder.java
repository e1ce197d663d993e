/*
 * Binds one coupon row: shop logo, shop name, coupon name, and a price area whose form depends on
 * the coupon kind. The tap listener is wired once in the constructor and reads the coupon field at
 * tap time. It then opens the coupon detail route with that coupon's number.
 */
package cn.alveria.module.shop.newhomepage.widget.holders;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.coupon.model.CouponItemModel;
import cn.alveria.util.imageloader.ImageLoader;

/**
 * 优惠券item
 */

public class CouponItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Layout resource for this holder; the constructor takes an already inflated view and looks up
     * these ids in it.
     */
    public static final int LAYOUT = R.layout.item_site_coupon_item;

    private ImageLoader imageLoader;
    /**
     * Set by bind and read by the tap listener, so bind must run before the row can be tapped.
     */
    private CouponItemModel coupon;

    ImageView icon;
    TextView shopName;
    TextView desc;
    TextView price;
    TextView priceSymbol;

    private Activity activity;

    public CouponItemViewHolder(View itemView, Activity activity, ImageLoader imageLoader) {
        super(itemView);

        icon = (ImageView) itemView.findViewById(R.id.icon);
        shopName = (TextView) itemView.findViewById(R.id.shopName);
        desc = (TextView) itemView.findViewById(R.id.desc);
        price = (TextView) itemView.findViewById(R.id.price);
        priceSymbol = (TextView) itemView.findViewById(R.id.price_symbol);
        this.imageLoader = imageLoader;
        this.activity = activity;

        itemView.setOnClickListener(view -> Router.getInstance().createRequest("/couponDetail").put("COUPON_NUMBER", coupon.getNumber()).start(activity));
    }

    public void bind(CouponItemModel coupon) {
        this.coupon = coupon;
        // CASH shows the symbol and the power value; DISCOUNT shows the power followed by the
        // discount suffix, without the symbol; any other kind hides both price views.
        switch (coupon.getKind()) {
            case CASH:
                priceSymbol.setVisibility(View.VISIBLE);
                price.setVisibility(View.VISIBLE);
                price.setText(coupon.getPower());
                break;
            case DISCOUNT:
                priceSymbol.setVisibility(View.GONE);
                price.setVisibility(View.VISIBLE);
                price.setText(coupon.getPower() + "折");
                break;
            default:
                priceSymbol.setVisibility(View.GONE);
                price.setVisibility(View.GONE);
                break;
        }

        // Cleared first so that a recycled row shows no earlier logo while the new one loads.
        icon.setImageDrawable(null);
        imageLoader.displayTransformed(coupon.getShopLogo(), icon);
        shopName.setText(coupon.getShopName());
        desc.setText(coupon.getCouponName());
    }
}
