/*
 * Displays one shop activity as an optional icon next to its name. The factory inflates the item
 * layout, the constructor keeps the image loader and binds the views, and bindData fills them from
 * a ShopActivity.
 */
package cn.alveria.module.guangguang.widget.viewholder;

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
import cn.alveria.module.guangguang.model.ShopActivity;
import cn.alveria.util.imageloader.ImageLoader;

public class GuangGuangShopActivityItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iconView)
    ImageView iconView;
    @BindView(R.id.nameView)
    TextView nameView;

    ImageLoader imageLoader;

    public static GuangGuangShopActivityItemViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        return new GuangGuangShopActivityItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.guangguang_shop_activity_item, parent, false), imageLoader);
    }

    public GuangGuangShopActivityItemViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        ButterKnife.bind(this, itemView);
    }

    public void bindData(ShopActivity shopActivity) {
        // A null item returns early, which leaves the recycled views showing whatever the previous
        // item put there.
        if (shopActivity == null) return;
        // Visibility is set in both branches, so a recycled holder that hid its icon for an
        // earlier item shows it again for an item that has one.
        if (TextUtils.isEmpty(shopActivity.getIcon())) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            imageLoader.loadIcon(shopActivity.getIcon(), iconView);
        }
        nameView.setText(shopActivity.getName());
    }
}
