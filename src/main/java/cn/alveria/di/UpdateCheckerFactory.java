/*
 * Supplies the UpdateManager binding. get() resolves a Context and an AppRepository, and
 * proxyNewUpdateChecker passes them to AppModule2.newUpdateChecker and rejects a null result.
 */
package cn.alveria.di;

import android.content.Context;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.module.update.UpdateManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for the AppModule2.newUpdateChecker binding; each get() calls the module method again.
 */
public final class UpdateCheckerFactory implements Factory<UpdateManager> {
  private final Provider<Context> contextProvider;

  /**
   * Yields the AppRepository given to the module method as its second argument.
   */
  private final Provider<AppRepository> appApiProvider;

  public UpdateCheckerFactory(Provider<Context> contextProvider, Provider<AppRepository> appApiProvider) {
    this.contextProvider = contextProvider;
    this.appApiProvider = appApiProvider;
  }

  @Override
  public UpdateManager get() {
    return provideInstance(contextProvider, appApiProvider);
  }

  public static UpdateManager provideInstance(Provider<Context> contextProvider, Provider<AppRepository> appApiProvider) {
    // The Context is resolved first, then the repository, following Java's left-to-right argument
    // evaluation.
    return proxyNewUpdateChecker(contextProvider.get(), appApiProvider.get());
  }

  public static UpdateCheckerFactory create(Provider<Context> contextProvider, Provider<AppRepository> appApiProvider) {
    return new UpdateCheckerFactory(contextProvider, appApiProvider);
  }

  public static UpdateManager proxyNewUpdateChecker(Context context, AppRepository appApi) {
    // A null UpdateManager from the module method raises a NullPointerException with the fixed
    // message.
    return Preconditions.checkNotNull(AppModule2.newUpdateChecker(context, appApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
