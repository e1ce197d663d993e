/*
 * Shows one check-in footprint row with the shop icon, name, tag line and a time relative to now.
 * Tapping the row opens the shop. A long press asks to confirm deleting the footprint when the
 * adapter allows it. The icon comes from the logo URL when there is one; otherwise a bundled
 * drawable is picked by matching the shop type string against fixed codes. Listeners are set again
 * on each bind, so a recycled row acts on its current item.
 */
package cn.alveria.module.user.widget.footprint;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.module.post.actions.FootprintActions;
import cn.alveria.module.user.footprint.FootprintItem;
import cn.alveria.util.DateUtils2;
import cn.alveria.util.imageloader.ImageLoader;

public class FootprintCheckinHolder extends RecyclerView.ViewHolder {
    private ImageLoader imageLoader;

    View topLineView;
    TextView timeView;
    ImageView shopIconView;
    TextView shopNameView;
    TextView subInfoView;

    private FootprintCheckinHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;

        topLineView = itemView.findViewById(AppResources.IdRes.topLine);
        timeView = (TextView) itemView.findViewById(AppResources.IdRes.time);
        shopIconView = (ImageView) itemView.findViewById(AppResources.IdRes.shopIcon);
        shopNameView = (TextView) itemView.findViewById(AppResources.IdRes.shopName);
        subInfoView = (TextView) itemView.findViewById(AppResources.IdRes.subInfo);
    }

    public static FootprintCheckinHolder create(ViewGroup parent, ImageLoader imageLoader) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.footprint_checkin_item, parent, false);
        return new FootprintCheckinHolder(view, imageLoader);
    }

    public void bind(final FootprintItem item, int position, final FootprintActions actions, final boolean allowLongPress) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actions.openShop(item);

            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (allowLongPress) {
                    actions.confirmDeleteFootprint(item);
                }
                // Because true consumes the long press, the row's click listener does not fire
                // after it, so a long press never opens the shop, even while deletion is off.
                return true;
            }
        });

        // Position 0 hides the topLine view, and every other position shows it, which also resets
        // rows recycled from position 0.
        topLineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        // A non-empty logo URL is loaded from the network; otherwise a bundled icon is chosen from
        // getShopType().
        if (!TextUtils.isEmpty(item.getShopLogo())) {
            // Each branch sets the image itself, so a recycled row never keeps the previous item's
            // icon.
            imageLoader.displayPlainCache(item.getShopLogo(), shopIconView);
        } else {
            // no logo: fall back to an icon for the shop type
            switch (item.getShopType()) {
                // Codes are compared as exact strings, so "01" or " 1" reaches the default branch;
                // the shop type must not be null, since switching on a null String throws
                // NullPointerException.
                case "1"://酒吧
                    shopIconView.setImageResource(AppResources.DrawableRes.bg_bar_logo);
                    break;
                case "2"://咖啡厅
                    shopIconView.setImageResource(AppResources.DrawableRes.bg_coffee_logo);
                    break;
                case "3"://茶吧
                    shopIconView.setImageResource(AppResources.DrawableRes.bg_tea_logo);
                    break;
                case "4"://餐饮
                    shopIconView.setImageResource(AppResources.DrawableRes.bg_dining_logo);
                    break;
                case "5"://酒店
                    shopIconView.setImageResource(AppResources.DrawableRes.bg_hotel_logo);
                    break;
                case "6"://娱乐
                    shopIconView.setImageResource(AppResources.DrawableRes.bg_entertainment_logo);
                    break;
                case "7"://体育馆
                    shopIconView.setImageResource(AppResources.DrawableRes.bg_sport_logo);
                    break;
                case "8"://商店
                    shopIconView.setImageResource(AppResources.DrawableRes.bg_shop_logo);
                    break;
                case "9"://广场
                    shopIconView.setImageResource(AppResources.DrawableRes.bg_guangchang_logo);
                    break;
                case "10"://公司
                    shopIconView.setImageResource(AppResources.DrawableRes.bg_company_logo);
                    break;
                case "11"://住宅
                    shopIconView.setImageResource(AppResources.DrawableRes.bg_home_logo);
                    break;
                case "12"://学校
                    shopIconView.setImageResource(AppResources.DrawableRes.bg_school_logo);
                    break;
                case "15":
                    shopIconView.setImageResource(AppResources.DrawableRes.bg_mime_logo);
                    break;
                case "16"://购物
                    shopIconView.setImageResource(AppResources.DrawableRes.bg_shopping_logo);
                    break;
                case "17"://文化旅游
                    shopIconView.setImageResource(AppResources.DrawableRes.bg_culture_logo);
                    break;
                // Codes not listed above, such as "13", "14" or "18", get this fallback icon.
                default://其他
                    shopIconView.setImageResource(AppResources.DrawableRes.bg_other_logo);
                    break;
            }
        }
        shopNameView.setText(item.getShopName());
        String timeDesc = DateUtils2.formatRelativeDateNow(item.getTrackTime());
        this.timeView.setText(timeDesc);
        // All text fields are set on every bind, replacing what a recycled row showed.
        subInfoView.setText(item.getShopTag());
    }
}
