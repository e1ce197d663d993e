/*
 * Supplies the shop id for post detail. get() takes a Fragment from the provider and reads
 * "SHOP_ID" through PostDetailModule2.providePostDetailShopId. A null id is rejected. The id is
 * read afresh on each call.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;
import dagger.internal.Preconditions;

public final class ShopIdDetailFactory implements dagger.internal.Factory<String> {
  /**
   * Queried once per get(). No id is cached here.
   */
  private final javax.inject.Provider<Fragment> sourceProvider;

  public ShopIdDetailFactory(javax.inject.Provider<Fragment> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public String get() {
    return provideDetailShopId();
  }

  public String provideDetailShopId() {
    return provideDetailShopIdFromProvider(sourceProvider);
  }

  public static String provideDetailShopIdFromProvider(javax.inject.Provider<Fragment> sourceProvider) {
    return provideDetailShopIdFromFragment(sourceProvider.get());
  }

  public static ShopIdDetailFactory create(javax.inject.Provider<Fragment> sourceProvider) {
    return new ShopIdDetailFactory(sourceProvider);
  }

  public static String provideDetailShopIdFromFragment(Fragment source) {
    // A missing "SHOP_ID" argument makes this throw NullPointerException with the message below,
    // and a fragment with no arguments bundle already throws inside the module.
    return Preconditions.checkNotNull(
        PostDetailModule2.providePostDetailShopId(source),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
