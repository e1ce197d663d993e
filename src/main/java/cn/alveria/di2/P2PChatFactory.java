/*
 * Provides the P2PChatActivity as an AppBaseActivity: get reads the activity from the stored
 * provider and returns it via the module's binding after a null check.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.chat.P2PChatActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class P2PChatFactory implements Factory<AppBaseActivity> {
  /**
   * Consulted once per get; this class caches nothing.
   */
  private final Provider<P2PChatActivity> activityProvider;

  public P2PChatFactory(Provider<P2PChatActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    // Same work as the static getFromProvider, which takes the provider as an argument.
    return getFromProvider(activityProvider);
  }

  public static AppBaseActivity getFromProvider(
      Provider<P2PChatActivity> activityProvider) {
    return provideP2PChatActivity(activityProvider.get());
  }

  public static P2PChatFactory create(
      Provider<P2PChatActivity> activityProvider) {
    return new P2PChatFactory(activityProvider);
  }

  public static AppBaseActivity provideP2PChatActivity(P2PChatActivity activity) {
    // Throws NullPointerException with this message if the provider handed back null.
    return checkNotNull(
        P2PChatModule.provideP2PChatActivity(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
