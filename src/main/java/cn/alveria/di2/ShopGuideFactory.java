/*
 * Dagger factory for AppBaseActivity. get() obtains the ShopGuideActivity from the provider and
 * returns it through ShopGuideModule.bindActivity, which returns the same instance.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.view.ShopGuideActivity;

public final class ShopGuideFactory implements dagger.internal.Factory<AppBaseActivity> {
  /**
   * Obtained on every get(). Nothing is kept here, so reuse depends on the provider.
   */
  private final javax.inject.Provider<ShopGuideActivity> provider;

  public ShopGuideFactory(javax.inject.Provider<ShopGuideActivity> provider) {
    this.provider = provider;
  }

  @Override
  public AppBaseActivity get() {
    return provide();
  }

  public AppBaseActivity provide() {
    return provideFromProvider(provider);
  }

  public static AppBaseActivity provideFromProvider(javax.inject.Provider<ShopGuideActivity> provider) {
    return bindActivity(provider.get());
  }

  public static ShopGuideFactory create(javax.inject.Provider<ShopGuideActivity> provider) {
    return new ShopGuideFactory(provider);
  }

  public static AppBaseActivity bindActivity(ShopGuideActivity activity) {
    // A null activity passes through the module unchanged and is rejected here with
    // NullPointerException and this message.
    return dagger.internal.Preconditions.checkNotNull(ShopGuideModule.bindActivity(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
