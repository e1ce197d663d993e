/*
 * Fills a card from a ShopSummary. The constructor stores the activity and image loader, binds the
 * views and installs a click handler. bindData then casts each item and loads the cover, logo and
 * name. A click opens the shop page for whichever summary getData() holds at the moment of the
 * click.
 */
package cn.alveria.module.shop.newhomepage.widget.viewholder.delegate;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.shop.model.ShopSummary;
import cn.alveria.module.shop.newhomepage.widget.viewholder.BaseViewHolder2;
import cn.alveria.util.imageloader.ImageLoader;

public class RecommendShop2InnerHolder extends BaseViewHolder2 {

    @BindView(R.id.image)
    ImageView sceneImageView;

    @BindView(R.id.icon)
    ImageView logoView;

    @BindView(R.id.name)
    TextView nameTextView;

    ImageLoader imageLoader;
    protected Activity activity;

    @Override
    protected void bindData(Object data) {
        bindShop((ShopSummary) data);
    }

    protected void bindShop(ShopSummary shop) {
        imageLoader.loadCover(shop.getSceneImageUrl(), sceneImageView);
        // Clears the old logo first so that a reused view does not keep showing the previous
        // shop's logo while the new one loads.
        logoView.setImageDrawable(null);
        imageLoader.loadLogo(shop.getLogoUrl(), logoView);
        nameTextView.setText(shop.getName());
    }

    public RecommendShop2InnerHolder(View itemView, final Activity activity, ImageLoader imageLoader) {
        super(itemView);
        this.activity = activity;
        this.imageLoader = imageLoader;
        // The views must be bound here, before any bindData call uses them.
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is turned into a string by concatenation and passed as SHOP_ID.
                Router.getInstance().build("/shop").withString("SHOP_ID", ((ShopSummary) getData()).getId() + "").navigate(activity);
            }
        });
    }
}
