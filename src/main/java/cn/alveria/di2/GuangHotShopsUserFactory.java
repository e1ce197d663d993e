/*
 * Produces UserActions for the hot shops screen from two Providers: an AppBaseActivity and a
 * HandlerProxy. get() resolves both on every call and hands them to
 * GuangHotShopsModule.provideUserService, which asks the HandlerProxy to create the object. A null
 * result is then rejected.
 */
package cn.alveria.di2;

import cn.alveria.module.user.action.UserActions;

public final class GuangHotShopsUserFactory implements dagger.internal.Factory<UserActions> {
  private final javax.inject.Provider<cn.alveria.module.base.AppBaseActivity> contextProvider;
  private final javax.inject.Provider<cn.alveria.module.base.component.HandlerProxy> handlerProxyProvider;

  public GuangHotShopsUserFactory(javax.inject.Provider<cn.alveria.module.base.AppBaseActivity> contextProvider, javax.inject.Provider<cn.alveria.module.base.component.HandlerProxy> handlerProxyProvider) {
    this.contextProvider = contextProvider;
    this.handlerProxyProvider = handlerProxyProvider;
  }

  @Override
  public UserActions get() {
    return provideUserService(contextProvider, handlerProxyProvider);
  }

  public static UserActions provideUserService(javax.inject.Provider<cn.alveria.module.base.AppBaseActivity> contextProvider, javax.inject.Provider<cn.alveria.module.base.component.HandlerProxy> handlerProxyProvider) {
    // Arguments are evaluated left to right, so the activity is resolved before the HandlerProxy.
    return provideUserService(contextProvider.get(), handlerProxyProvider.get());
  }

  /**
   * Only stores the Providers; nothing is resolved until get() runs.
   */
  public static GuangHotShopsUserFactory create(javax.inject.Provider<cn.alveria.module.base.AppBaseActivity> contextProvider, javax.inject.Provider<cn.alveria.module.base.component.HandlerProxy> handlerProxyProvider) {
    return new GuangHotShopsUserFactory(contextProvider, handlerProxyProvider);
  }

  /**
   * A null from HandlerProxy.create raises NullPointerException with the message below.
   */
  public static UserActions provideUserService(cn.alveria.module.base.AppBaseActivity context, cn.alveria.module.base.component.HandlerProxy handlerProxy) {
    return dagger.internal.Preconditions.checkNotNull(GuangHotShopsModule.provideUserService(context, handlerProxy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
