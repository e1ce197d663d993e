/*
 * Supplies MyOrderActivity wherever AppBaseActivity is injected: get pulls the activity from the
 * provider and returns it through the module's identity method. It refuses a null value.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.mine.view.MyOrderActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MyOrderFactory implements Factory<AppBaseActivity> {
  /**
   * Asked on each get; the factory keeps no copy of what it returned.
   */
  private final Provider<MyOrderActivity> activityProvider;

  public MyOrderFactory(Provider<MyOrderActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return getFromProvider(activityProvider);
  }

  public static AppBaseActivity getFromProvider(
      Provider<MyOrderActivity> activityProvider) {
    return provideMyOrderActivity(activityProvider.get());
  }

  public static MyOrderFactory create(
      Provider<MyOrderActivity> activityProvider) {
    return new MyOrderFactory(activityProvider);
  }

  public static AppBaseActivity provideMyOrderActivity(MyOrderActivity activity) {
    // Throws NullPointerException with this message when the provider gave null.
    return checkNotNull(
        MyOrderModule.provideMyOrderActivity(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
