/*
 * Makes the SiteChatSendActivity available as an AppBaseActivity. Each get() call obtains the
 * activity from the stored provider and sends it through SiteChatSendModule.provideView, which
 * returns it unchanged.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.SiteChatSendActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SiteChatSendViewFactory implements Factory<AppBaseActivity> {
  private final Provider<SiteChatSendActivity> activityProvider;

  public SiteChatSendViewFactory(Provider<SiteChatSendActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideView(activityProvider);
  }

  public static AppBaseActivity provideView(Provider<SiteChatSendActivity> activityProvider) {
    return provideView(activityProvider.get());
  }

  public static SiteChatSendViewFactory create(Provider<SiteChatSendActivity> activityProvider) {
    return new SiteChatSendViewFactory(activityProvider);
  }

  /**
   * Because the module passes its argument straight back, the not-null check can fail only when
   * the incoming view is null.
   */
  public static AppBaseActivity provideView(SiteChatSendActivity view) {
    return checkNotNull(
        SiteChatSendModule.provideView(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
