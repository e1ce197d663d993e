/*
 * Feeds a horizontal strip of up to five hot shops. The adapter keeps the shop list, the shared
 * ImageLoader and the Activity, creates one item holder per row and gives each holder its shop on
 * bind. The holder shows a logo and a title:subtitle line. When the shop has a post id, a tap
 * opens the post detail route. setItems only replaces the list, so the caller must notify the
 * adapter afterwards.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.guangguang.model.HotShopItem;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Collections;
import java.util.List;

public class GuangGuangHotShopAdapter extends RecyclerView.Adapter {
    /**
     * Starts as an empty list, so getItemCount returns 0 before the first setItems call.
     */
    List<HotShopItem> items = Collections.emptyList();
    ImageLoader imageLoader;
    Activity activity;

    public GuangGuangHotShopAdapter(Activity activity, ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets this holder type, which the cast in
        // onBindViewHolder relies on.
        return GuangGuangHotShopItemViewHolder.createViewHolder(activity, parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GuangGuangHotShopItemViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // at most five shops are shown
        if(items.size()>5){
            // For example, eight shops give a count of 5, and positions 5 to 7 are never bound.
            return 5;
        }else{
            return items.size();
        }
    }

    public void setItems(List<HotShopItem> items) {
        // A null list is ignored and the previous list is kept. A non-null list is stored by
        // reference, with no notify call here.
        if (items != null) {
            this.items = items;
        }
    }

    static class GuangGuangHotShopItemViewHolder extends RecyclerView.ViewHolder {
        ImageLoader imageLoader;
        Activity activity;

        @BindView(R.id.shopLogo)
        ImageView shopLogo;
        @BindView(R.id.shopTitle)
        TextView shopTitle;

        public GuangGuangHotShopItemViewHolder(Activity activity, View itemView, ImageLoader imageLoader) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.imageLoader = imageLoader;
            this.activity = activity;
        }

        public static GuangGuangHotShopItemViewHolder createViewHolder(Activity activity, ViewGroup parent, ImageLoader imageLoader) {
            return new GuangGuangHotShopItemViewHolder(activity, LayoutInflater.from(parent.getContext()).inflate(R.layout.guangguang_hot_shop_item, parent, false), imageLoader);
        }

        public void bind(HotShopItem shop) {
            // A null shop leaves the views and the click listener as the last bind set them.
            if (shop == null) {
                return;
            }

            imageLoader.displayLogo(shop.getLogoUrl(), shopLogo);

            String title = shop.getTitle();
            String subtitle = shop.getSubtitle();
            // A title of A and a subtitle of B give A:B. Java concatenation turns a null part into
            // the text null.
            shopTitle.setText(title + ":" + subtitle);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a post id, the tap does nothing.
                    if (!TextUtils.isEmpty(shop.getPostId())) {
                        // getAdapterPosition in this chain is read at tap time, so it gives the
                        // row's current position rather than its position at bind time.
                        Router.getInstance().to("/postDetail")
                                .withExtra("POST_ID", shop.getPostId())
                                .withExtra("TITLE", "桃桃探店")
                                .withExtra("RECOMMEND_ID", shop.getRecommendId())
                                .withExtra("FROM", "guangguang")
                                .withExtra("SHOW_COMMENTS", false)
                                .withExtra("POSITION", getAdapterPosition())
                                .navigate(activity);
                    }
                }
            });
        }
    }
}
