/*
 * Supplies a FootprintLocalStore from the Context held by the stored provider, through
 * AppModule2.newLocalDataSource. provideNonNull throws a NullPointerException with the message on
 * a null store.
 */
package cn.alveria.di;

import android.content.Context;
import cn.alveria.data.repository.footprint.local.FootprintLocalStore;
import javax.inject.Provider;

public final class LocalStoreFactory3 implements dagger.internal.Factory {
  private final Provider<Context> contextProvider;

  public LocalStoreFactory3(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public FootprintLocalStore provide() {
    return provideInstance(contextProvider);
  }

  public static FootprintLocalStore provideInstance(Provider<Context> contextProvider) {
    // The Context is read from the provider on every call, and each call goes to
    // newLocalDataSource again.
    return provideNonNull(contextProvider.get());
  }

  public static LocalStoreFactory3 create(Provider<Context> contextProvider) {
    return new LocalStoreFactory3(contextProvider);
  }

  public static FootprintLocalStore provideNonNull(Context context) {
    return dagger.internal.Preconditions.checkNotNull(AppModule2.newLocalDataSource(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
