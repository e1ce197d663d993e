/*
 * Renders one vlayout block with a horizontal coupon strip, badges for the coupon and order
 * counts, and an optional wallet entry. The adapter keeps the values in its own fields and copies
 * all of them into the single CouponsViewHolder on every bind, so each setter that calls
 * notifyDataSetChanged triggers a full rebind. Taps on the coupon area, on any coupon in the
 * strip, on the orders area and on the wallet area all go to one CouponsListener. That listener
 * must be set before the first bind, because the click handlers call it with no null check.
 */
package cn.alveria.module.mine.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import cn.alveria.business.R;
import cn.alveria.module.coupon.ui.adapter.CouponListAdapter;
import cn.alveria.module.coupon.ui.holder.CouponItemClickListener;
import cn.alveria.module.coupon.model.CouponItemModel;
import cn.alveria.util.common.CollectionUtils;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.common.decoration.LinearSpacingItemDecoration;
import cn.alveria.widget.common.decoration.SpacingItemDecoration;

import java.util.List;

/**
 * 我的模块-优惠券-订单-钱包-头部
 * <p>
 * 优惠券列表
 * 订单
 * 钱包
 * <p>
 */
public class CouponsAdapter extends DelegateAdapter.Adapter {

    /**
     * A null or empty list hides the coupon strip when the row is bound.
     */
    private List<CouponItemModel> coupons;
    /**
     * The holder clamps both badge counts to 99999 and hides a badge when its count is zero or
     * negative.
     */
    private int couponsCount;
    private int ordersCount;
    /**
     * Defaults to false, so the wallet entry stays hidden until setWalletVisible(true) is called.
     */
    private boolean walletVisible;

    private CouponsListener listener;
    private ImageLoader imageLoader;


    public CouponsAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out exactly one item, which matches getItemCount returning 1.
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever returns a CouponsViewHolder.
        bindHolder((CouponsViewHolder) holder, position);
    }

    public CouponsViewHolder createHolder(ViewGroup parent, int viewType) {
        return CouponsViewHolder.create(parent, imageLoader);
    }

    /**
     * Every bind reapplies the listeners and every value, so the holder keeps nothing between
     * binds beyond its views.
     */
    public void bindHolder(CouponsViewHolder holder, int position) {
        holder.bindListeners(listener);
        holder.setCoupons(coupons);
        holder.setCouponsCount(couponsCount);
        holder.setOrdersCount(ordersCount);
        holder.setWalletVisible(walletVisible);
    }

    public void setListener(CouponsListener listener) {
        this.listener = listener;
    }

    public void setCouponsCount(int couponsCount) {
        this.couponsCount = couponsCount;
        // A full refresh rebinds the single row, which also attaches fresh click handlers.
        notifyDataSetChanged();
    }

    public void setWalletVisible(boolean walletVisible) {
        this.walletVisible = walletVisible;
        notifyDataSetChanged();
    }

    static class CouponsViewHolder extends RecyclerView.ViewHolder {

        TextView newCouponsCount;
        TextView newOrdersCount;

        RecyclerView couponsList;
        View couponsLayout;
        View ordersLayout;
        View walletLayout;
        private LinearLayoutManager layoutManager;
        private CouponListAdapter couponsAdapter;

        private CouponsViewHolder(View itemView, ImageLoader imageLoader) {
            super(itemView);
            couponsList = itemView.findViewById(R.id.couponsList);
            couponsLayout = itemView.findViewById(R.id.couponsLayout);
            ordersLayout = itemView.findViewById(R.id.ordersLayout);
            newCouponsCount = itemView.findViewById(R.id.newCouponsCount);
            newOrdersCount = itemView.findViewById(R.id.newOrdersCount);
            walletLayout = itemView.findViewById(R.id.walletLayout);

            // Keeps the horizontal strip out of nested scrolling with the outer list, so vertical
            // scrolling is driven by the parent.
            couponsList.setNestedScrollingEnabled(false);

            layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            couponsList.setLayoutManager(layoutManager);
            couponsAdapter = new CouponListAdapter(imageLoader);
            couponsList.setAdapter(couponsAdapter);
            // The values 32 and 5 go through KeyboardUtils.toPixels with the item's context, and
            // the results become the spacing between items and the trailing spacing after the last
            // item.
            int itemSpacing = KeyboardUtils.toPixels(itemView.getContext(), 32);
            int lastItemTrailingSpacing = KeyboardUtils.toPixels(itemView.getContext(), 5);
            LinearSpacingItemDecoration itemDecoration = new LinearSpacingItemDecoration(layoutManager, itemSpacing, 0, lastItemTrailingSpacing);
            couponsList.addItemDecoration(new SpacingItemDecoration(itemDecoration));
        }

        public static CouponsViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
            return new CouponsViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_mine_coupons_orders, parent, false), imageLoader);
        }

        /**
         * New handler objects replace the previous ones on each bind. A tap on any coupon ignores
         * the item and its position and reports the same event as a tap on the coupon area.
         */
        public void bindListeners(CouponsListener listener) {
            couponsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCouponsClick();
                }
            });
            couponsAdapter.setClickListener(new CouponItemClickListener() {
                @Override
                public void onItemClick(CouponItemModel item, int position) {
                    listener.onCouponsClick();
                }
            });
            ordersLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onOrdersClick();
                }
            });
            walletLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onWalletClick();
                }
            });
        }

        public void setCoupons(List<CouponItemModel> coupons) {
            // When the list is empty, only the strip is hidden; the inner adapter keeps whatever
            // items it was last given.
            if (!CollectionUtils.isEmpty(coupons)) {
                this.couponsAdapter.setItems(coupons);
                this.couponsList.setVisibility(View.VISIBLE);

            } else {
                this.couponsList.setVisibility(View.GONE);
            }
        }

        public void setCouponsCount(int couponsCount) {
            // For example, 123456 is shown as "99999". A count of -3 still sets its text to "-3",
            // but the badge is hidden because the count is not above zero.
            if (couponsCount > 99999) {
                couponsCount = 99999;
            }
            newCouponsCount.setText(String.valueOf(couponsCount));
            newCouponsCount.setVisibility(couponsCount > 0 ? View.VISIBLE : View.GONE);
        }

        public void setOrdersCount(int ordersCount) {
            // Same clamping and hiding rule as the coupon badge, applied to the order count.
            if (ordersCount > 99999) {
                ordersCount = 99999;
            }
            newOrdersCount.setText(String.valueOf(ordersCount));
            newOrdersCount.setVisibility(ordersCount > 0 ? View.VISIBLE : View.GONE);
        }

        public void setWalletVisible(boolean walletVisible) {
            walletLayout.setVisibility(walletVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Callbacks for the three tap targets of this block; MineOrdersView extends this interface.
     */
    public interface CouponsListener {
        /**
         * 点击了优惠券
         */
        void onCouponsClick();

        /**
         * 点击了订单
         */
        void onOrdersClick();

        /**
         * 点击了钱包
         */
        void onWalletClick();
    }
}
