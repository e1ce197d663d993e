/*
 * Binds a CouponConvertDialog's views by id and sends clicks on three of them to the dialog's
 * single onClick method. Because the handler is shared, onClick must tell the views apart by the
 * one it receives. Six more views are bound as typed fields without listeners. References to the
 * clickable views are kept here so unbind can detach their listeners; a second unbind throws
 * because target is null by then.
 */
package cn.alveria.module.chat.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alveria.R;

public class CouponConvertDialog_ViewBinding<T extends CouponConvertDialog> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; null means the bindings are
     * released.
     */
    protected T target;

    /**
     * The three views given listeners, held so unbind can detach them after the dialog's fields
     * are nulled.
     */
    private View convertButtonView;
    private View closeView;
    private View couponContainerView;

    public CouponConvertDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.inputView = Utils.findRequiredViewAsType(source, R.id.inputView, "field 'inputView'", EditText.class);
        // One view instance is both cast into the Button field and given the listener, so they
        // always refer to the same widget.
        View view = Utils.findRequiredView(source, R.id.convertButton, "field 'convertButton' and method 'onClick'");
        target.convertButton = Utils.castView(view, R.id.convertButton, "field 'convertButton'", Button.class);
        convertButtonView = view;
        // Each listener passes the clicked view p0. That is the only way the shared onClick can
        // distinguish the convert button, the close icon and the coupon view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
        target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.couponView, "field 'couponView' and method 'onClick'");
        target.couponView = Utils.castView(view, R.id.couponView, "field 'couponView'", LinearLayout.class);
        couponContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType throws if an id is missing or the view has another type, so the
        // dialog's layout must contain all six with these types.
        target.shopIcon = Utils.findRequiredViewAsType(source, R.id.shopIcon, "field 'shopIcon'", ImageView.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
        target.couponName = Utils.findRequiredViewAsType(source, R.id.couponName, "field 'couponName'", TextView.class);
        target.couponPower = Utils.findRequiredViewAsType(source, R.id.couponPower, "field 'couponPower'", TextView.class);
        target.couponCash = Utils.findRequiredViewAsType(source, R.id.couponCash, "field 'couponCash'", TextView.class);
        target.couponDiscount = Utils.findRequiredViewAsType(source, R.id.couponDiscount, "field 'couponDiscount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.inputView = null;
        target.convertButton = null;
        target.close = null;
        target.couponView = null;
        target.shopIcon = null;
        target.shopName = null;
        target.couponName = null;
        target.couponPower = null;
        target.couponCash = null;
        target.couponDiscount = null;

        // Detached through the references held here, since the dialog's own fields were nulled
        // above.
        convertButtonView.setOnClickListener(null);
        convertButtonView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        couponContainerView.setOnClickListener(null);
        couponContainerView = null;

        this.target = null;
    }
}
