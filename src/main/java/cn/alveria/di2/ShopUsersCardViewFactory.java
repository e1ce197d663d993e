/*
 * Provides the ShopUsersCardActivity wherever an AppBaseActivity is needed. Each get() call
 * fetches the activity from the provider and passes it through ShopUsersCardModule.provideView,
 * which returns the same instance.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.users.ShopUsersCardActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShopUsersCardViewFactory implements Factory<AppBaseActivity> {
  private final Provider<ShopUsersCardActivity> activityProvider;

  public ShopUsersCardViewFactory(Provider<ShopUsersCardActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideView(activityProvider);
  }

  public static AppBaseActivity provideView(Provider<ShopUsersCardActivity> activityProvider) {
    return provideView(activityProvider.get());
  }

  public static ShopUsersCardViewFactory create(Provider<ShopUsersCardActivity> activityProvider) {
    return new ShopUsersCardViewFactory(activityProvider);
  }

  /**
   * ShopUsersCardModule.provideView returns its argument directly, so the NullPointerException
   * here fires only if the incoming view is null.
   */
  public static AppBaseActivity provideView(ShopUsersCardActivity view) {
    return checkNotNull(
        ShopUsersCardModule.provideView(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
