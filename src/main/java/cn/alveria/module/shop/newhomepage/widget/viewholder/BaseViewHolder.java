package cn.alveria.module.shop.newhomepage.widget.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row of the shop home page list bound to one item: onBind hands the item to bindData.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void onBind(T item) {
        bindData(item);
    }

    protected void bindData(T item) {
    }
}
