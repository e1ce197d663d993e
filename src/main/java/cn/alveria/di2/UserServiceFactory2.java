/*
 * Supplies UserActions built by UserHomePageModule.provideUserHomePageInteractor2 from an
 * AppBaseActivity and a HandlerProxy. get() resolves both Providers afresh on every call, forwards
 * them and rejects a null result. Repeated get() calls therefore repeat the whole chain.
 */
package cn.alveria.di2;

import cn.alveria.module.user.action.UserActions;

public final class UserServiceFactory2 implements dagger.internal.Factory<UserActions> {
  /**
   * Resolved before handlerProxyProvider on each call, following Java's left-to-right argument
   * evaluation.
   */
  private final javax.inject.Provider<cn.alveria.module.base.AppBaseActivity> contextProvider;
  private final javax.inject.Provider<cn.alveria.module.base.component.HandlerProxy> handlerProxyProvider;

  public UserServiceFactory2(javax.inject.Provider<cn.alveria.module.base.AppBaseActivity> contextProvider, javax.inject.Provider<cn.alveria.module.base.component.HandlerProxy> handlerProxyProvider) {
    this.contextProvider = contextProvider;
    this.handlerProxyProvider = handlerProxyProvider;
  }

  @Override
  public UserActions get() {
    return provideUserService(contextProvider, handlerProxyProvider);
  }

  public static UserActions provideUserService(javax.inject.Provider<cn.alveria.module.base.AppBaseActivity> contextProvider, javax.inject.Provider<cn.alveria.module.base.component.HandlerProxy> handlerProxyProvider) {
    return provideUserService(contextProvider.get(), handlerProxyProvider.get());
  }

  /**
   * Only records the two Providers; neither is resolved until get() or the Provider overload runs.
   */
  public static UserServiceFactory2 create(javax.inject.Provider<cn.alveria.module.base.AppBaseActivity> contextProvider, javax.inject.Provider<cn.alveria.module.base.component.HandlerProxy> handlerProxyProvider) {
    return new UserServiceFactory2(contextProvider, handlerProxyProvider);
  }

  /**
   * Throws NullPointerException with the message below if the module method returns null.
   */
  public static UserActions provideUserService(cn.alveria.module.base.AppBaseActivity context, cn.alveria.module.base.component.HandlerProxy handlerProxy) {
    return dagger.internal.Preconditions.checkNotNull(UserHomePageModule.provideUserHomePageInteractor2(context, handlerProxy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
