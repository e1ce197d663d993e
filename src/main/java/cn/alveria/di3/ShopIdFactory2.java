/*
 * Supplies the shop id for the post list. get() takes a Fragment from the provider and reads
 * "SHOP_ID" through PostListModule.providePostListShopId. A null id is rejected. Nothing is
 * cached, so each call reads the arguments again.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;
import dagger.internal.Preconditions;

public final class ShopIdFactory2 implements dagger.internal.Factory<String> {
  /**
   * Queried on every get().
   */
  private final javax.inject.Provider<Fragment> sourceProvider;

  public ShopIdFactory2(javax.inject.Provider<Fragment> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public String get() {
    return provideShopId();
  }

  public String provideShopId() {
    return provideShopIdFromProvider(sourceProvider);
  }

  public static String provideShopIdFromProvider(javax.inject.Provider<Fragment> sourceProvider) {
    return provideShopIdFromFragment(sourceProvider.get());
  }

  public static ShopIdFactory2 create(javax.inject.Provider<Fragment> sourceProvider) {
    return new ShopIdFactory2(sourceProvider);
  }

  public static String provideShopIdFromFragment(Fragment source) {
    // A missing "SHOP_ID" argument makes this throw NullPointerException with the message below.
    return Preconditions.checkNotNull(
        PostListModule.providePostListShopId(source),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
