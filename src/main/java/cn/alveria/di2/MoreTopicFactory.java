/*
 * Adapts a MoreTopicActivity provider into an AppBaseActivity factory: get fetches the activity,
 * and the module method returns it as the base type. A null check guards the result.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.post.view.MoreTopicActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MoreTopicFactory implements Factory<AppBaseActivity> {
  /**
   * Set once by the constructor or create and read on every get.
   */
  private final Provider<MoreTopicActivity> activityProvider;

  public MoreTopicFactory(Provider<MoreTopicActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return getFromProvider(activityProvider);
  }

  public static AppBaseActivity getFromProvider(
      Provider<MoreTopicActivity> activityProvider) {
    return provideMoreTopicActivity(activityProvider.get());
  }

  public static MoreTopicFactory create(
      Provider<MoreTopicActivity> activityProvider) {
    return new MoreTopicFactory(activityProvider);
  }

  public static AppBaseActivity provideMoreTopicActivity(MoreTopicActivity activity) {
    // Raises NullPointerException with this message when the activity is null.
    return checkNotNull(
        MoreTopicModule.provideMoreTopicActivity(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
