/*
 * Serves the AppBaseActivity binding from a LianAssistantActivity provider: get delegates to the
 * static getFromProvider. That method fetches the activity and runs it through the module's
 * identity binding and a null check.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.message.lianassistant.LianAssistantActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LianAssistantFactory implements Factory<AppBaseActivity> {
  /**
   * Consulted on each get; nothing is cached here, so any reuse of one instance depends on this
   * provider.
   */
  private final Provider<LianAssistantActivity> activityProvider;

  public LianAssistantFactory(Provider<LianAssistantActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return getFromProvider(activityProvider);
  }

  public static AppBaseActivity getFromProvider(
      Provider<LianAssistantActivity> activityProvider) {
    return provideLianAssistantActivity(activityProvider.get());
  }

  public static LianAssistantFactory create(
      Provider<LianAssistantActivity> activityProvider) {
    return new LianAssistantFactory(activityProvider);
  }

  public static AppBaseActivity provideLianAssistantActivity(LianAssistantActivity activity) {
    // Throws NullPointerException with this message if the activity was null.
    return checkNotNull(
        LianAssistantModule.provideLianAssistantActivity(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
