/*
 * Shows a single nearby coupon as a transparent, top-anchored overlay notice. It gets the shop
 * icon, shop name and coupon name from setCoupon. It closes itself ten seconds after each show()
 * and forwards taps on the coupon area to a listener. Setup is by chained setters, and
 * setImageLoader must come before setCoupon. The timer runs on the main thread, so dismissal
 * happens on the UI thread whichever thread called show().
 */
package cn.alveria.module.lianlian.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.module.coupon.model.CouponItem;
import cn.alveria.util.imageloader.ImageLoader;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

public class NearbyCouponNotifyDialog implements OnClickListener {

    @BindView(R.id.shopIcon)
    ImageView shopIcon;
    @BindView(R.id.shopName)
    TextView shopName;
    @BindView(R.id.couponName)
    TextView couponName;
    private DialogPlus dialog;
    private CouponItem coupon;
    private CouponClickListener couponClickListener;
    private ImageLoader imageLoader;
    private Handler handler;

    public NearbyCouponNotifyDialog(Context context) {
        // Inflated without a parent because DialogPlus hosts the view through its ViewHolder.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_nearby_coupon, null);
        // Binding must come before setCoupon, which writes into the bound views.
        ButterKnife.bind(this, layout);
        handler = new Handler(Looper.getMainLooper());
        // Registering this as the click listener routes taps inside the content to onClick below.
        dialog = DialogPlus.newDialog(context)
                .setOnClickListener(this)
                .setContentHolder(new ViewHolder(layout))
                .setContentBackgroundResource(R.color.transparent)
                .setOverlayBackgroundResource(R.color.bg_transparent_black)
                .setGravity(Gravity.TOP)
                .create();
    }

    public NearbyCouponNotifyDialog setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public NearbyCouponNotifyDialog setCoupon(CouponItem couponItem) {
        // Precondition: setImageLoader must be called first; otherwise this throws before any view
        // or the stored coupon changes.
        if (imageLoader == null) {
            throw new IllegalStateException("no imageLoader set");
        }
        // Kept so that onClick can pass the same coupon to the listener.
        this.coupon = couponItem;
        imageLoader.displayImage(couponItem.getShopIcon(), shopIcon);
        shopName.setText(couponItem.getShopName());
        couponName.setText(couponItem.getCouponName());
        return this;
    }

    public NearbyCouponNotifyDialog setCouponClickListener(CouponClickListener couponClickListener) {
        this.couponClickListener = couponClickListener;
        return this;
    }

    /**
     * Every call restarts the ten second dismissal timer; any earlier pending timer is cancelled.
     */
    public void show() {
        dialog.show();
        // Passing null removes every pending callback on this handler, which is how an earlier
        // timer gets cancelled.
        handler.removeCallbacksAndMessages(null);
        // hide the notification automatically after ten seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dismissIfShowing();
                }
            }
        }, 10000);
    }

    public void dismissIfShowing() {
        // The timer may fire after the user has already closed the dialog, so it is only dismissed
        // when still showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(DialogPlus dialogPlus, View view) {
        //noinspection SimplifiableIfStatement
        if (view.getId() == R.id.couponLayout) {
            if (couponClickListener != null) {
                couponClickListener.onCouponClick(coupon);
            }
        }
    }

    /**
     * Callback for a tap on the coupon shown in this overlay.
     */
    public interface CouponClickListener {

        void onCouponClick(CouponItem couponItem);
    }
}
