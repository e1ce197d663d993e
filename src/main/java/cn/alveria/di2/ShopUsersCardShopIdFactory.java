/*
 * Supplies the shop id string for the users card screen. On each call, get() takes an Activity
 * from the provider and reads its router parameters through ShopUsersCardModule.provideShopId.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import android.app.Activity;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShopUsersCardShopIdFactory implements Factory<String> {
  private final Provider<Activity> activityProvider;

  public ShopUsersCardShopIdFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public String get() {
    return provideShopId(activityProvider);
  }

  public static String provideShopId(Provider<Activity> activityProvider) {
    return provideShopId(activityProvider.get());
  }

  public static ShopUsersCardShopIdFactory create(Provider<Activity> activityProvider) {
    return new ShopUsersCardShopIdFactory(activityProvider);
  }

  /**
   * Because the module falls back to an empty string, a missing id reaches callers as "" and
   * passes this check. Callers must test for emptiness, not null.
   */
  public static String provideShopId(Activity activity) {
    return checkNotNull(
        ShopUsersCardModule.provideShopId(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
