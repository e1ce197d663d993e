/*
 * Supplies a Logger derived from a LoggerProvider. get() takes the LoggerProvider from the
 * injected provider and passes it to AppModule.provideLogger, throwing NullPointerException on a
 * null result. The same LoggerProvider type also feeds ImageLoaderFactory2, and neither factory
 * caches what it returns.
 */
package cn.alveria.di;

import cn.alveria.util.log.Logger;
import cn.alveria.util.log.LoggerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoggerFactory implements Factory<Logger> {
  private final Provider<LoggerProvider> configProvider;

  public LoggerFactory(Provider<LoggerProvider> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public Logger get() {
    return provideInstance(configProvider);
  }

  public static Logger provideInstance(Provider<LoggerProvider> configProvider) {
    return provideLogger(configProvider.get());
  }

  public static LoggerFactory create(Provider<LoggerProvider> configProvider) {
    return new LoggerFactory(configProvider);
  }

  public static Logger provideLogger(LoggerProvider loggerProvider) {
    return Preconditions.checkNotNull(AppModule.provideLogger(loggerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
