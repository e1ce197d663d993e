/*
 * Dagger factory for AppBaseActivity. get() fetches the SearchSiteActivity from the provider and
 * returns it through SearchSiteModule.bindActivity, which gives back the same instance.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.SearchSiteActivity;

public final class SearchSiteFactory implements dagger.internal.Factory<AppBaseActivity> {
  /**
   * Invoked on each get(). No result is kept here, so reuse depends on the provider.
   */
  private final javax.inject.Provider<SearchSiteActivity> provider;

  public SearchSiteFactory(javax.inject.Provider<SearchSiteActivity> provider) {
    this.provider = provider;
  }

  @Override
  public AppBaseActivity get() {
    return provide();
  }

  public AppBaseActivity provide() {
    return provideFromProvider(provider);
  }

  public static AppBaseActivity provideFromProvider(javax.inject.Provider<SearchSiteActivity> provider) {
    return bindActivity(provider.get());
  }

  public static SearchSiteFactory create(javax.inject.Provider<SearchSiteActivity> provider) {
    return new SearchSiteFactory(provider);
  }

  public static AppBaseActivity bindActivity(SearchSiteActivity activity) {
    // A null activity passes through the module unchanged and is rejected here with
    // NullPointerException and this message.
    return dagger.internal.Preconditions.checkNotNull(SearchSiteModule.bindActivity(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
