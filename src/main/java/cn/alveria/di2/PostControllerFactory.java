package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.PostActions;

/**
 * Builds the PostActions from the base activity and a HandlerProxy. Both providers are read
 * on every get(), so a new service may be made per call unless the providers are scoped.
 */
public final class PostControllerFactory implements dagger.internal.Factory<PostActions> {
  private final javax.inject.Provider<AppBaseActivity> provider;
  private final javax.inject.Provider<HandlerProxy> proxyProvider;

  public PostControllerFactory(javax.inject.Provider<AppBaseActivity> provider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    this.provider = provider;
    this.proxyProvider = proxyProvider;
  }

  @Override
  public PostActions get() {
    return provide();
  }

  public PostActions provide() {
    return provideFromProviders(provider, proxyProvider);
  }

  public static PostActions provideFromProviders(javax.inject.Provider<AppBaseActivity> provider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    // The activity provider is read before the proxy provider; Java evaluates arguments left to
    // right.
    return bindServices(provider.get(), proxyProvider.get());
  }

  public static PostControllerFactory create(javax.inject.Provider<AppBaseActivity> provider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    return new PostControllerFactory(provider, proxyProvider);
  }

  /**
   * Rejects a null service from the module with NullPointerException instead of passing it on.
   */
  public static PostActions bindServices(AppBaseActivity baseActivity, HandlerProxy proxy) {
    return dagger.internal.Preconditions.checkNotNull(PostDetailModule.provideDetailProxy(baseActivity, proxy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
