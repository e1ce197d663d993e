/*
 * Renders a recommended shop card the same way as its parent holder, but the layout given to it
 * must also contain a desc text view, which its binding class requires.
 */
package cn.alveria.module.shop.newhomepage.widget.viewholder.delegate;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.alveria.R;
import cn.alveria.module.shop.model.ShopSummary;
import cn.alveria.util.imageloader.ImageLoader;

public class RecommendShop1InnerHolder extends RecommendShop2InnerHolder {

    @BindView(R.id.desc)
    @Deprecated
    TextView descTextView;

    @Override
    protected void bindData(Object data) {
        // An item that is not a ShopSummary throws ClassCastException here.
        bindShop((ShopSummary) data);
    }

    @Override
    protected void bindShop(ShopSummary shop) {
        super.bindShop(shop);
    }

    public RecommendShop1InnerHolder(View itemView, final Activity activity, ImageLoader imageLoader) {
        super(itemView, activity, imageLoader);
    }
}
