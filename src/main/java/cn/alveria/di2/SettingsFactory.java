/*
 * Dagger factory for AppBaseActivity. get() fetches the SettingsActivity from the provider and
 * returns it via SettingsModule.bindActivity, which returns the same instance.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.settings.SettingsActivity;

public final class SettingsFactory implements dagger.internal.Factory<AppBaseActivity> {
  /**
   * Fetched on every get(). Nothing is cached here, so reuse depends on the provider.
   */
  private final javax.inject.Provider<SettingsActivity> provider;

  public SettingsFactory(javax.inject.Provider<SettingsActivity> provider) {
    this.provider = provider;
  }

  @Override
  public AppBaseActivity get() {
    return provide();
  }

  public AppBaseActivity provide() {
    return provideFromProvider(provider);
  }

  public static AppBaseActivity provideFromProvider(javax.inject.Provider<SettingsActivity> provider) {
    return bindActivity(provider.get());
  }

  public static SettingsFactory create(javax.inject.Provider<SettingsActivity> provider) {
    return new SettingsFactory(provider);
  }

  public static AppBaseActivity bindActivity(SettingsActivity activity) {
    // A null activity passes through the module unchanged and is rejected here with
    // NullPointerException and this message.
    return dagger.internal.Preconditions.checkNotNull(SettingsModule.bindActivity(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
