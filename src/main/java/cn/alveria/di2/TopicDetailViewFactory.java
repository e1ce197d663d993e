/*
 * Provides the TopicDetailActivity as an AppBaseActivity. Each get() call draws the activity from
 * the stored provider and passes it through TopicDetailModule.provideView, which returns the same
 * instance.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.post.view.TopicDetailActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TopicDetailViewFactory implements Factory<AppBaseActivity> {
  private final Provider<TopicDetailActivity> activityProvider;

  public TopicDetailViewFactory(Provider<TopicDetailActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideView(activityProvider);
  }

  public static AppBaseActivity provideView(Provider<TopicDetailActivity> activityProvider) {
    return provideView(activityProvider.get());
  }

  public static TopicDetailViewFactory create(Provider<TopicDetailActivity> activityProvider) {
    return new TopicDetailViewFactory(activityProvider);
  }

  /**
   * TopicDetailModule.provideView returns its argument as is, so the not-null check rejects only a
   * null activity passed in here.
   */
  public static AppBaseActivity provideView(TopicDetailActivity activity) {
    return checkNotNull(
        TopicDetailModule.provideView(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
