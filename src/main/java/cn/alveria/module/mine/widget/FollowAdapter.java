/*
 * Plain RecyclerView adapter over order items. Each row is bound with its own item, the item
 * before it (null for the first row) and the shared click listener, so a holder can compare
 * neighbouring orders.
 */
package cn.alveria.module.mine.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.alveria.module.mine.item.OrderItem;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Collections;
import java.util.List;

/**
 * 我的-订单-列表-视图-Adapter
 */
public class FollowAdapter extends RecyclerView.Adapter {

    /**
     * Starts as the immutable Collections.emptyList(), so setItems must be given a mutable list
     * before addItems is called with a non-empty list.
     */
    private List<OrderItem> items = Collections.emptyList();

    private ItemClickListener listener;

    private ImageLoader imageLoader;

    public FollowAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Keeps the caller's list reference, so a later addItems mutates that same list.
     */
    public void setItems(List<OrderItem> coupons) {
        items = coupons;
        notifyDataSetChanged();
    }

    public void addItems(List<OrderItem> coupons) {
        items.addAll(coupons);
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyOrderViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public MyOrderViewHolder createHolder(ViewGroup parent, int viewType) {
        return MyOrderViewHolder.create(parent, imageLoader);
    }

    public void bindHolder(MyOrderViewHolder holder, int position) {
        // Position 0 gets null as the previous item; position 3 gets the item at position 2.
        holder.bind(items.get(position), position > 0 ? items.get(position - 1) : null, listener);
    }
}
