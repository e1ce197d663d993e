package cn.alveria.di;

import android.content.Context;
import cn.alveria.data.repository.context.ContextStore;
import javax.inject.Provider;

/**
 * Dagger factory that wraps an Android Context into a ContextStore.
 */
public final class ContextStoreFactory2 implements dagger.internal.Factory<ContextStore> {
  private final Provider<Context> context;

  public ContextStoreFactory2(Provider<Context> context) {
    this.context = context;
  }

  @Override
  public ContextStore get() {
    return get(context);
  }

  public static ContextStore get(Provider<Context> context) {
    // The Context is resolved on each call; which Context is given depends on the provider bound
    // for it.
    return get(context.get());
  }

  public static ContextStoreFactory2 create(Provider<Context> context) {
    return new ContextStoreFactory2(context);
  }

  public static ContextStore get(Context context) {
    // A null from provideContextStore results in a NullPointerException.
    return dagger.internal.Preconditions.checkNotNull(
        RepositoryProviders.provideContextStore(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
