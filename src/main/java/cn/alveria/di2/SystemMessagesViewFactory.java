/*
 * Supplies the SystemMessagesActivity wherever an AppBaseActivity is requested. Each get() call
 * obtains the activity from the stored provider and sends it through
 * SystemMessagesModule.provideView, which hands back that same object.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.message.view.SystemMessagesActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SystemMessagesViewFactory implements Factory<AppBaseActivity> {
  private final Provider<SystemMessagesActivity> activityProvider;

  public SystemMessagesViewFactory(Provider<SystemMessagesActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideView(activityProvider);
  }

  public static AppBaseActivity provideView(Provider<SystemMessagesActivity> activityProvider) {
    return provideView(activityProvider.get());
  }

  public static SystemMessagesViewFactory create(Provider<SystemMessagesActivity> activityProvider) {
    return new SystemMessagesViewFactory(activityProvider);
  }

  /**
   * The module does not convert or replace its argument, so checkNotNull throws a
   * NullPointerException only when the incoming view is null.
   */
  public static AppBaseActivity provideView(SystemMessagesActivity view) {
    return checkNotNull(
        SystemMessagesModule.provideView(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
