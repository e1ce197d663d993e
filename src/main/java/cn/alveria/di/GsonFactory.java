/*
 * Supplies the Gson built by AppModule2.newGson. It has no inputs, so the single static instance
 * from getInstance() is enough.
 */
package cn.alveria.di;

public final class GsonFactory implements dagger.internal.Factory {
  private static final GsonFactory instance = new GsonFactory();

  @Override
  public Object get() {
    return provide();
  }

  public com.google.gson.Gson provide() {
    return provideInstance();
  }

  public static com.google.gson.Gson provideInstance() {
    return provideNonNull();
  }

  public static GsonFactory getInstance() {
    return instance;
  }

  public static com.google.gson.Gson provideNonNull() {
    // A null Gson throws a NullPointerException with the message.
    return dagger.internal.Preconditions.checkNotNull(AppModule2.newGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
