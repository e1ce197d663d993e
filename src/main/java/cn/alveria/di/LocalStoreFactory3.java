package cn.alveria.di;

import android.content.Context;
import cn.alveria.data.repository.footprint.local.FootprintLocalStore;
import javax.a.a_2;

public final class LocalStoreFactory3 implements b.b.c_2 {
  private final a_2<Context> contextProvider;

  public LocalStoreFactory3(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object b() {
    return provide();
  }

  public FootprintLocalStore provide() {
    return provideInstance(contextProvider);
  }

  public static FootprintLocalStore provideInstance(a_2<Context> contextProvider) {
    return provideNonNull(contextProvider.b());
  }

  public static LocalStoreFactory3 create(a_2<Context> contextProvider) {
    return new LocalStoreFactory3(contextProvider);
  }

  /**
   * The Context is forwarded as-is to AppModule2.newLocalDataSource. A null store is rejected
   * rather than returned.
   */
  public static FootprintLocalStore provideNonNull(Context context) {
    return b.b.h_2.a(AppModule2.newLocalDataSource(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
