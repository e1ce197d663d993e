/*
 * Dagger factory for AppBaseActivity. get() fetches the ShopAssistantActivity from the provider
 * and returns it through ShopAssistantModule.bindActivity, which gives back the same instance.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.message.shopassistant.ShopAssistantActivity;

public final class ShopAssistantFactory implements dagger.internal.Factory<AppBaseActivity> {
  /**
   * Fetched on every get() with no caching here. Whether one activity is shared depends on the
   * provider's scope.
   */
  private final javax.inject.Provider<ShopAssistantActivity> provider;

  public ShopAssistantFactory(javax.inject.Provider<ShopAssistantActivity> provider) {
    this.provider = provider;
  }

  @Override
  public AppBaseActivity get() {
    return provide();
  }

  public AppBaseActivity provide() {
    return provideFromProvider(provider);
  }

  public static AppBaseActivity provideFromProvider(javax.inject.Provider<ShopAssistantActivity> provider) {
    return bindActivity(provider.get());
  }

  public static ShopAssistantFactory create(javax.inject.Provider<ShopAssistantActivity> provider) {
    return new ShopAssistantFactory(provider);
  }

  public static AppBaseActivity bindActivity(ShopAssistantActivity activity) {
    // A null activity passes through the module unchanged, so checkNotNull throws
    // NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(ShopAssistantModule.bindActivity(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
