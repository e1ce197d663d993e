/*
 * Fills the seven view fields of a ReferenceShopDialog row holder from a row view: the site logo
 * and name, the hot and hui icons, the name row layout, and the tag text with its layout. The
 * dialog's adapter triggers this through ButterKnife.bind once for each newly inflated row. The
 * holder then stays on that row as its tag.
 */
package cn.alveria.module.guangguang.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class ReferenceShopDialog$ShopViewHolder_ViewBinding<T extends ReferenceShopDialog.ShopViewHolder> implements Unbinder {
    protected T target;

    /**
     * Every view here is required and typed. The row layout must therefore contain all seven ids
     * with these classes, or binding the row fails.
     */
    public ReferenceShopDialog$ShopViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.siteImageView = Utils.findRequiredViewAsType(source, R.id.siteImageView, "field 'siteImageView'", ImageView.class);
        target.siteNameTextView = Utils.findRequiredViewAsType(source, R.id.siteNameTextView, "field 'siteNameTextView'", TextView.class);
        target.hotIcon = Utils.findRequiredViewAsType(source, R.id.hotIcon, "field 'hotIcon'", ImageView.class);
        target.huiIcon = Utils.findRequiredViewAsType(source, R.id.huiIcon, "field 'huiIcon'", ImageView.class);
        target.siteNameLayout = Utils.findRequiredViewAsType(source, R.id.siteNameLayout, "field 'siteNameLayout'", LinearLayout.class);
        target.siteTagTextView = Utils.findRequiredViewAsType(source, R.id.siteTagTextView, "field 'siteTagTextView'", TextView.class);
        target.siteTagLayout = Utils.findRequiredViewAsType(source, R.id.siteTagLayout, "field 'siteTagLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.siteImageView = null;
        target.siteNameTextView = null;
        target.hotIcon = null;
        target.huiIcon = null;
        target.siteNameLayout = null;
        target.siteTagTextView = null;
        target.siteTagLayout = null;

        this.target = null;
    }
}
