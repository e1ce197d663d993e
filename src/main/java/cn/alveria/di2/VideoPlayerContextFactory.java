/*
 * Exposes the VideoPlayerActivity as an AppBaseActivity. Each get() resolves the activity from its
 * Provider and returns it via VideoPlayerModule.provideContext, which returns its argument as is.
 */
package cn.alveria.di2;

import cn.alveria.business.videoplayer.VideoPlayerActivity;
import cn.alveria.module.base.AppBaseActivity;

public final class VideoPlayerContextFactory implements dagger.internal.Factory<AppBaseActivity> {
  /**
   * Held for the factory's lifetime and queried on each get().
   */
  private final javax.inject.Provider<VideoPlayerActivity> activityProvider;

  public VideoPlayerContextFactory(javax.inject.Provider<VideoPlayerActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideContext(activityProvider);
  }

  /**
   * Static variant taking only the Provider; it resolves once per invocation.
   */
  public static AppBaseActivity provideContext(javax.inject.Provider<VideoPlayerActivity> activityProvider) {
    return provideContext(activityProvider.get());
  }

  public static VideoPlayerContextFactory create(javax.inject.Provider<VideoPlayerActivity> activityProvider) {
    return new VideoPlayerContextFactory(activityProvider);
  }

  /**
   * A null activity makes checkNotNull throw NullPointerException.
   */
  public static AppBaseActivity provideContext(VideoPlayerActivity context) {
    return dagger.internal.Preconditions.checkNotNull(VideoPlayerModule.provideContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
