/*
 * Binds one order into a list row built on IViewHolder. The row shows an image, shop and app
 * names, a title, either a credit amount or a formatted price, a status text and an unread marker.
 * Orders are grouped by shop: the shop header is hidden when the previous order has the same shop
 * name. Taps on the order area go to an ItemClickListener along with the row's position.
 */
package cn.alveria.module.mine.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;

import java.util.Locale;

import cn.alveria.business.AppResources;
import cn.alveria.module.mine.item.OrderItem;
import cn.alveria.util.imageloader.ImageLoader;

public class MyOrderViewHolder extends IViewHolder {
    TextView shopNameView, orderTitleView, appNameView, creditView, priceView, orderStatusView;
    LinearLayout shopTitleLayout;
    FrameLayout ordeerLayout;
    View priceLayout, creditLayout, orderReadView;

    ImageView orderImage;
    ImageLoader imageLoader;

    public static MyOrderViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.activity_myorder_list_item, parent, false);
        return new MyOrderViewHolder(itemView, imageLoader);
    }

    private MyOrderViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        shopNameView = (TextView) itemView.findViewById(AppResources.IdRes.shopName);
        shopTitleLayout = (LinearLayout) itemView.findViewById(AppResources.IdRes.shopTitleLayout);

        ordeerLayout = (FrameLayout) itemView.findViewById(AppResources.IdRes.orderLayout);
        appNameView = (TextView) itemView.findViewById(AppResources.IdRes.appName);
        orderImage = (ImageView) itemView.findViewById(AppResources.IdRes.orderImage);
        orderTitleView = (TextView) itemView.findViewById(AppResources.IdRes.orderTitle);

        priceLayout = itemView.findViewById(AppResources.IdRes.priceLayout);
        priceView = (TextView) itemView.findViewById(AppResources.IdRes.price);

        creditLayout = itemView.findViewById(AppResources.IdRes.creditLayout);
        creditView = (TextView) itemView.findViewById(AppResources.IdRes.creditView);

        orderStatusView = (TextView) itemView.findViewById(AppResources.IdRes.orderStatus);
        orderReadView = itemView.findViewById(AppResources.IdRes.orderRead);
    }

    /**
     * lastItem is the order shown just above this one, or null for the first row. With null, the
     * shop header is always shown.
     */
    public void bind(final OrderItem item, OrderItem lastItem, final ItemClickListener listener) {
        imageLoader.displayOrder(item.getImage(),orderImage);
        shopNameView.setText(item.getShopName());
        orderTitleView.setText(item.getName());
        appNameView.setText(item.getAppName());
        // Exactly one of the price and credit blocks is visible. Both visibilities are set every
        // time because holders are reused.
        if (item.isCreditPayment()) {
            priceLayout.setVisibility(View.GONE);
            creditLayout.setVisibility(View.VISIBLE);
            creditView.setText(item.getCredit());
        } else {
            creditLayout.setVisibility(View.GONE);
            priceLayout.setVisibility(View.VISIBLE);
            // Always two decimals with a fixed locale, so the separator does not follow the device
            // setting; for example, a price of 12.5 shows as 12.50.
            priceView.setText(String.format(Locale.CHINA, "%.2f", item.getPrice()));
        }
        // INVISIBLE rather than GONE keeps the marker's space, so read and unread rows have the
        // same layout.
        orderReadView.setVisibility(item.isRead() ? View.INVISIBLE : View.VISIBLE);
        orderStatusView.setText(item.getStatusCn());

        // TextUtils.equals treats two null shop names as equal. For shops A, A, B the headers are
        // shown, hidden, shown.
        if (lastItem != null && TextUtils.equals(item.getShopName(), lastItem.getShopName())) {
            shopTitleLayout.setVisibility(View.GONE);
        } else {
            shopTitleLayout.setVisibility(View.VISIBLE);
        }

        ordeerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(item, getIAdapterPosition());
            }
        });
    }
}
