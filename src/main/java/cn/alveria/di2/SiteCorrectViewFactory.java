/*
 * Provides the SiteCorrectActivity as an AppBaseActivity. Each get() call pulls the activity from
 * the stored provider and passes it through SiteCorrectModule.provideView, which returns the same
 * object.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.SiteCorrectActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SiteCorrectViewFactory implements Factory<AppBaseActivity> {
  private final Provider<SiteCorrectActivity> activityProvider;

  public SiteCorrectViewFactory(Provider<SiteCorrectActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideView(activityProvider);
  }

  public static AppBaseActivity provideView(Provider<SiteCorrectActivity> activityProvider) {
    return provideView(activityProvider.get());
  }

  public static SiteCorrectViewFactory create(Provider<SiteCorrectActivity> activityProvider) {
    return new SiteCorrectViewFactory(activityProvider);
  }

  /**
   * Since SiteCorrectModule.provideView does no conversion, the not-null check rejects only a null
   * activity argument.
   */
  public static AppBaseActivity provideView(SiteCorrectActivity activity) {
    return checkNotNull(
        SiteCorrectModule.provideView(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
