/*
 * Renders the single shop header block of a vlayout DelegateAdapter list: the adapter always
 * reports one item, laid out by a SingleLayoutHelper, and its holder fills it from the ShopDetail
 * stored by setShop. The header shows the logo, name, category, a visit-count label, the address,
 * phone and address icons, and a row of visitor avatars. setShop only stores the value, so new
 * data appears only after the list rebinds the item. Taps on the icons and on the visitor row
 * build Router requests from the bound shop's fields and start them with the stored Activity.
 */
package cn.alveria.module.shop.newhomepage.widget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.component.router.Router;
import cn.alveria.model.shop.ShopDetail;
import cn.alveria.model.topic.Topic;
import cn.alveria.util.imageloader.ImageLoader;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter.Adapter;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.List;

public class ShopInfoSectionAdapter extends Adapter {

    private Activity activity;
    private ImageLoader imageLoader;
    /**
     * Null until setShop is called, and a bind with null leaves the holder's views as they were.
     */
    private ShopDetail shop;

    public ShopInfoSectionAdapter(Activity activity, ImageLoader imageLoader) {
        this.activity = activity;
        this.imageLoader = imageLoader;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One block spanning the section, which matches getItemCount always returning 1.
        return new SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createShopInfoViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder producing only ShopInfoViewHolder instances.
        bind((ShopInfoViewHolder) holder, position);
    }

    public ShopInfoViewHolder createShopInfoViewHolder(ViewGroup parent, int viewType) {
        return new ShopInfoViewHolder(parent, imageLoader, activity);
    }

    public void bind(ShopInfoViewHolder holder, int position) {
        // position is ignored because the single item always shows the current shop field.
        holder.bind(shop);
    }

    public void setShop(ShopDetail shop) {
        this.shop = shop;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class ShopInfoViewHolder extends RecyclerView.ViewHolder {

        ImageLoader imageLoader;
        Activity activity;

        ImageView shopLogo;
        TextView shopName;
        TextView visitNum;
        TextView category;
        TextView address;

        View addressIcon;
        View phoneIcon;

        ViewGroup visitorLayout;
        ViewGroup visitorAvatar;

        public ShopInfoViewHolder(ViewGroup parent, ImageLoader imageLoader, Activity activity) {
            // Inflated with attachToRoot false so that the RecyclerView attaches the item view
            // itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_detail_info, parent, false));
            this.imageLoader = imageLoader;
            this.activity = activity;

            shopLogo = (ImageView) itemView.findViewById(R.id.shopLogoView);
            shopName = (TextView) itemView.findViewById(R.id.shopNameView);
            category = (TextView) itemView.findViewById(R.id.category);
            visitNum = (TextView) itemView.findViewById(R.id.visit_num);
            visitorAvatar = (ViewGroup) itemView.findViewById(R.id.visitor_avatar);
            visitorLayout = (ViewGroup) itemView.findViewById(R.id.visitor_layout);
            address = (TextView) itemView.findViewById(R.id.address);
            addressIcon = itemView.findViewById(R.id.ic_address);
            phoneIcon = itemView.findViewById(R.id.ic_phone);
        }

        public void bind(ShopDetail shop) {
            // The early return skips every view update and listener, so nothing from an earlier
            // bind is cleared.
            if (shop == null) {
                return;
            }

            imageLoader.display(shop.getLogo(), shopLogo);
            shopName.setText(shop.getName());

            addressIcon.setVisibility(View.VISIBLE);

            // TextUtils.isEmpty treats both null and an empty phone as missing, which hides the
            // phone icon.
            if (!TextUtils.isEmpty(shop.getPhone())) {
                phoneIcon.setVisibility(View.VISIBLE);
            } else {
                phoneIcon.setVisibility(View.GONE);
            }

            category.setText(shop.getCategory());
            // Visit count abbreviated with K (thousand) and W (ten thousand)
            int visitCount = shop.getVisitCount();
            String propInfo;
            // Examples: 7 (or any negative count) gives the label with no number; 12345 gives the
            // full number; 234567 reaches the third branch, where 234567 / 1000 = 234 by integer
            // division, then K; 12345678 gives 1234 then W; 100000000 or more is capped at the
            // fixed 9999W text.
            if (visitCount < 10) {
                propInfo = "邂逅";
            } else if (visitCount < 100000) {
                propInfo = visitCount + "人邂逅";
            } else if (visitCount < 10000000) {
                propInfo = visitCount / 1000 + "K人邂逅";
            } else if (visitCount < 100000000) {
                propInfo = visitCount / 10000 + "W人邂逅";
            } else {
                propInfo = "9999W人邂逅";
            }
            visitNum.setText(propInfo);

            String addressValue = shop.getAddress();
            if (TextUtils.isEmpty(addressValue)) {
                // A null or empty address is replaced by fixed placeholder text, so the address
                // line is never blank.
                addressValue = "地球上的某个地方";
            }
            address.setText(addressValue);
            // Cleared before re-adding so that rebinding does not stack avatars from earlier
            // binds.
            visitorAvatar.removeAllViews();
            List<Topic> visitors = shop.getVisitors();
            // With a null or empty list the avatar container stays empty after the clear above.
            if (visitors != null && visitors.size() > 0) {
                LayoutInflater layoutInflater = LayoutInflater.from(visitorAvatar.getContext());
                // Added in reverse order; the first one added has no left margin
                for (int index = visitors.size() - 1; index >= 0; index--) {
                    Topic user = visitors.get(index);
                    // Inflating with visitorAvatar as the parent gives the view layout params from
                    // that container, which the margin cast below expects.
                    ImageView userAvatarView = (ImageView) layoutInflater.inflate(R.layout.item_site_user_avatar, visitorAvatar, false);
                    if (index == visitors.size() - 1) {
                        ((ViewGroup.MarginLayoutParams) userAvatarView.getLayoutParams()).leftMargin = 0;
                    }
                    // The visitor Topic's body is passed to the loader as the avatar image source.
                    imageLoader.display(user.getBody(), userAvatarView);
                    visitorAvatar.addView(userAvatarView);
                }
            }

            // Listeners are set again on each non-null bind and capture that shop, so taps use the
            // most recently bound shop.
            phoneIcon.setOnClickListener(view1 -> {
                Router.getInstance().createRequest("/dial").put("PHONES", shop.getPhone()).start(activity);
            });
            // The map route gets the shop name together with its latitude and longitude.
            addressIcon.setOnClickListener(view1 -> Router.getInstance()
                    .createRequest("/shopMap")
                    .put("SHOP_NAME", shop.getName())
                    .put("LATITUDE", shop.getLatitude())
                    .put("LONGITUDE", shop.getLongitude())
                    .start(activity));
            // A tap anywhere on the visitor row opens the user card route, keyed by shop id.
            visitorLayout.setOnClickListener(v -> Router.getInstance().createRequest("/shopUserCard").put("SHOP_ID", shop.getId()).start(activity));
        }
    }

}
