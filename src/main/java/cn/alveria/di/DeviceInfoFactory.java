/*
 * Supplies ForegroundState by reading an AppForegroundMonitor from the injected provider and
 * passing it to AppModule.provideForegroundState, which must not return null. It is the middle
 * step of a chain in this package: AppContextFactory turns an Application into the monitor, and
 * ContextLoaderFactory and ServiceFactory take the resulting ForegroundState.
 */
package cn.alveria.di;

import cn.alveria.util.lifecycle.AppForegroundMonitor;
import cn.alveria.util.lifecycle.ForegroundState;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeviceInfoFactory implements Factory<ForegroundState> {
  /**
   * Yields the AppForegroundMonitor, not a context, whatever the field name suggests.
   */
  private final Provider<AppForegroundMonitor> appContextProvider;

  public DeviceInfoFactory(Provider<AppForegroundMonitor> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ForegroundState get() {
    return provideInstance(appContextProvider);
  }

  public static ForegroundState provideInstance(
      Provider<AppForegroundMonitor> appContextProvider) {
    return provideForegroundState(appContextProvider.get());
  }

  public static DeviceInfoFactory create(
      Provider<AppForegroundMonitor> appContextProvider) {
    return new DeviceInfoFactory(appContextProvider);
  }

  public static ForegroundState provideForegroundState(AppForegroundMonitor foregroundMonitor) {
    return Preconditions.checkNotNull(AppModule.provideForegroundState(foregroundMonitor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
