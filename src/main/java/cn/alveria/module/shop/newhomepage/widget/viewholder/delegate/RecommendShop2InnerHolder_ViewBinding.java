/*
 * Looks up the three views of a RecommendShop2InnerHolder in its item view and assigns them to the
 * holder's fields, then clears those fields on unbind so the holder no longer references the
 * views.
 */
package cn.alveria.module.shop.newhomepage.widget.viewholder.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class RecommendShop2InnerHolder_ViewBinding<T extends RecommendShop2InnerHolder> implements Unbinder {
    protected T target;

    public RecommendShop2InnerHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has the wrong type, and
        // the quoted field name appears in that error.
        target.sceneImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'sceneImageView'", ImageView.class);
        target.logoView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'logoView'", ImageView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sceneImageView = null;
        target.logoView = null;
        target.nameTextView = null;

        this.target = null;
    }
}
