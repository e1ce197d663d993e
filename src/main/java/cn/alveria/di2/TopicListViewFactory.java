/*
 * Makes the TopicListActivity available as an AppBaseActivity. On every get() call, the activity
 * is obtained from the stored provider and routed through TopicListModule.provideView, which
 * returns it unchanged.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.post.view.TopicListActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TopicListViewFactory implements Factory<AppBaseActivity> {
  private final Provider<TopicListActivity> activityProvider;

  public TopicListViewFactory(Provider<TopicListActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideView(activityProvider);
  }

  public static AppBaseActivity provideView(Provider<TopicListActivity> activityProvider) {
    return provideView(activityProvider.get());
  }

  public static TopicListViewFactory create(Provider<TopicListActivity> activityProvider) {
    return new TopicListViewFactory(activityProvider);
  }

  /**
   * Since the module returns its argument directly, checkNotNull throws only when the activity
   * given here is null.
   */
  public static AppBaseActivity provideView(TopicListActivity activity) {
    return checkNotNull(
        TopicListModule.provideView(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
