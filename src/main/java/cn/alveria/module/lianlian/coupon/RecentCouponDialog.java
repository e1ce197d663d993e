/*
 * Full-screen dialog listing recent coupons. The constructor inflates the layout, wires the more,
 * close and background views, installs a linear layout manager with 10 dp item spacing, and sizes
 * the window to the owner activity's display. setImageLoader must be called first, because it
 * creates the inner adapter that setCoupons and setOnCouponClickListener need; without it both
 * throw IllegalStateException. The adapter turns each CouponItemModel into a CouponViewHolder row
 * that shares one image loader and one click listener.
 */
package cn.alveria.module.lianlian.coupon;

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

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.module.coupon.model.CouponItemModel;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.common.decoration.SpacingItemDecoration;

import java.util.Collections;
import java.util.List;

public class RecentCouponDialog extends Dialog {

    private LinearLayoutManager layoutManager;

    public interface OnRecentCouponClickListener {
        void onCouponClick(CouponItemModel model);
    }

    private CouponAdapter adapter;

    RecyclerView recyclerView;
    View moreCoupons;
    View dialogLayout;
    View closeButton;

    public RecentCouponDialog(Context context) {
        super(context, AppResources.StyleRes.CommonCenterDialogStyle);

        // The context must be an Activity or this cast throws ClassCastException; the owner
        // activity is read back below for the display metrics.
        setOwnerActivity((Activity) context);
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.dialog_recently_coupon, null);

        recyclerView = (RecyclerView) view.findViewById(AppResources.IdRes.recentlyCouponList);
        moreCoupons = view.findViewById(AppResources.IdRes.moreCoupons);
        dialogLayout = view.findViewById(AppResources.IdRes.dialogLayout);
        closeButton = view.findViewById(AppResources.IdRes.close);

        setupViews(context);

        setContentView(view);

        // fill the whole screen
        WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        // The size comes from the owner activity's default display, so on a 1080 by 1920 display
        // the params become 1080 wide and 1920 high.
        getOwnerActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        params.width = metrics.widthPixels;
        params.height = metrics.heightPixels;
    }

    private void setupViews(final Context context) {
        moreCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the "/coupon" route from the activity context, then closes the dialog.
                Router.getInstance().createRequest("/coupon").navigate((Activity) context);
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecentCouponDialog.this.dismiss();
            }
        });

        // Tapping the outer layout closes the dialog the same way the close button does.
        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecentCouponDialog.this.dismiss();
            }
        });

        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        int spacing = KeyboardUtils.dpToPx(context, 10f);
        recyclerView.addItemDecoration(new SpacingItemDecoration(layoutManager, spacing));
    }

    public RecentCouponDialog setImageLoader(ImageLoader imageLoader) {
        // Each call builds and attaches a new adapter, which drops any coupons and listener given
        // to the previous one, so call it before setCoupons and setOnCouponClickListener.
        adapter = new CouponAdapter(imageLoader);
        recyclerView.setAdapter(adapter);

        return this;
    }

    public RecentCouponDialog setCoupons(List<CouponItemModel> coupons) {
        if (adapter == null) {
            throw new IllegalStateException("no imageLoader set");
        }

        adapter.setCoupons(coupons);
        return this;
    }

    public RecentCouponDialog setOnCouponClickListener(OnRecentCouponClickListener listener) {
        if (adapter == null) {
            throw new IllegalStateException("no imageLoader set");
        }
        adapter.setOnCouponClickListener(listener);

        return this;
    }

    private class CouponAdapter extends RecyclerView.Adapter<CouponViewHolder> {
        private ImageLoader imageLoader;
        /**
         * Starts as an empty list so getItemCount returns 0 before setCoupons; a list passed in
         * later is stored as that same reference.
         */
        private List<CouponItemModel> coupons = Collections.emptyList();
        private OnRecentCouponClickListener listener;

        public CouponAdapter(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public void setCoupons(List<CouponItemModel> coupons) {
            this.coupons = coupons;
            // Rebinds every visible row, since the whole list may have changed.
            notifyDataSetChanged();
        }

        public void setOnCouponClickListener(OnRecentCouponClickListener listener) {
            this.listener = listener;
        }

        @Override
        public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return CouponViewHolder.create(parent, imageLoader);
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }

        @Override
        public void onBindViewHolder(CouponViewHolder holder, int position) {
            // The listener is read at bind time, so a listener set after rows are bound reaches
            // those rows only when they are bound again.
            holder.bind(coupons.get(position), listener);
        }
    }
}
