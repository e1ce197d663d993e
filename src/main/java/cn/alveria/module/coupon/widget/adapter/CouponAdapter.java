/*
 * Feeds a RecyclerView with coupons: onCreateViewHolder builds a HorizontalCouponViewHolder with
 * the shared image loader, and onBindViewHolder hands that holder one CouponItem plus the current
 * listener. setItems swaps the whole list and asks for a full redraw. setListener must be called
 * before rows are bound, or those rows get a null listener.
 */
package cn.alveria.module.coupon.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import cn.alveria.module.coupon.model.CouponItem;
import cn.alveria.module.coupon.widget.viewholder.CouponItemListener;
import cn.alveria.module.coupon.widget.viewholder.HorizontalCouponViewHolder;
import cn.alveria.util.imageloader.ImageLoader;

/**
 * The horizontal strip of coupons: one HorizontalCouponViewHolder per coupon. setItems refreshes
 * the strip.
 */
public class CouponAdapter extends RecyclerView.Adapter<HorizontalCouponViewHolder> {

    private final ImageLoader imageLoader;
    /**
     * Starts as an empty list, so getItemCount is 0 and nothing is drawn before the first
     * setItems.
     */
    private List<CouponItem> items = Collections.emptyList();
    private CouponItemListener listener;

    public CouponAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setListener(CouponItemListener listener) {
        this.listener = listener;
    }

    public void setItems(List<CouponItem> items) {
        // The caller's list is kept by reference, not copied. Later changes to it only show after
        // another notify call.
        this.items = items;
        // Redraws every row, because the adapter keeps no record of which items changed.
        notifyDataSetChanged();
    }

    @Override
    public HorizontalCouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return HorizontalCouponViewHolder.create(parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(HorizontalCouponViewHolder holder, int position) {
        // Rows bound before setListener receive null, and rows already bound keep the listener
        // they got.
        holder.bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
