/*
 * Dagger factory for AppBaseActivity. get() takes the SelectSiteActivity from the provider and
 * returns it through SelectSiteModule.bindActivity, which returns the same instance.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.post.view.SelectSiteActivity;

public final class SelectSiteFactory implements dagger.internal.Factory<AppBaseActivity> {
  /**
   * Read on every get(). Nothing is cached here, so reuse depends on the provider.
   */
  private final javax.inject.Provider<SelectSiteActivity> provider;

  public SelectSiteFactory(javax.inject.Provider<SelectSiteActivity> provider) {
    this.provider = provider;
  }

  @Override
  public AppBaseActivity get() {
    return provide();
  }

  public AppBaseActivity provide() {
    return provideFromProvider(provider);
  }

  public static AppBaseActivity provideFromProvider(javax.inject.Provider<SelectSiteActivity> provider) {
    return bindActivity(provider.get());
  }

  public static SelectSiteFactory create(javax.inject.Provider<SelectSiteActivity> provider) {
    return new SelectSiteFactory(provider);
  }

  public static AppBaseActivity bindActivity(SelectSiteActivity activity) {
    // A null activity passes through the module unchanged and is rejected here with
    // NullPointerException and this message.
    return dagger.internal.Preconditions.checkNotNull(SelectSiteModule.bindActivity(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
