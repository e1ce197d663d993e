/*
 * Binds the coupon input field and commit button of CouponOperatorNumActivity and checks each
 * view's class as it is found. unbind nulls both fields, and it may run only once per binding.
 */
package cn.alveria.module.coupon;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class CouponOperatorNumActivity_ViewBinding<T extends CouponOperatorNumActivity> implements Unbinder {
    protected T target;

    public CouponOperatorNumActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.couponInput = Utils.findRequiredViewAsType(source, R.id.couponInputView, "field 'couponInputView'", EditText.class);
        target.commitButton = Utils.findRequiredViewAsType(source, R.id.couponCommit, "field 'couponCommit'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.couponInput = null;
        target.commitButton = null;

        // Dropping the target is what makes a later unbind throw IllegalStateException.
        this.target = null;
    }
}
