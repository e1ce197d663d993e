/*
 * Supplies the SiteCorrectOtherReasonActivity wherever an AppBaseActivity is requested. On each
 * call, get() draws the activity from the stored provider and routes it through
 * SiteCorrectOtherReasonModule.provideView, which returns it as is. A null result is refused.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.SiteCorrectOtherReasonActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SiteCorrectOtherReasonViewFactory implements Factory<AppBaseActivity> {
  private final Provider<SiteCorrectOtherReasonActivity> activityProvider;

  public SiteCorrectOtherReasonViewFactory(Provider<SiteCorrectOtherReasonActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideView(activityProvider);
  }

  public static AppBaseActivity provideView(Provider<SiteCorrectOtherReasonActivity> activityProvider) {
    return provideView(activityProvider.get());
  }

  public static SiteCorrectOtherReasonViewFactory create(Provider<SiteCorrectOtherReasonActivity> activityProvider) {
    return new SiteCorrectOtherReasonViewFactory(activityProvider);
  }

  /**
   * The module returns its argument unchanged, so checkNotNull throws a NullPointerException with
   * the given message only when the activity passed here is null.
   */
  public static AppBaseActivity provideView(SiteCorrectOtherReasonActivity activity) {
    return checkNotNull(
        SiteCorrectOtherReasonModule.provideView(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
