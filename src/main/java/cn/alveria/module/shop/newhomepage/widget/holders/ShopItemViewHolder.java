/*
 * Binds one recommended shop card with a header image, a logo and a name, and forwards taps to
 * ShopActions with the item's shop detail. Both constructors look up the same three views. One
 * inflates the card layout into the parent without attaching it; the other wraps a view the caller
 * has already inflated.
 */
package cn.alveria.module.shop.newhomepage.widget.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.module.shop.share.ShopActions;
import cn.alveria.module.shop.model.RecommendShopItem;
import cn.alveria.util.imageloader.ImageLoader;

public class ShopItemViewHolder extends RecyclerView.ViewHolder {

    ImageView image;
    ImageView logo;
    TextView name;

    ImageLoader imageLoader;

    public ShopItemViewHolder(ViewGroup parent, ImageLoader imageLoader) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_shop, parent, false));
        image = (ImageView) itemView.findViewById(R.id.imageView);
        logo = (ImageView) itemView.findViewById(R.id.logoView);
        name = (TextView) itemView.findViewById(R.id.nameView);
        this.imageLoader = imageLoader;
    }

    public ShopItemViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.imageView);
        logo = (ImageView) itemView.findViewById(R.id.logoView);
        name = (TextView) itemView.findViewById(R.id.nameView);
        this.imageLoader = imageLoader;
    }

    public void bind(final RecommendShopItem item, final ShopActions actions) {
        // The header picture goes through the prefetching load call and the logo through the
        // transformed one.
        imageLoader.displayDefaultPrefetch(item.getHeadPic(), image);
        imageLoader.displayTransformed(item.getShopLogo(), logo);
        name.setText(item.getShopName());
        // The listener is replaced on every bind, so it captures the current item and actions
        // instead of those from an earlier bind.
        itemView.setOnClickListener(v -> actions.openShopDetail(item.getShopDetail()));
    }

}
