/*
 * Maps a MyQRCodeActivity provider onto the AppBaseActivity binding: get fetches the activity and
 * passes it through the module method, which returns it unchanged. A null fails with
 * NullPointerException.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.mine.view.MyQRCodeActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MyQRCodeFactory implements Factory<AppBaseActivity> {
  /**
   * Read on every get; no instance is remembered between calls.
   */
  private final Provider<MyQRCodeActivity> activityProvider;

  public MyQRCodeFactory(Provider<MyQRCodeActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return getFromProvider(activityProvider);
  }

  public static AppBaseActivity getFromProvider(
      Provider<MyQRCodeActivity> activityProvider) {
    return provideMyQRCodeActivity(activityProvider.get());
  }

  public static MyQRCodeFactory create(
      Provider<MyQRCodeActivity> activityProvider) {
    return new MyQRCodeFactory(activityProvider);
  }

  public static AppBaseActivity provideMyQRCodeActivity(MyQRCodeActivity activity) {
    // A null activity produces a NullPointerException with the message below.
    return checkNotNull(
        MyQRCodeModule.provideMyQRCodeActivity(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
