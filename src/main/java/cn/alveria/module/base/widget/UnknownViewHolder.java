/*
 * A holder that only inflates the item_unknown layout and binds nothing. create returns it as a
 * plain ViewHolder, so any onCreateViewHolder can return it directly.
 */
package cn.alveria.module.base.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class UnknownViewHolder extends RecyclerView.ViewHolder {
    public static RecyclerView.ViewHolder create(ViewGroup parent) {
        return new UnknownViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(cn.alveria.business.base.BaseResources.BaseLayoutRes.item_unknown, parent, false));
    }

    public UnknownViewHolder(View itemView) {
        super(itemView);
    }
}
