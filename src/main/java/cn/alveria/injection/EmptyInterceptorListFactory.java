/*
 * Supplies an empty interceptor list through one shared factory instance. get,
 * providesEmptyInterceptors and provideEmptyInterceptors each delegate down to
 * InterceptorModule.emptyInterceptors, and the result is checked for null before it is returned.
 */
package cn.alveria.injection;

import java.util.List;

import okhttp3.Interceptor;

public final class EmptyInterceptorListFactory implements dagger.internal.Factory<List<Interceptor>> {
  /**
   * The factory keeps no state, so create hands back this same object every time.
   */
  private static final EmptyInterceptorListFactory INSTANCE = new EmptyInterceptorListFactory();


  @Override
  public List<Interceptor> get() {
    return providesEmptyInterceptors();
  }

  public static List<Interceptor> providesEmptyInterceptors() {
    return provideEmptyInterceptors();
  }

  public static EmptyInterceptorListFactory create() {
    return INSTANCE;
  }

  public static List<Interceptor> provideEmptyInterceptors() {
    // Each call builds a fresh ArrayList, so callers never share one list and may add to it.
    return dagger.internal.Preconditions.checkNotNull(InterceptorModule.emptyInterceptors(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
