/*
 * Exposes the GroupChatActivity as an AppBaseActivity. get() resolves the activity through its
 * Provider on every call and returns it via GroupChatModule.provideContext, which passes it
 * through unchanged.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.chat.GroupChatActivity;

public final class GroupChatContextFactory implements dagger.internal.Factory<AppBaseActivity> {
  /**
   * This is the only state. Building the factory never calls get() on it, so the activity is not
   * resolved at construction time.
   */
  private final javax.inject.Provider<GroupChatActivity> activityProvider;

  public GroupChatContextFactory(javax.inject.Provider<GroupChatActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideContext(activityProvider);
  }

  public static AppBaseActivity provideContext(javax.inject.Provider<GroupChatActivity> activityProvider) {
    return provideContext(activityProvider.get());
  }

  public static GroupChatContextFactory create(javax.inject.Provider<GroupChatActivity> activityProvider) {
    return new GroupChatContextFactory(activityProvider);
  }

  /**
   * A null activity triggers NullPointerException here.
   */
  public static AppBaseActivity provideContext(GroupChatActivity context) {
    return dagger.internal.Preconditions.checkNotNull(GroupChatModule.provideContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
