/*
 * Supplies the CreateSiteActivity wherever an AppBaseActivity is needed. get() takes the activity
 * from its Provider, runs it through CreateSiteModule.provideContext and returns it, and it
 * repeats both steps on each call.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.CreateSiteActivity;

public final class CreateSiteContextFactory implements dagger.internal.Factory<AppBaseActivity> {
  private final javax.inject.Provider<CreateSiteActivity> activityProvider;

  /**
   * create() is the static route to this constructor. Both only store the Provider and resolve
   * nothing yet.
   */
  public CreateSiteContextFactory(javax.inject.Provider<CreateSiteActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideContext(activityProvider);
  }

  public static AppBaseActivity provideContext(javax.inject.Provider<CreateSiteActivity> activityProvider) {
    return provideContext(activityProvider.get());
  }

  public static CreateSiteContextFactory create(javax.inject.Provider<CreateSiteActivity> activityProvider) {
    return new CreateSiteContextFactory(activityProvider);
  }

  /**
   * A null result ends in a NullPointerException.
   */
  public static AppBaseActivity provideContext(CreateSiteActivity context) {
    return dagger.internal.Preconditions.checkNotNull(CreateSiteModule.provideContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
