/*
 * Resolves the AppBaseActivity binding to a PhotoWallActivity: get reads the activity from the
 * provider and returns it through PhotoWallModule after a null check.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.postlist.PhotoWallActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PhotoWallFactory implements Factory<AppBaseActivity> {
  /**
   * Read once per get; the factory holds no instance between calls.
   */
  private final Provider<PhotoWallActivity> activityProvider;

  public PhotoWallFactory(Provider<PhotoWallActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    // Gives the same result as calling getFromProvider with this provider.
    return getFromProvider(activityProvider);
  }

  public static AppBaseActivity getFromProvider(
      Provider<PhotoWallActivity> activityProvider) {
    return providePhotoWallActivity(activityProvider.get());
  }

  public static PhotoWallFactory create(
      Provider<PhotoWallActivity> activityProvider) {
    return new PhotoWallFactory(activityProvider);
  }

  public static AppBaseActivity providePhotoWallActivity(PhotoWallActivity activity) {
    // Throws NullPointerException with this message if the activity is null.
    return checkNotNull(
        PhotoWallModule.providePhotoWallActivity(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
