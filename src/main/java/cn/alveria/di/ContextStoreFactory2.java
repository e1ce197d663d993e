/*
 * Turns an Android Context taken from its provider into a SessionRepositoryImpl via
 * RepositoryProviders.provideSessionRepository. The instance get resolves the Context again on
 * each call and passes it through the value-taking get, so no repository is kept here.
 */
package cn.alveria.di;

import android.content.Context;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import javax.inject.Provider;

/**
 * Dagger factory that wraps an Android Context into a SessionRepositoryImpl.
 */
public final class ContextStoreFactory2 implements dagger.internal.Factory<SessionRepositoryImpl> {
  private final Provider<Context> context;

  public ContextStoreFactory2(Provider<Context> context) {
    this.context = context;
  }

  @Override
  public SessionRepositoryImpl get() {
    return get(context);
  }

  public static SessionRepositoryImpl get(Provider<Context> context) {
    return get(context.get());
  }

  /**
   * create stores the Context provider without asking it for a Context.
   */
  public static ContextStoreFactory2 create(Provider<Context> context) {
    return new ContextStoreFactory2(context);
  }

  public static SessionRepositoryImpl get(Context context) {
    // A null from provideSessionRepository results in a NullPointerException.
    return dagger.internal.Preconditions.checkNotNull(
        RepositoryProviders.provideSessionRepository(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
