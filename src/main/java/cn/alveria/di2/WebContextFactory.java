/*
 * Supplies the WebActivity as an AppBaseActivity, which is the type WebModule.provideFileChooser
 * takes. get() resolves the activity from its Provider each time and returns it unchanged through
 * WebModule.provideContext.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.web.view.WebActivity;

public final class WebContextFactory implements dagger.internal.Factory<AppBaseActivity> {
  private final javax.inject.Provider<WebActivity> activityProvider;

  public WebContextFactory(javax.inject.Provider<WebActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideContext(activityProvider);
  }

  public static AppBaseActivity provideContext(javax.inject.Provider<WebActivity> activityProvider) {
    return provideContext(activityProvider.get());
  }

  public static WebContextFactory create(javax.inject.Provider<WebActivity> activityProvider) {
    return new WebContextFactory(activityProvider);
  }

  /**
   * checkNotNull throws NullPointerException if the activity is null, because the module passes it
   * straight through.
   */
  public static AppBaseActivity provideContext(WebActivity context) {
    return dagger.internal.Preconditions.checkNotNull(WebModule.provideContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
