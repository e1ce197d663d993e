/*
 * Turns a provider of IssuePostActivity into a provider of AppBaseActivity: get and
 * getFromProvider fetch the activity, and the module method returns it as is. The null check stops
 * a null from escaping.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.issuepost.IssuePostActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class IssuePostFactory implements Factory<AppBaseActivity> {
  /**
   * The factory's only state, set once in the constructor; create is the static route to the same
   * constructor.
   */
  private final Provider<IssuePostActivity> activityProvider;

  public IssuePostFactory(Provider<IssuePostActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return getFromProvider(activityProvider);
  }

  public static AppBaseActivity getFromProvider(
      Provider<IssuePostActivity> activityProvider) {
    return provideIssuePostActivity(activityProvider.get());
  }

  public static IssuePostFactory create(
      Provider<IssuePostActivity> activityProvider) {
    return new IssuePostFactory(activityProvider);
  }

  public static AppBaseActivity provideIssuePostActivity(IssuePostActivity activity) {
    // Throws NullPointerException with this message when the activity is null.
    return checkNotNull(
        IssuePostModule.provideIssuePostActivity(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
