/*
 * Hands out the ThirdPartyBindActivity as an AppBaseActivity. On each call, get() fetches the
 * activity from the stored provider and routes it through ThirdPartyBindModule.provideView, which
 * returns it unchanged.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.settings.ThirdPartyBindActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ThirdPartyBindViewFactory implements Factory<AppBaseActivity> {
  private final Provider<ThirdPartyBindActivity> activityProvider;

  public ThirdPartyBindViewFactory(Provider<ThirdPartyBindActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideView(activityProvider);
  }

  public static AppBaseActivity provideView(Provider<ThirdPartyBindActivity> activityProvider) {
    return provideView(activityProvider.get());
  }

  public static ThirdPartyBindViewFactory create(Provider<ThirdPartyBindActivity> activityProvider) {
    return new ThirdPartyBindViewFactory(activityProvider);
  }

  /**
   * Because the module passes its argument straight back, a NullPointerException with the given
   * message is thrown only when the activity argument is null.
   */
  public static AppBaseActivity provideView(ThirdPartyBindActivity activity) {
    return checkNotNull(
        ThirdPartyBindModule.provideView(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
