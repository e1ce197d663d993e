/*
 * Dagger factory for FootprintActions. get() goes through provide() and provideFromProviders to
 * bindServices, which calls SelfHomePageModule.postServiceFrom; there HandlerProxy.create receives
 * FootprintActions.class, FootprintFragment.class and the activity.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.FootprintActions;

/**
 * Builds a FootprintActions through SelfHomePageModule from the activity and HandlerProxy. Both
 * providers are read on every get(), so each call may create a new proxy service.
 */
public final class PostServiceFactory implements dagger.internal.Factory<FootprintActions> {
  private final javax.inject.Provider<AppBaseActivity> provider;
  private final javax.inject.Provider<HandlerProxy> proxyProvider;

  public PostServiceFactory(javax.inject.Provider<AppBaseActivity> provider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    this.provider = provider;
    this.proxyProvider = proxyProvider;
  }

  @Override
  public FootprintActions get() {
    return provide();
  }

  public FootprintActions provide() {
    return provideFromProviders(provider, proxyProvider);
  }

  public static FootprintActions provideFromProviders(javax.inject.Provider<AppBaseActivity> provider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    // Java evaluates arguments left to right, so the activity provider runs before the
    // HandlerProxy provider. If the first one throws, the second is never called.
    return bindServices(provider.get(), proxyProvider.get());
  }

  /**
   * Gives the same result as the constructor. Either way the providers are only stored, and are
   * not called until get().
   */
  public static PostServiceFactory create(javax.inject.Provider<AppBaseActivity> provider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    return new PostServiceFactory(provider, proxyProvider);
  }

  public static FootprintActions bindServices(AppBaseActivity baseActivity, HandlerProxy proxy) {
    // If proxy.create returns null, checkNotNull throws NullPointerException with this message, so
    // callers never receive a null FootprintActions.
    return dagger.internal.Preconditions.checkNotNull(SelfHomePageModule.postServiceFrom(baseActivity, proxy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
