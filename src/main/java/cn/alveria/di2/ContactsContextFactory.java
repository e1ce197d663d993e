/*
 * Turns a ContactsActivity Provider into an AppBaseActivity factory. get() resolves the activity,
 * routes it through ContactsModule.provideContext and returns that same instance, and it resolves
 * the activity again on every call.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.mine.ContactsActivity;

public final class ContactsContextFactory implements dagger.internal.Factory<AppBaseActivity> {
  private final javax.inject.Provider<ContactsActivity> activityProvider;

  public ContactsContextFactory(javax.inject.Provider<ContactsActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideContext(activityProvider);
  }

  /**
   * Static entry for callers that hold only the Provider; it calls get() exactly once per
   * invocation.
   */
  public static AppBaseActivity provideContext(javax.inject.Provider<ContactsActivity> activityProvider) {
    return provideContext(activityProvider.get());
  }

  public static ContactsContextFactory create(javax.inject.Provider<ContactsActivity> activityProvider) {
    return new ContactsContextFactory(activityProvider);
  }

  /**
   * Throws NullPointerException if the resolved activity is null.
   */
  public static AppBaseActivity provideContext(ContactsActivity context) {
    return dagger.internal.Preconditions.checkNotNull(ContactsModule.provideContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
