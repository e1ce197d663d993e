/*
 * Base for a vlayout delegate adapter that shows at most one footer row, placed by a
 * SingleLayoutHelper. setVisible switches the item count between 1 and 0, and subclasses create
 * and bind the holder.
 */
package cn.alveria.module.base.widget;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public abstract class FooterAdapter<VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {
    private boolean visible;

    /**
     * Only the flag changes; no notify call is made here.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public int getItemCount() {
        return visible ? 1 : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }
}
