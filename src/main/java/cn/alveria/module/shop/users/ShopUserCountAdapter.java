/*
 * Footer adapter that shows a single number: setCount stores it, and each bind copies it into a
 * ShopUserCountViewHolder.
 */
package cn.alveria.module.shop.users;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.alveria.module.base.widget.FooterAdapter;

public class ShopUserCountAdapter extends FooterAdapter {

    private int count;

    /**
     * Only stores the value; the displayed number changes on the next bind of the footer.
     */
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCountViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder here always builds a ShopUserCountViewHolder.
        bindCount((ShopUserCountViewHolder) holder, position);
    }

    public ShopUserCountViewHolder createCountViewHolder(ViewGroup parent, int viewType) {
        return ShopUserCountViewHolder.create(parent);
    }

    public void bindCount(ShopUserCountViewHolder holder, int position) {
        holder.setCount(count);
    }

}
