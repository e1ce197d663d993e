/*
 * Binds the nine views of a shop card holder by id and clears them on unbind; a second unbind
 * throws.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.widget.common.RatioImageView;

public class RecommendTopicDetailShopViewHolder_ViewBinding<T extends RecommendTopicDetailShopViewHolder> implements Unbinder {
    protected T target;

    public RecommendTopicDetailShopViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each typed lookup throws if the id is missing or the view has another class; for
        // example, a plain ImageView under bgImage would fail the RatioImageView check.
        target.bgImage = Utils.findRequiredViewAsType(source, R.id.bgImage, "field 'bgImage'", RatioImageView.class);
        target.shopLogo = Utils.findRequiredViewAsType(source, R.id.shopLogo, "field 'shopLogo'", ImageView.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
        target.shopDesc = Utils.findRequiredViewAsType(source, R.id.shopDesc, "field 'shopDesc'", TextView.class);
        target.collectIcon = Utils.findRequiredViewAsType(source, R.id.collectIcon, "field 'collectIcon'", ImageView.class);
        target.collectStatus = Utils.findRequiredViewAsType(source, R.id.collectStatus, "field 'collectStatus'", TextView.class);
        // collectView and collectClickView are plain View fields, so these lookups check only that
        // the view exists, not its class.
        target.collectView = Utils.findRequiredView(source, R.id.collectView, "field 'collectView'");
        target.collectClickView = Utils.findRequiredView(source, R.id.collectClickView, "field 'collectClickView'");
        target.siteChat = Utils.findRequiredViewAsType(source, R.id.siteChat, "field 'siteChat'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null after the first unbind, so calling unbind again throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.bgImage = null;
        target.shopLogo = null;
        target.shopName = null;
        target.shopDesc = null;
        target.collectIcon = null;
        target.collectStatus = null;
        target.collectView = null;
        target.collectClickView = null;
        target.siteChat = null;

        this.target = null;
    }
}
