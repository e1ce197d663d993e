/*
 * Supplies ToastHelper instances from a Context and a ForegroundState. get() reads one of each
 * from the injected providers and passes them to AppModule.provideToastHelper, which must not
 * return null. No result is cached, so each get() queries both providers again.
 */
package cn.alveria.di;

import android.content.Context;

import cn.alveria.util.ToastHelper;
import cn.alveria.util.lifecycle.ForegroundState;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextLoaderFactory implements Factory<ToastHelper> {
  private final Provider<Context> contextProvider;

  /**
   * Yields the ForegroundState that the module receives as its second argument.
   */
  private final Provider<ForegroundState> deviceInfoProvider;

  public ContextLoaderFactory(
      Provider<Context> contextProvider, Provider<ForegroundState> deviceInfoProvider) {
    this.contextProvider = contextProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public ToastHelper get() {
    return provideInstance(contextProvider, deviceInfoProvider);
  }

  public static ToastHelper provideInstance(
      Provider<Context> contextProvider, Provider<ForegroundState> deviceInfoProvider) {
    // Java evaluates arguments left to right, so the Context provider is queried before the
    // ForegroundState provider.
    return provideToastHelper(contextProvider.get(), deviceInfoProvider.get());
  }

  public static ContextLoaderFactory create(
      Provider<Context> contextProvider, Provider<ForegroundState> deviceInfoProvider) {
    return new ContextLoaderFactory(contextProvider, deviceInfoProvider);
  }

  public static ToastHelper provideToastHelper(Context context, ForegroundState foregroundState) {
    return Preconditions.checkNotNull(AppModule.provideToastHelper(context, foregroundState), "Cannot return null from a non-@Nullable @Provides method");
  }
}
