package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.user.service.UserService;

/**
 * Builds a UserService through SelfHomePageModule from the activity and HandlerProxy. Both
 * providers are read on every get(), so each call may create a new proxy service.
 */
public final class UserServiceFactory implements dagger.internal.Factory<UserService> {
  private final javax.inject.Provider<AppBaseActivity> provider;
  private final javax.inject.Provider<HandlerProxy> proxyProvider;

  public UserServiceFactory(javax.inject.Provider<AppBaseActivity> provider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    this.provider = provider;
    this.proxyProvider = proxyProvider;
  }

  @Override
  public UserService get() {
    return provide();
  }

  public UserService provide() {
    return provideFromProviders(provider, proxyProvider);
  }

  public static UserService provideFromProviders(javax.inject.Provider<AppBaseActivity> provider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    // The activity is obtained before the proxy, following Java's left-to-right argument order.
    return bindServices(provider.get(), proxyProvider.get());
  }

  public static UserServiceFactory create(javax.inject.Provider<AppBaseActivity> provider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    return new UserServiceFactory(provider, proxyProvider);
  }

  /**
   * If HandlerProxy.create returns null, this throws NullPointerException instead of injecting
   * null.
   */
  public static UserService bindServices(AppBaseActivity baseActivity, HandlerProxy proxy) {
    return dagger.internal.Preconditions.checkNotNull(SelfHomePageModule.userServiceFrom(baseActivity, proxy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
