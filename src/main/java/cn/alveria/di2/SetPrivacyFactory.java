/*
 * Dagger factory for AppBaseActivity. Each get() pulls the SetPrivacyActivity from the provider
 * and returns it via SetPrivacyModule.bindActivity, which hands back the same object.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.settings.SetPrivacyActivity;

public final class SetPrivacyFactory implements dagger.internal.Factory<AppBaseActivity> {
  /**
   * Pulled again on every get(). No activity is stored, so reuse depends on the provider.
   */
  private final javax.inject.Provider<SetPrivacyActivity> provider;

  public SetPrivacyFactory(javax.inject.Provider<SetPrivacyActivity> provider) {
    this.provider = provider;
  }

  @Override
  public AppBaseActivity get() {
    return provide();
  }

  public AppBaseActivity provide() {
    return provideFromProvider(provider);
  }

  public static AppBaseActivity provideFromProvider(javax.inject.Provider<SetPrivacyActivity> provider) {
    return bindActivity(provider.get());
  }

  public static SetPrivacyFactory create(javax.inject.Provider<SetPrivacyActivity> provider) {
    return new SetPrivacyFactory(provider);
  }

  public static AppBaseActivity bindActivity(SetPrivacyActivity activity) {
    // The module returns its argument unchanged, so a null from the provider fails here with
    // NullPointerException and this message.
    return dagger.internal.Preconditions.checkNotNull(SetPrivacyModule.bindActivity(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
