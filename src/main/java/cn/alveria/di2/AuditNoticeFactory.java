/*
 * Provides an AuditNoticeActivity as the AppBaseActivity binding: get asks the held provider for
 * the activity and routes it through the module's provides method, which returns that same object.
 * A null result is rejected.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.settings.AuditNoticeActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuditNoticeFactory implements Factory<AppBaseActivity> {
  /**
   * Queried anew on every get, since this factory holds no cached result.
   */
  private final Provider<AuditNoticeActivity> activityProvider;

  public AuditNoticeFactory(Provider<AuditNoticeActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return getFromProvider(activityProvider);
  }

  public static AppBaseActivity getFromProvider(
      Provider<AuditNoticeActivity> activityProvider) {
    return provideAuditNoticeActivity(activityProvider.get());
  }

  public static AuditNoticeFactory create(
      Provider<AuditNoticeActivity> activityProvider) {
    return new AuditNoticeFactory(activityProvider);
  }

  public static AppBaseActivity provideAuditNoticeActivity(AuditNoticeActivity activity) {
    // Throws NullPointerException with the message below when the activity handed in was null.
    return checkNotNull(
        AuditNoticeModule.provideAuditNoticeActivity(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
