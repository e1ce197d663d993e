/*
 * Dagger factory for AppBaseActivity. Each get() pulls the SetNotificationActivity from the
 * provider and returns it via SetNotificationModule.bindActivity, which hands back the same
 * object.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.settings.SetNotificationActivity;

public final class SetNotificationFactory implements dagger.internal.Factory<AppBaseActivity> {
  /**
   * Pulled again on every get(). The factory stores no activity, so reuse across calls depends on
   * the provider's scope.
   */
  private final javax.inject.Provider<SetNotificationActivity> provider;

  public SetNotificationFactory(javax.inject.Provider<SetNotificationActivity> provider) {
    this.provider = provider;
  }

  @Override
  public AppBaseActivity get() {
    return provide();
  }

  public AppBaseActivity provide() {
    return provideFromProvider(provider);
  }

  public static AppBaseActivity provideFromProvider(javax.inject.Provider<SetNotificationActivity> provider) {
    return bindActivity(provider.get());
  }

  public static SetNotificationFactory create(javax.inject.Provider<SetNotificationActivity> provider) {
    return new SetNotificationFactory(provider);
  }

  public static AppBaseActivity bindActivity(SetNotificationActivity activity) {
    // Since the module returns its argument unchanged, a null from the provider is turned into
    // NullPointerException with this message here.
    return dagger.internal.Preconditions.checkNotNull(SetNotificationModule.bindActivity(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
