/*
 * Shows a shop page's coupons as one row of a vlayout DelegateAdapter: the outer adapter always
 * reports a single item, whose holder inflates a label above a horizontal RecyclerView, and
 * CouponListAdapter fills that inner list with one CouponItemViewHolder per CouponItemModel. Data
 * enters through setCoupons, which only stores the model. The next bind of the outer row passes
 * the model to bindCoupons, which either collapses the row or hands the items to the inner adapter
 * and refreshes it. The Activity and ImageLoader given to the constructor are passed down
 * unchanged to every coupon item holder.
 */
package cn.alveria.module.shop.newhomepage.widget.sections;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.AppResources.IdRes;
import cn.alveria.business.AppResources.LayoutRes;
import cn.alveria.module.coupon.model.CouponItemModel;
import cn.alveria.module.coupon.model.CouponListModel;
import cn.alveria.module.shop.ShopDetailViewModel;
import cn.alveria.module.shop.newhomepage.widget.holders.CouponItemViewHolder;
import cn.alveria.module.shop.newhomepage.widget.holders.SectionLabelView;
import cn.alveria.util.imageloader.ImageLoader;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.Collections;
import java.util.List;

public class CouponSectionAdapter extends DelegateAdapter.Adapter<CouponSectionAdapter.CouponViewHolder> {

    private Activity activity;
    private ImageLoader imageLoader;
    private ShopDetailViewModel viewModel;
    /**
     * Latest model from setCoupons; it may be null, which bindCoupons treats the same as an empty
     * list.
     */
    private CouponListModel coupons;

    public CouponSectionAdapter(Activity activity, ImageLoader imageLoader, ShopDetailViewModel viewModel) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.viewModel = viewModel;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper is used as the vlayout layout helper for this one-item section; what it lays out is
        // not shown here.
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Always one row, even when there are no coupons; an empty section is hidden by collapsing
        // the row in bindCoupons rather than by reporting zero items.
        return 1;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCouponSectionViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        bindCouponSection(holder, position);
    }

    public CouponViewHolder createCouponSectionViewHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(parent, activity, imageLoader, viewModel);
    }

    public void bindCouponSection(CouponViewHolder holder, final int position) {
        // position is ignored because this adapter has only one row.
        holder.bindCoupons(coupons);
    }

    /**
     * Stores only; nothing is redrawn until this adapter is notified and the row rebinds.
     */
    public void setCoupons(CouponListModel coupons) {
        this.coupons = coupons;
    }

    static class CouponViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;
        private CouponListAdapter adapter;

        public CouponViewHolder(ViewGroup parent, Activity activity, ImageLoader imageLoader, final ShopDetailViewModel viewModel) {
            // Inflating with the parent RecyclerView gives itemView RecyclerView layout params,
            // which the casts in bindCoupons depend on.
            super(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_shop_detail_coupons, parent, false));
            SectionLabelView sectionLabelView = new SectionLabelView(itemView.findViewById(IdRes.labelView), imageLoader);
            // The label texts are set once here and never rebound; tapping the label opens the
            // user's coupons through the view model.
            sectionLabelView.bind("立即用券", "", "券包");
            sectionLabelView.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.navigateToMyCoupon();
                }
            });
            recyclerView = (RecyclerView) itemView.findViewById(IdRes.listView);
            // Turned off so the horizontal inner list does not take part in nested scrolling with
            // the outer page.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            adapter = new CouponListAdapter(activity, imageLoader);
            recyclerView.setAdapter(adapter);
        }

        public void bindCoupons(CouponListModel coupons) {
            // collapse the section when there are no coupons
            if (coupons == null || coupons.getItems() == null || coupons.getItems().size() == 0) {
                // Both zero size and GONE are applied so the row takes no room in the outer list;
                // the inner adapter keeps whatever items it had.
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                lp.width = 0;
                lp.height = 0;
                itemView.setLayoutParams(lp);
                itemView.setVisibility(View.GONE);
            } else {
                // The same layout params object is reused across binds, so a row collapsed earlier
                // must have its size restored here before it is shown again.
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemView.setLayoutParams(lp);
                itemView.setVisibility(View.VISIBLE);
                adapter.setItems(coupons.getItems());
                // Full refresh, because the list is replaced wholesale with no per-item diff.
                adapter.notifyDataSetChanged();
            }
        }

    }

    static class CouponListAdapter extends RecyclerView.Adapter<CouponItemViewHolder> {

        private Activity activity;
        private ImageLoader imageLoader;
        /**
         * Starts as an empty list and is never null, so getItemCount returns 0 before the first
         * setItems.
         */
        private List<CouponItemModel> items = Collections.emptyList();

        public CouponListAdapter(Activity activity, ImageLoader imageLoader) {
            this.activity = activity;
            this.imageLoader = imageLoader;
        }

        public void setItems(List<CouponItemModel> items) {
            // null becomes the shared empty list; a non-null list is kept by reference, not
            // copied.
            if (items == null) {
                this.items = Collections.emptyList();
            } else {
                this.items = items;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public CouponItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCouponViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(CouponItemViewHolder holder, int position) {
            bindCouponItem(holder, position);
        }

        public CouponItemViewHolder createCouponViewHolder(ViewGroup parent, int viewType) {
            return new CouponItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(CouponItemViewHolder.LAYOUT, parent, false), activity, imageLoader);
        }

        public void bindCouponItem(CouponItemViewHolder holder, int position) {
            // position comes from RecyclerView and stays within 0..items.size()-1 as long as items
            // has not changed since the last notify.
            CouponItemModel item = items.get(position);
            holder.bind(item);
        }

    }

}
