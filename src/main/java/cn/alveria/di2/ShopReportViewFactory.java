/*
 * Supplies the ShopReportActivity as an AppBaseActivity. Each get() call pulls the activity from
 * the stored provider and routes it through ShopReportModule.bindActivity. A null result is
 * refused rather than passed on.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.report.ShopReportActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShopReportViewFactory implements Factory<AppBaseActivity> {
  private final Provider<ShopReportActivity> activityProvider;

  public ShopReportViewFactory(Provider<ShopReportActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideView(activityProvider);
  }

  public static AppBaseActivity provideView(Provider<ShopReportActivity> activityProvider) {
    return provideView(activityProvider.get());
  }

  public static ShopReportViewFactory create(Provider<ShopReportActivity> activityProvider) {
    return new ShopReportViewFactory(activityProvider);
  }

  /**
   * checkNotNull throws a NullPointerException with the given message when bindActivity yields
   * null. Because of this, every public path out of this factory returns a non-null view.
   */
  public static AppBaseActivity provideView(ShopReportActivity activity) {
    return checkNotNull(
        ShopReportModule.bindActivity(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
