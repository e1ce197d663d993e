/*
 * Binds a site result row's views for ButterKnife. The constructor looks up each view by id in the
 * inflated row, checks its type and stores it in the matching holder field. unbind clears those
 * fields and the target, so only the first call succeeds.
 */
package cn.alveria.module.shop.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class SiteResultViewHolder_ViewBinding<T extends SiteResultViewHolder> implements Unbinder {
    protected T target;

    public SiteResultViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name is used in that error message.
        target.siteNameTextView = Utils.findRequiredViewAsType(source, R.id.siteNameTextView, "field 'siteNameTextView'", TextView.class);
        target.huiIcon = Utils.findRequiredViewAsType(source, R.id.huiIcon, "field 'huiIcon'", ImageView.class);
        target.hotIcon = Utils.findRequiredViewAsType(source, R.id.hotIcon, "field 'hotIcon'", ImageView.class);
        target.siteNameLayout = Utils.findRequiredViewAsType(source, R.id.siteNameLayout, "field 'siteNameLayout'", LinearLayout.class);
        target.siteImageView = Utils.findRequiredViewAsType(source, R.id.siteImageView, "field 'siteImageView'", ImageView.class);
        target.siteTagTextView = Utils.findRequiredViewAsType(source, R.id.siteTagTextView, "field 'siteTagTextView'", TextView.class);
        target.consumptionTextView = Utils.findRequiredViewAsType(source, R.id.consumptionTextView, "field 'consumptionTextView'", TextView.class);
        target.siteTagLayout = Utils.findRequiredViewAsType(source, R.id.siteTagLayout, "field 'siteTagLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, so a second call finds null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.siteNameTextView = null;
        target.huiIcon = null;
        target.hotIcon = null;
        target.siteNameLayout = null;
        target.siteImageView = null;
        target.siteTagTextView = null;
        target.consumptionTextView = null;
        target.siteTagLayout = null;

        this.target = null;
    }
}
