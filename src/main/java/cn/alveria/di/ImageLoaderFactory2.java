/*
 * Supplies Notifier instances from a Context and a LoggerProvider. get() pulls one of each from
 * the injected providers and passes them, in that order, to AppModule.provideNotifier, rejecting a
 * null result. Each get() repeats the provider lookups and the module call, since this class keeps
 * no result.
 */
package cn.alveria.di;

import android.content.Context;

import cn.alveria.util.Notifier;
import cn.alveria.util.log.LoggerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ImageLoaderFactory2 implements Factory<Notifier> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the LoggerProvider that the module receives as its second argument.
   */
  private final Provider<LoggerProvider> loggerProvider;

  public ImageLoaderFactory2(
      Provider<Context> contextProvider, Provider<LoggerProvider> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public Notifier get() {
    return provideInstance(contextProvider, loggerProvider);
  }

  public static Notifier provideInstance(
      Provider<Context> contextProvider, Provider<LoggerProvider> loggerProvider) {
    return provideNotifier(contextProvider.get(), loggerProvider.get());
  }

  public static ImageLoaderFactory2 create(
      Provider<Context> contextProvider, Provider<LoggerProvider> loggerProvider) {
    return new ImageLoaderFactory2(contextProvider, loggerProvider);
  }

  public static Notifier provideNotifier(Context context, LoggerProvider logger) {
    return Preconditions.checkNotNull(AppModule.provideNotifier(context, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
