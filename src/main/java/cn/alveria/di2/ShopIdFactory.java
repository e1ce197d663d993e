/*
 * Supplies the shop ID String by resolving the Activity from its Provider and reading the ID
 * through GroupChatModule.provideShopId. That method looks up "SHOP_ID" in the router parameters
 * with "" as the fallback.
 */
package cn.alveria.di2;

import android.app.Activity;

public final class ShopIdFactory implements dagger.internal.Factory<String> {
  private final javax.inject.Provider<Activity> activityProvider;

  public ShopIdFactory(javax.inject.Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public String get() {
    return provideShopId(activityProvider);
  }

  public static String provideShopId(javax.inject.Provider<Activity> activityProvider) {
    return provideShopId(activityProvider.get());
  }

  public static ShopIdFactory create(javax.inject.Provider<Activity> activityProvider) {
    return new ShopIdFactory(activityProvider);
  }

  /**
   * The check throws NullPointerException only if getString itself returns null.
   */
  public static String provideShopId(Activity activity) {
    return dagger.internal.Preconditions.checkNotNull(GroupChatModule.provideShopId(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
