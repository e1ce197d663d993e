/*
 * Lists up to five hot shops in a RecyclerView, each row showing the shop logo and a "name:title"
 * line, and opens the shop's post detail on tap when the item has a post id. setShops swaps the
 * list and getItemCount caps it at five. HotShopItemHolder loads the image and wires the click
 * through the router, using the activity given at construction.
 */
package cn.alveria.module.guangguang.widget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.module.guangguang.items.ShopItem;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Collections;
import java.util.List;

public class HotShopRecyclerAdapter extends RecyclerView.Adapter {

    ImageLoader imageLoader;

    /**
     * Starts empty so the count is 0 before setShops is called.
     */
    List<ShopItem> shops = Collections.emptyList();

    Activity activity;

    public HotShopRecyclerAdapter(Activity activity, ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return HotShopItemHolder.create(activity, parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HotShopItemHolder) holder).bind(shops.get(position));
    }

    @Override
    public int getItemCount() {
        // Caps the list at five rows, e.g. eight shops show only the first five, while shorter
        // lists show in full.
        if (shops.size() > 5) {
            return 5;
        }
        return shops.size();
    }

    public void setShops(List<ShopItem> shops) {
        // A null list is ignored and the previous list stays. Nothing is notified here, so the
        // caller has to refresh the adapter.
        if (null != shops) {
            this.shops = shops;
        }
    }


    static class HotShopItemHolder extends RecyclerView.ViewHolder {

        Activity activity;

        ImageView shopLogo;

        TextView shopTitle;

        ImageLoader imageLoader;

        public HotShopItemHolder(Activity activity, View itemView, ImageLoader imageLoader) {
            super(itemView);
            shopLogo = (ImageView) itemView.findViewById(AppResources.IdRes.shopLogo);
            shopTitle = (TextView) itemView.findViewById(AppResources.IdRes.shopTitle);
            this.imageLoader = imageLoader;
            this.activity = activity;
        }

        public static HotShopItemHolder create(Activity activity, ViewGroup parent, ImageLoader imageLoader) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(AppResources.LayoutRes.guangguang_hot_shop_item, parent, false);
            return new HotShopItemHolder(activity, itemView, imageLoader);
        }

        public void bind(final ShopItem item) {
            // A null item leaves the row as it was last bound, including its old click handler.
            if (null == item) {
                return;
            }

            imageLoader.displayDefaultNoCrop(item.getImage(), shopLogo);

            String title = item.getShopName();
            String content = item.getTitle();

            // Joined with a colon, e.g. name "Tea" and title "Open" give "Tea:Open"; string
            // concatenation writes a null part as "null".
            shopTitle.setText(title + ":" + content);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps do nothing when the post id is null or empty.
                    if (!TextUtils.isEmpty(item.getPostId())) {
                        // The title is a fixed string. POSITION is read at click time through
                        // getAdapterPosition, which gives -1 once the row is no longer in the
                        // adapter.
                        Router.getInstance()
                                .createRequest("/postDetail")
                                .withParam("POST_ID", item.getPostId())
                                .withParam("TITLE", "热辣新店")
                                .withParam("RECOMMEND_ID",item.getRecommendShopSid())
                                .withParam("FROM", "guangguang")
                                .withParam("SHOW_COMMENTS", false)
                                .withParam("POSITION", getAdapterPosition())
                                .start(activity);
                    }
                }
            });
        }
    }
}
