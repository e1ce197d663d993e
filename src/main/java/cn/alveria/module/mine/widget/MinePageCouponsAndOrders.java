/*
 * Supplies a single row for a virtual-layout page: a horizontal strip of coupons, badges counting
 * new coupons and orders, and entries for coupons, orders and the wallet. The adapter stores the
 * coupon list, both counts and an action listener; each data setter calls notifyDataSetChanged.
 * onBindViewHolder then pushes all of that state onto the one holder. The holder owns a nested
 * CouponAdapter and forwards every tap to the listener, including a tap on any single coupon.
 */
package cn.alveria.module.mine.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.module.coupon.model.CouponItem;
import cn.alveria.module.coupon.widget.adapter.CouponAdapter;
import cn.alveria.module.coupon.widget.viewholder.CouponItemListener;
import cn.alveria.util.common.CollectionUtils;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.common.decoration.ItemDecorationWrapper;
import cn.alveria.widget.common.decoration.SpacingItemDecoration;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;

public class MinePageCouponsAndOrders extends com.alibaba.android.vlayout.DelegateAdapter.Adapter<MinePageCouponsAndOrders.CouponsAndOrdersViewHolder> {

    private ImageLoader imageLoader;

    private ActionListener listener;
    private List<CouponItem> coupons;
    /**
     * Both counts default to 0, which keeps their badges hidden until a setter supplies a positive
     * value.
     */
    private int couponCount;
    private int orderCount;

    public MinePageCouponsAndOrders(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out exactly one item, matching the fixed count of 1 below.
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Always one row, whether or not coupons or counts have been set; missing data is handled
        // by hiding views inside that row.
        return 1;
    }

    @Override
    public CouponsAndOrdersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CouponsAndOrdersViewHolder.create(parent, imageLoader);
    }

    /**
     * All state is pushed onto the row each time it is bound. The coupons and orderCount fields
     * stay null and 0 until setCoupons and setOrderCount are called.
     */
    @Override
    public void onBindViewHolder(CouponsAndOrdersViewHolder holder, int position) {
        // Handlers are reattached on every bind, so a listener set after the first bind reaches
        // the row on the next rebind. setListener itself does not request one.
        holder.bindActions(listener);
        holder.setCoupons(coupons);
        holder.setCouponsCount(couponCount);
        holder.setOrdersCount(orderCount);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setCouponCount(int couponsCount) {
        this.couponCount = couponsCount;
        // Each data setter requests a full rebind through notifyDataSetChanged, so the single row
        // picks up the new value on the next layout.
        notifyDataSetChanged();
    }

    public void setCoupons(List<CouponItem> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
        notifyDataSetChanged();
    }

    /**
     * The three entry points the row reports. onCouponsClick serves both the coupons layout and
     * any coupon in the strip.
     */
    public interface ActionListener {
        void onWalletClick();

        void onCouponsClick();

        void onOrdersClick();
    }

    static class CouponsAndOrdersViewHolder extends RecyclerView.ViewHolder {

        /**
         * Created once per holder and reused across binds; setCoupons only replaces its items.
         */
        private CouponAdapter couponsAdapter;
        private LinearLayoutManager layoutManager;

        @BindView(R.id.couponsList)
        RecyclerView couponsList;
        @BindView(R.id.couponsLayout)
        View couponsLayout;
        @BindView(R.id.ordersLayout)
        View ordersLayout;
        @BindView(R.id.newCouponsCount)
        TextView newCouponsCount;
        @BindView(R.id.newOrdersCount)
        TextView newOrdersCount;
        @BindView(R.id.walletLayout)
        View walletLayout;

        private CouponsAndOrdersViewHolder(View itemView, ImageLoader imageLoader) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Nested scrolling is turned off so the horizontal strip stays out of the page's
            // nested-scroll handling.
            couponsList.setNestedScrollingEnabled(false);
            layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            couponsList.setLayoutManager(layoutManager);
            couponsAdapter = new CouponAdapter(imageLoader);
            couponsList.setAdapter(couponsAdapter);
            // The edge inset and item gap start as 32 and 5 and pass through dpToPx. Both then go
            // to SpacingItemDecoration, with 0 as its third size argument.
            int edge = KeyboardUtils.dpToPx(itemView.getContext(), 32.0F);
            int spacing = KeyboardUtils.dpToPx(itemView.getContext(), 5.0F);
            SpacingItemDecoration decoration = new SpacingItemDecoration(layoutManager, edge, 0, spacing);
            // The decoration is added once, in the constructor; adding it in a bind method would
            // stack another copy on every bind.
            couponsList.addItemDecoration(new ItemDecorationWrapper(decoration));
        }

        public static CouponsAndOrdersViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
            return new CouponsAndOrdersViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_coupons_orders, parent, false),
                    imageLoader);
        }

        /**
         * Each call replaces all four handlers. The captured listener is used only on a tap, so a
         * listener that was never set fails only when the user taps.
         */
        public void bindActions(final ActionListener listener) {
            couponsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCouponsClick();
                }
            });

            // A tap on any coupon ignores item and position and reports the same coupons action as
            // the coupons layout.
            couponsAdapter.setListener(new CouponItemListener() {
                @Override
                public void onItemClick(CouponItem item, int pos) {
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

        public void setCoupons(List<CouponItem> coupons) {
            // When CollectionUtils.isEmpty reports the list as empty, the strip is hidden, but
            // couponsAdapter keeps any items from an earlier call.
            if (!CollectionUtils.isEmpty(coupons)) {
                couponsAdapter.setItems(coupons);
                couponsList.setVisibility(View.VISIBLE);
            } else {
                couponsList.setVisibility(View.GONE);
            }
        }

        public void setCouponsCount(int couponCount) {
            // Caps the badge at five digits, so 150000 shows as 99999.
            if (couponCount > 99999) {
                couponCount = 99999;
            }
            newCouponsCount.setText(String.valueOf(couponCount));
            // A zero or negative count hides the badge, though its text is still set: 0 leaves "0"
            // in a GONE view.
            newCouponsCount.setVisibility(couponCount > 0 ? View.VISIBLE : View.GONE);
        }

        /**
         * Same rule as the coupon badge: 42 shows 42, 120000 shows 99999, and 0 hides the badge.
         */
        public void setOrdersCount(int count) {
            if (count > 99999) {
                count = 99999;
            }
            newOrdersCount.setText(String.valueOf(count));
            newOrdersCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
