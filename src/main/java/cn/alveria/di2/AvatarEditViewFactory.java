/*
 * Makes the AvatarEditActivity available wherever an AppBaseActivity is requested. On each call,
 * get() asks the stored provider for the activity and passes it to AvatarEditModule.bindActivity.
 * A null result is rejected rather than returned.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.mine.AvatarEditActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AvatarEditViewFactory implements Factory<AppBaseActivity> {
  private final Provider<AvatarEditActivity> activityProvider;

  public AvatarEditViewFactory(Provider<AvatarEditActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideView(activityProvider);
  }

  public static AppBaseActivity provideView(Provider<AvatarEditActivity> activityProvider) {
    return provideView(activityProvider.get());
  }

  public static AvatarEditViewFactory create(Provider<AvatarEditActivity> activityProvider) {
    return new AvatarEditViewFactory(activityProvider);
  }

  /**
   * If bindActivity returns null, checkNotNull throws a NullPointerException carrying the given
   * message. This means get() and both provideView overloads never hand out null.
   */
  public static AppBaseActivity provideView(AvatarEditActivity activity) {
    return checkNotNull(
        AvatarEditModule.bindActivity(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
