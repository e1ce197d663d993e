/*
 * Supplies a LoggerProvider through one shared factory instance. get goes through provideLogger,
 * providePlainLogger and createLogger to LogModule.provideLogger, and the result is checked for
 * null. get returns Object because the factory interface is used as a raw type.
 */
package cn.alveria.injection;

import cn.alveria.util.log.LoggerProvider;

public final class LogFactory implements dagger.internal.Factory {

  private static final LogFactory INSTANCE = new LogFactory();

  @Override
  public Object get() {
    return provideLogger();
  }

  public cn.alveria.util.log.LoggerProvider provideLogger() {
    return providePlainLogger();
  }

  public static cn.alveria.util.log.LoggerProvider providePlainLogger() {
    return createLogger();
  }

  public static LogFactory create() {
    return INSTANCE;
  }

  public static LoggerProvider createLogger() {
    return dagger.internal.Preconditions.checkNotNull(
                    LogModule.provideLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
