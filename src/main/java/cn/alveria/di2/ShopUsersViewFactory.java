/*
 * Supplies the ShopUsersActivity as an AppBaseActivity. On every get() call, the activity is taken
 * from the provider and passed to ShopUsersModule.provideView, which returns that same object.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.users.ShopUsersActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShopUsersViewFactory implements Factory<AppBaseActivity> {
  private final Provider<ShopUsersActivity> activityProvider;

  public ShopUsersViewFactory(Provider<ShopUsersActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideView(activityProvider);
  }

  public static AppBaseActivity provideView(Provider<ShopUsersActivity> activityProvider) {
    return provideView(activityProvider.get());
  }

  public static ShopUsersViewFactory create(Provider<ShopUsersActivity> activityProvider) {
    return new ShopUsersViewFactory(activityProvider);
  }

  /**
   * The module performs no conversion, so this check throws only when the given view is null.
   */
  public static AppBaseActivity provideView(ShopUsersActivity view) {
    return checkNotNull(
        ShopUsersModule.provideView(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
