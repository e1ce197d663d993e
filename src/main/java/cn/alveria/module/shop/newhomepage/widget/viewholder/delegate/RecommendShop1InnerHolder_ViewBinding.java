/*
 * Extends the parent binding so a RecommendShop1InnerHolder gets the parent's three views plus the
 * desc text view, and releases all four on unbind.
 */
package cn.alveria.module.shop.newhomepage.widget.viewholder.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.alveria.R;

public class RecommendShop1InnerHolder_ViewBinding<T extends RecommendShop1InnerHolder> extends RecommendShop2InnerHolder_ViewBinding<T> {
    public RecommendShop1InnerHolder_ViewBinding(T target, View source) {
        super(target, source);

        // Throws if the layout has no R.id.desc TextView.
        target.descTextView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'descTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Captured first because super.unbind() sets this.target to null.
        T target = this.target;
        // the superclass throws if the bindings were already cleared
        super.unbind();

        target.descTextView = null;
    }
}
