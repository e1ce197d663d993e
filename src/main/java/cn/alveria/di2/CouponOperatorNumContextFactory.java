/*
 * Provides the CouponOperatorNumActivity as an AppBaseActivity. The instance holds only the
 * activity Provider. get() resolves it on each call, passes it through
 * CouponOperatorNumModule.provideContext and returns the same reference.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.coupon.CouponOperatorNumActivity;

public final class CouponOperatorNumContextFactory implements dagger.internal.Factory<AppBaseActivity> {
  /**
   * Queried on every get(), so the Provider's own behaviour decides whether callers see one
   * activity or several.
   */
  private final javax.inject.Provider<CouponOperatorNumActivity> activityProvider;

  public CouponOperatorNumContextFactory(javax.inject.Provider<CouponOperatorNumActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideContext(activityProvider);
  }

  public static AppBaseActivity provideContext(javax.inject.Provider<CouponOperatorNumActivity> activityProvider) {
    return provideContext(activityProvider.get());
  }

  public static CouponOperatorNumContextFactory create(javax.inject.Provider<CouponOperatorNumActivity> activityProvider) {
    return new CouponOperatorNumContextFactory(activityProvider);
  }

  /**
   * Null-checks the module result and throws NullPointerException with the message below.
   */
  public static AppBaseActivity provideContext(CouponOperatorNumActivity context) {
    return dagger.internal.Preconditions.checkNotNull(CouponOperatorNumModule.provideContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
