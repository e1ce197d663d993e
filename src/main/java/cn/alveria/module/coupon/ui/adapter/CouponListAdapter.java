/*
 * Feeds CouponItemModels into a RecyclerView. Each row is created through
 * CouponItemViewHolder.create with the shared image loader and bound with the current click
 * listener. setItems replaces the whole list and triggers a full redraw.
 */
package cn.alveria.module.coupon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.alveria.module.coupon.model.CouponItemModel;
import cn.alveria.module.coupon.ui.holder.CouponItemClickListener;
import cn.alveria.module.coupon.ui.holder.CouponItemViewHolder;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter<CouponItemViewHolder> {
    private ImageLoader imageLoader;
    private List<CouponItemModel> items;
    private CouponItemClickListener clickListener;

    public CouponListAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setItems(List<CouponItemModel> newItems) {
        items = newItems;
        notifyDataSetChanged();
    }

    /**
     * The listener is handed to rows at bind time, so changing it affects only rows bound
     * afterwards.
     */
    public void setClickListener(CouponItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // items stays null until setItems is called, so setItems must run before the RecyclerView
        // asks for the count.
        return items.size();
    }

    @Override
    public CouponItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CouponItemViewHolder.create(parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(CouponItemViewHolder holder, int position) {
        holder.bind(items.get(position), clickListener);
    }
}
