/*
 * Supplies AppForegroundMonitor instances to Dagger. It reads an Application from an injected
 * provider, passes it to AppModule.provideForegroundMonitor and rejects a null result. No instance
 * is cached here, so each get() call asks the provider again and makes a fresh module call.
 */
package cn.alveria.di;

import android.app.Application;

import cn.alveria.util.lifecycle.AppForegroundMonitor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppContextFactory implements Factory<AppForegroundMonitor> {
  /**
   * Queried once per get(), not at construction time.
   */
  private final Provider<Application> applicationProvider;

  public AppContextFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppForegroundMonitor get() {
    return provideInstance(applicationProvider);
  }

  public static AppForegroundMonitor provideInstance(Provider<Application> applicationProvider) {
    return provideForegroundMonitor(applicationProvider.get());
  }

  public static AppContextFactory create(
      Provider<Application> applicationProvider) {
    return new AppContextFactory(applicationProvider);
  }

  public static AppForegroundMonitor provideForegroundMonitor(Application application) {
    return Preconditions.checkNotNull(AppModule.provideForegroundMonitor(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
