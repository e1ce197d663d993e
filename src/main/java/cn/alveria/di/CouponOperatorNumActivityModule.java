/*
 * Declares the dagger.android subcomponent and its AndroidInjector.Builder used to inject
 * CouponOperatorNumActivity, keyed by that activity type.
 */
package cn.alveria.di;

import cn.alveria.module.coupon.CouponOperatorNumActivity;
import dagger.android.AndroidInjector;

public abstract class CouponOperatorNumActivityModule {

  public interface CouponOperatorNumActivitySubcomponent extends AndroidInjector<CouponOperatorNumActivity> {
    abstract class CouponOperatorNumActivitySubcomponentBuilder extends AndroidInjector.Builder<CouponOperatorNumActivity> {}
  }
}
