/*
 * Resolves the AppBaseActivity binding to an ImagePreviewActivity: get pulls the activity from the
 * stored provider and passes it through the module method, which returns it unchanged. It fails
 * fast on null.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.post.view.ImagePreviewActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImagePreviewFactory implements Factory<AppBaseActivity> {
  /**
   * Read once per get call; each call receives whatever this provider yields at that moment.
   */
  private final Provider<ImagePreviewActivity> activityProvider;

  public ImagePreviewFactory(Provider<ImagePreviewActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return getFromProvider(activityProvider);
  }

  public static AppBaseActivity getFromProvider(
      Provider<ImagePreviewActivity> activityProvider) {
    return provideImagePreviewActivity(activityProvider.get());
  }

  public static ImagePreviewFactory create(
      Provider<ImagePreviewActivity> activityProvider) {
    return new ImagePreviewFactory(activityProvider);
  }

  public static AppBaseActivity provideImagePreviewActivity(ImagePreviewActivity activity) {
    // A null activity surfaces here as a NullPointerException carrying this message rather than
    // later in a dependent.
    return checkNotNull(
        ImagePreviewModule.provideImagePreviewActivity(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
