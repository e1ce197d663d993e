/*
 * Renders one recommended shop card in a topic detail list. The static factory inflates the row,
 * the constructor caches its child views, and bind fills them from a ThemeDetail.ThemeShop and
 * wires taps to a ShopCollectListener. The collect area switches between two states chosen from
 * the shop's collection flag. Each state sends the shop id and the holder's adapter position to a
 * different listener method. The caller supplies the image loader, and it serves both the
 * background image and the logo.
 */
package cn.alveria.module.guangguang.widget.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;

import cn.alveria.business.AppResources;
import cn.alveria.module.guangguang.items.ThemeDetail;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.common.RatioImageView;

public class RecommendShopViewHolder extends IViewHolder {

    ImageLoader imageLoader;
    RatioImageView bgImage;
    ImageView shopLogo;
    TextView shopNameView;
    TextView shopDescView;
    ImageView collectIcon;
    TextView collectStatus;

    View collectView;
    View collectClickView;

    LinearLayout siteChatView;

    public static RecommendShopViewHolder create(ViewGroup viewGroup, ImageLoader imageLoader) {
        // Inflating with the parent but attachToRoot false resolves the row's layout params
        // against the list without adding the view; the list attaches it itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.LayoutRes.recommend_topic_item_shop, viewGroup, false);
        return new RecommendShopViewHolder(itemView, imageLoader);
    }

    private RecommendShopViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        bgImage = (RatioImageView) itemView.findViewById(AppResources.IdRes.bgImage);
        shopLogo = (ImageView) itemView.findViewById(AppResources.IdRes.shopLogo);
        shopNameView = (TextView) itemView.findViewById(AppResources.IdRes.shopName);
        shopDescView = (TextView) itemView.findViewById(AppResources.IdRes.shopDesc);
        collectIcon = (ImageView) itemView.findViewById(AppResources.IdRes.collectIcon);
        collectStatus = (TextView) itemView.findViewById(AppResources.IdRes.collectStatus);

        collectView = itemView.findViewById(AppResources.IdRes.collectView);
        collectClickView = itemView.findViewById(AppResources.IdRes.collectClickView);

        siteChatView = (LinearLayout) itemView.findViewById(AppResources.IdRes.siteChat);
    }

    public void bind(final ThemeDetail.ThemeShop shop, final ShopCollectListener listener) {
        imageLoader.display(shop.getImage(), bgImage);
        imageLoader.display(shop.getShopLogo(), shopLogo);
        shopNameView.setText(shop.getShopName());
        shopDescView.setText(shop.getDesc());
        // A collected shop shows the selected icon and a disabled label and container, but its
        // click area stays live and routes to onUncollect; an uncollected shop routes the same
        // area to onCollect. Each bind replaces the previous handler, so a recycled holder never
        // keeps the old shop's action.
        if (shop.isCollection()) {
            collectIcon.setImageResource(AppResources.Drawable2.ic_recommend_collection_select);
            collectStatus.setText("已收藏");
            collectStatus.setEnabled(false);
            collectView.setEnabled(false);
            collectClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read inside onClick, at tap time, so it reflects adapter
                    // moves made after binding.
                    listener.onUncollect(shop.getShopId(), RecommendShopViewHolder.this.getIAdapterPosition());
                }
            });
        } else {
            collectIcon.setImageResource(AppResources.Drawable2.ic_recommend_collection);
            collectStatus.setText("收藏商家");
            collectStatus.setEnabled(true);
            collectView.setEnabled(true);
            collectClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCollect(shop.getShopId(), RecommendShopViewHolder.this.getIAdapterPosition());
                }
            });

        }

        // The chat area sends only the shop id to onShopClick, whatever the collection state.
        siteChatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShopClick(shop.getShopId());
            }
        });
    }
}
