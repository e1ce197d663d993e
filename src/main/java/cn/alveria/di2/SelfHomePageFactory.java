/*
 * Dagger factory for AppBaseActivity. get() takes a SelfHomePageActivity from the provider and
 * returns it through SelfHomePageModule.bindActivity, which returns that same instance.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.user.view.SelfHomePageActivity;

public final class SelfHomePageFactory implements dagger.internal.Factory<AppBaseActivity> {
  /**
   * Read on every get() with nothing cached here. Whether the same activity is returned each time
   * depends on the provider's scope.
   */
  private final javax.inject.Provider<SelfHomePageActivity> provider;

  public SelfHomePageFactory(javax.inject.Provider<SelfHomePageActivity> provider) {
    this.provider = provider;
  }

  @Override
  public AppBaseActivity get() {
    return provide();
  }

  public AppBaseActivity provide() {
    return provideFromProvider(provider);
  }

  public static AppBaseActivity provideFromProvider(javax.inject.Provider<SelfHomePageActivity> provider) {
    return bindActivity(provider.get());
  }

  public static SelfHomePageFactory create(javax.inject.Provider<SelfHomePageActivity> provider) {
    return new SelfHomePageFactory(provider);
  }

  public static AppBaseActivity bindActivity(SelfHomePageActivity activity) {
    // A null from the provider comes back unchanged from the module, so checkNotNull throws
    // NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(SelfHomePageModule.bindActivity(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
