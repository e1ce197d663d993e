/*
 * Supplies FootprintActions from an AppBaseActivity and a HandlerProxy. get() resolves both
 * Providers on every call, delegates to UserHomePageModule.provideUserHomePageInteractor and
 * rejects a null result. Nothing here caches that result, so each repeated get() repeats the
 * module call.
 */
package cn.alveria.di2;

import cn.alveria.module.post.actions.FootprintActions;

public final class PostServiceFactory2 implements dagger.internal.Factory<FootprintActions> {
  /**
   * Resolved first on each call, before handlerProxyProvider, because arguments are evaluated left
   * to right.
   */
  private final javax.inject.Provider<cn.alveria.module.base.AppBaseActivity> contextProvider;
  private final javax.inject.Provider<cn.alveria.module.base.component.HandlerProxy> handlerProxyProvider;

  public PostServiceFactory2(javax.inject.Provider<cn.alveria.module.base.AppBaseActivity> contextProvider, javax.inject.Provider<cn.alveria.module.base.component.HandlerProxy> handlerProxyProvider) {
    this.contextProvider = contextProvider;
    this.handlerProxyProvider = handlerProxyProvider;
  }

  @Override
  public FootprintActions get() {
    return providePostService(contextProvider, handlerProxyProvider);
  }

  public static FootprintActions providePostService(javax.inject.Provider<cn.alveria.module.base.AppBaseActivity> contextProvider, javax.inject.Provider<cn.alveria.module.base.component.HandlerProxy> handlerProxyProvider) {
    return providePostService(contextProvider.get(), handlerProxyProvider.get());
  }

  /**
   * Static counterpart of the constructor; it stores the two Providers and resolves neither.
   */
  public static PostServiceFactory2 create(javax.inject.Provider<cn.alveria.module.base.AppBaseActivity> contextProvider, javax.inject.Provider<cn.alveria.module.base.component.HandlerProxy> handlerProxyProvider) {
    return new PostServiceFactory2(contextProvider, handlerProxyProvider);
  }

  /**
   * Throws NullPointerException with the message below if provideUserHomePageInteractor returns
   * null.
   */
  public static FootprintActions providePostService(cn.alveria.module.base.AppBaseActivity context, cn.alveria.module.base.component.HandlerProxy handlerProxy) {
    return dagger.internal.Preconditions.checkNotNull(UserHomePageModule.provideUserHomePageInteractor(context, handlerProxy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
