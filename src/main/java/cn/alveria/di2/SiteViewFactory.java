/*
 * Makes the SiteActivity available as an AppBaseActivity. Every get() call asks the provider for
 * the activity and passes it to SiteModule.provideView, which returns the same instance.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.newhomepage.SiteActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SiteViewFactory implements Factory<AppBaseActivity> {
  private final Provider<SiteActivity> activityProvider;

  public SiteViewFactory(Provider<SiteActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideView(activityProvider);
  }

  public static AppBaseActivity provideView(Provider<SiteActivity> activityProvider) {
    return provideView(activityProvider.get());
  }

  public static SiteViewFactory create(Provider<SiteActivity> activityProvider) {
    return new SiteViewFactory(activityProvider);
  }

  /**
   * SiteModule.provideView returns its argument directly, so this check fails only when the view
   * given is null.
   */
  public static AppBaseActivity provideView(SiteActivity view) {
    return checkNotNull(
        SiteModule.provideView(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
