/*
 * Full-screen dialog that lists recent coupons in a RecyclerView. It offers a link to the full
 * coupon page and dismisses on the close button or on a tap on the layout. The constructor
 * inflates and binds the views and wires the clicks. setImageLoader then creates the adapter, and
 * setCoupons and setCouponClickListener pass data to it; both throw unless setImageLoader came
 * first. Each row delegates its drawing to RecentlyCouponItemViewHolder.
 */
package cn.alveria.module.lianlian.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.module.user.UserSession;
import cn.alveria.module.coupon.model.CouponItem;
import cn.alveria.util.display.DensityUtil;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.common.decoration.ItemDecorationWrapper;

import java.util.Collections;
import java.util.List;

public class RecentlyCouponNotifyDialog extends Dialog {

    @BindView(R.id.recentlyCouponList)
    RecyclerView recentlyCouponList;
    @BindView(R.id.moreCoupons)
    View moreCoupons;
    @BindView(R.id.dialogLayout)
    View dialogLayout;
    @BindView(R.id.close)
    View close;

    /**
     * Null until setImageLoader; its presence is the check used by the other setters.
     */
    private CouponListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private UserSession couponSource;

    /**
     * The context is cast to Activity, so it must be an Activity or construction fails with
     * ClassCastException.
     */
    public RecentlyCouponNotifyDialog(Context context, UserSession couponSource) {
        super(context, R.style.CommonCenterDialogStyle);
        // The owner activity is set first because the window metrics below are read through
        // getOwnerActivity().
        setOwnerActivity((Activity) context);
        this.couponSource = couponSource;
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_recently_coupon, null);
        ButterKnife.bind(this, layout);
        // The click handlers and list setup run on the bound views before the layout becomes the
        // content.
        setupViews(context);
        setContentView(layout);
        // Sets the window's layout width and height to the display's pixel size.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        getOwnerActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        lp.width = metrics.widthPixels;
        lp.height = metrics.heightPixels;
    }

    private void setupViews(final Context context) {
        moreCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the "/coupon" route from the owning activity, then closes this dialog.
                Router.getInstance()
                        .build("/coupon")
                        .navigate((Activity) context);
                dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A tap on the whole layout closes the dialog.
        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layoutManager = new LinearLayoutManager(context);
        recentlyCouponList.setLayoutManager(layoutManager);
        // The spacing is given in dp and converted to pixels for the item decoration.
        int dp = DensityUtil.dpToPx(context, 10);
        recentlyCouponList.addItemDecoration(new ItemDecorationWrapper(layoutManager, dp));
    }

    public RecentlyCouponNotifyDialog setImageLoader(ImageLoader imageLoader) {
        // Each call builds a new adapter, so calling it again drops coupons and the listener set
        // earlier.
        adapter = new CouponListAdapter(imageLoader);
        recentlyCouponList.setAdapter(adapter);
        return this;
    }

    public RecentlyCouponNotifyDialog setCoupons(List<CouponItem> coupons) {
        if (adapter == null) {
            throw new IllegalStateException("no imageLoader set");
        }
        adapter.setCoupons(coupons);
        return this;
    }

    public RecentlyCouponNotifyDialog setCouponClickListener(CouponClickListener listener) {
        if (adapter == null) {
            throw new IllegalStateException("no imageLoader set");
        }
        adapter.setOnCouponClickListener(listener);
        return this;
    }

    private class CouponListAdapter
            extends RecyclerView.Adapter<RecentlyCouponItemViewHolder> {
        /**
         * Starts as an empty list so getItemCount returns 0 before any coupons are set.
         */
        private List<CouponItem> coupons = Collections.emptyList();
        private CouponClickListener clickListener;
        private ImageLoader imageLoader;

        public CouponListAdapter(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public void setCoupons(List<CouponItem> coupons) {
            // Stores the caller's list rather than a copy and redraws every row. A null list would
            // fail in getItemCount.
            this.coupons = coupons;
            notifyDataSetChanged();
        }

        public void setOnCouponClickListener(CouponClickListener couponClickListener) {
            this.clickListener = couponClickListener;
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }

        @Override
        public RecentlyCouponItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecentlyCouponItemViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public RecentlyCouponItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return RecentlyCouponItemViewHolder.create(parent, imageLoader);
        }

        public void bindItem(RecentlyCouponItemViewHolder holder, int position) {
            // clickListener is null until setCouponClickListener is called, and the holder calls
            // it unchecked on a row tap.
            holder.bind(coupons.get(position), clickListener);
        }
    }

    /**
     * Receives the coupon behind a tapped row; it is separate from the nearby notice's listener
     * type.
     */
    public interface CouponClickListener {

        void onCouponClick(CouponItem couponItem);
    }
}
