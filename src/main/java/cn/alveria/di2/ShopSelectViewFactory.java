/*
 * Hands out the ShopSelectActivity as an AppBaseActivity. On each call, get() obtains the activity
 * from the stored provider and sends it through ShopSelectModule.provideView, which returns it
 * unchanged.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.ShopSelectActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShopSelectViewFactory implements Factory<AppBaseActivity> {
  private final Provider<ShopSelectActivity> activityProvider;

  public ShopSelectViewFactory(Provider<ShopSelectActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideView(activityProvider);
  }

  public static AppBaseActivity provideView(Provider<ShopSelectActivity> activityProvider) {
    return provideView(activityProvider.get());
  }

  public static ShopSelectViewFactory create(Provider<ShopSelectActivity> activityProvider) {
    return new ShopSelectViewFactory(activityProvider);
  }

  /**
   * The module returns its argument as is, so this null check fails only when the activity passed
   * in is itself null.
   */
  public static AppBaseActivity provideView(ShopSelectActivity activity) {
    return checkNotNull(
        ShopSelectModule.provideView(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
