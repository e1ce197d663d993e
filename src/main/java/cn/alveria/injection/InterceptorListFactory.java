/*
 * Builds a one-element interceptor list that holds the SignatureInterceptor. get pulls the
 * interceptor from the injected Provider, passes it to InterceptorModule.singletonInterceptors and
 * checks that the result is not null. The static methods let the same chain run without a factory
 * instance.
 */
package cn.alveria.injection;

import java.util.List;

import cn.alveria.data.remote.api.request.SignatureInterceptor;
import okhttp3.Interceptor;

public final class InterceptorListFactory implements dagger.internal.Factory<List<Interceptor>> {
  /**
   * The provider is asked on every get call rather than once, so each list holds whatever the
   * provider returns at that moment.
   */
  private final javax.inject.Provider<SignatureInterceptor> provider;

  public InterceptorListFactory(
      final javax.inject.Provider<SignatureInterceptor> provider) {
    this.provider = provider;
  }


  @Override
  public List<Interceptor> get() {
    return getFromProvider(provider);
  }

  public static List<Interceptor> getFromProvider(final javax.inject.Provider<SignatureInterceptor> provider) {
    return provideInterceptors(provider.get());
  }

  public static List<Interceptor> provideInterceptors(SignatureInterceptor interceptor) {
    // The list comes from Collections.singletonList, so it is fixed-size and cannot be added to.
    return dagger.internal.Preconditions.checkNotNull(InterceptorModule.singletonInterceptors(interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }


  public static InterceptorListFactory create(final javax.inject.Provider<SignatureInterceptor> provider) {
    return new InterceptorListFactory(provider);
  }
}
