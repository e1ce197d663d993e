/*
 * Shows a single coupon in a DialogPlus overlay pinned to the top of the screen. The caller sets
 * an image loader, binds a coupon, optionally sets a listener and then calls show; bindCoupon
 * throws IllegalStateException if no loader was set. Each show schedules a dismiss on the main
 * thread ten seconds later. onClick forwards only clicks on couponLayout, passing the coupon from
 * the last bind.
 */
package cn.alveria.module.lianlian.coupon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.module.coupon.model.CouponItemModel;
import cn.alveria.util.imageloader.ImageLoader;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

public class NearbyCouponPopup implements OnClickListener {

    private OnCouponClickListener listener;

    private DialogPlus popup;
    private ImageLoader imageLoader;

    ImageView shopIcon;
    TextView shopName;
    TextView couponName;
    private Handler handler;
    /**
     * Holds the coupon from the latest bindCoupon call; it stays null until then, so a click
     * before binding passes null to the listener.
     */
    private CouponItemModel coupon;

    public interface OnCouponClickListener {
        void onCouponClick(CouponItemModel model);
    }

    public NearbyCouponPopup(Context context) {
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.dialog_nearby_coupon, null);
        shopIcon = (ImageView) view.findViewById(AppResources.IdRes.shopIcon);
        shopName = (TextView) view.findViewById(AppResources.IdRes.shopName);
        couponName = (TextView) view.findViewById(AppResources.IdRes.couponName);

        // Bound to the main looper so the delayed dismiss runs on the UI thread whichever thread
        // called show.
        handler = new Handler(Looper.getMainLooper());

        popup = DialogPlus.newDialog(context)
                .setOnClickListener(this)
                .setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(AppResources.ColorRes.transparent)
                .setOverlayBackgroundResource(AppResources.ColorRes.bg_transparent_black)
                .setGravity(Gravity.TOP)
                .create();
    }

    public NearbyCouponPopup setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public NearbyCouponPopup bindCoupon(CouponItemModel coupon) {
        if (imageLoader == null) {
            throw new IllegalStateException("no imageLoader set");
        }

        this.coupon = coupon;
        imageLoader.display(coupon.getShopLogo(), shopIcon);
        shopName.setText(coupon.getShopName());
        couponName.setText(coupon.getCouponName());

        return this;
    }

    public NearbyCouponPopup setOnCouponClickListener(OnCouponClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Each call cancels any pending dismiss and posts its own, 10 * 1000 = 10000 ms after the call.
     */
    public void show() {
        popup.show();
        handler.removeCallbacksAndMessages(null);
        // dismiss automatically after ten seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(popup != null) {
                    dismiss();
                }
            }
        }, 10 * 1000);
    }

    public void dismiss() {
        // The isShowing check lets the timer fire without effect after the popup has already been
        // dismissed by hand.
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public void onClick(DialogPlus popup, View view) {
        if (view.getId() == AppResources.IdRes.couponLayout) {
            // Without a listener the click does nothing; clicks on any view other than
            // couponLayout are ignored.
            if(listener != null) {
                listener.onCouponClick(coupon);
            }
        }
    }
}
