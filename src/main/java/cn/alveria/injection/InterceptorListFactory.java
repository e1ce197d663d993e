package cn.alveria.injection;

import java.util.List;

import cn.alveria.data.remote.api.request.SignatureInterceptor;
import okhttp3.v;

/**
 * Resolves the signature interceptor lazily from the provider on each get(), then wraps it in a
 * one-element list.
 */
public final class InterceptorListFactory implements b.b.c_2 {
  private final javax.a.a_2<SignatureInterceptor> provider;

  public InterceptorListFactory(
      final javax.a.a_2<SignatureInterceptor> provider) {
    this.provider = provider;
  }

  @Override
  public Object b() {
    return get();
  }

  public List<v> get() {
    // A new list is built on every call, pulling the interceptor from the provider each time.
    return getFromProvider(provider);
  }

  public static List<v> getFromProvider(final javax.a.a_2<SignatureInterceptor> provider) {
    return provideInterceptors(provider.b());
  }

  public static List<v> provideInterceptors(SignatureInterceptor interceptor) {
    // Rejects a null list with the given message; the interceptor inside the list is not checked.
    return b.b.h_2.a(InterceptorModule.singletonInterceptors(interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }


  public static InterceptorListFactory create(final javax.a.a_2<SignatureInterceptor> provider) {
    return new InterceptorListFactory(provider);
  }
}
