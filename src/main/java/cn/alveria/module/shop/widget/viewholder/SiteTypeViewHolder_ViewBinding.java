/*
 * Binds a shop type entry's icon and name views for ButterKnife. The constructor finds both views
 * by id and assigns them to the holder. unbind nulls them and the target, and throws if called
 * again.
 */
package cn.alveria.module.shop.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class SiteTypeViewHolder_ViewBinding<T extends SiteTypeViewHolder> implements Unbinder {
    protected T target;

    public SiteTypeViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if either id is missing from the inflated item or the view has another type.
        target.siteTypeListItemTypeImageView = Utils.findRequiredViewAsType(source, R.id.siteTypeListItemTypeImageView, "field 'siteTypeListItemTypeImageView'", ImageView.class);
        target.siteTypListItemNameTextView = Utils.findRequiredViewAsType(source, R.id.siteTypListItemNameTextView, "field 'siteTypListItemNameTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a repeated unbind, since target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.siteTypeListItemTypeImageView = null;
        target.siteTypListItemNameTextView = null;

        this.target = null;
    }
}
