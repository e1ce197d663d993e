/*
 * Resolves AppBaseActivity to a MyCollectionActivity: get reads the activity from the held
 * provider and passes it through the module binding, which returns it unchanged. It throws if the
 * result is null.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.mine.MyCollectionActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MyCollectionFactory implements Factory<AppBaseActivity> {
  /**
   * The only state of the factory; each get asks it again rather than reusing an earlier instance.
   */
  private final Provider<MyCollectionActivity> activityProvider;

  public MyCollectionFactory(Provider<MyCollectionActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return getFromProvider(activityProvider);
  }

  public static AppBaseActivity getFromProvider(
      Provider<MyCollectionActivity> activityProvider) {
    return provideMyCollectionActivity(activityProvider.get());
  }

  public static MyCollectionFactory create(
      Provider<MyCollectionActivity> activityProvider) {
    return new MyCollectionFactory(activityProvider);
  }

  public static AppBaseActivity provideMyCollectionActivity(MyCollectionActivity activity) {
    // Throws NullPointerException with this message if the activity is null.
    return checkNotNull(
        MyCollectionModule.provideMyCollectionActivity(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
