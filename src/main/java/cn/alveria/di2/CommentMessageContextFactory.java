/*
 * Exposes the CommentMessageActivity as an AppBaseActivity dependency. Each get() asks the
 * Provider for the activity again, hands it to CommentMessageModule.provideContext and returns the
 * same object. No result is kept between calls.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.message.comment.CommentMessageActivity;

public final class CommentMessageContextFactory implements dagger.internal.Factory<AppBaseActivity> {
  private final javax.inject.Provider<CommentMessageActivity> activityProvider;

  public CommentMessageContextFactory(javax.inject.Provider<CommentMessageActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideContext(activityProvider);
  }

  public static AppBaseActivity provideContext(javax.inject.Provider<CommentMessageActivity> activityProvider) {
    return provideContext(activityProvider.get());
  }

  public static CommentMessageContextFactory create(javax.inject.Provider<CommentMessageActivity> activityProvider) {
    return new CommentMessageContextFactory(activityProvider);
  }

  /**
   * A null activity passes through the module unchanged, so checkNotNull turns it into a
   * NullPointerException carrying the message below.
   */
  public static AppBaseActivity provideContext(CommentMessageActivity context) {
    return dagger.internal.Preconditions.checkNotNull(CommentMessageModule.provideContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
