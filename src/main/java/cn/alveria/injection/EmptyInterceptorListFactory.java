package cn.alveria.injection;

import java.util.List;

import okhttp3.v;

/**
 * Stateless factory shared through INSTANCE; each get() still returns a new empty list.
 */
public final class EmptyInterceptorListFactory implements b.b.c_2 {
  private static final EmptyInterceptorListFactory INSTANCE = new EmptyInterceptorListFactory();

  @Override
  public Object b() {
    return get();
  }

  public List<v> get() {
    return providesEmptyInterceptors();
  }

  public static List<v> providesEmptyInterceptors() {
    return provideEmptyInterceptors();
  }

  public static EmptyInterceptorListFactory create() {
    return INSTANCE;
  }

  public static List<v> provideEmptyInterceptors() {
    // Null is rejected with the given message, so callers always get a list.
    return b.b.h_2.a(InterceptorModule.emptyInterceptors(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
