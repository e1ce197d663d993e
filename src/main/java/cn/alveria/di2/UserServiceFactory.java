/*
 * Dagger factory for UserActions. get() runs provide(), provideFromProviders and bindServices in
 * turn, ending in SelfHomePageModule.userServiceFrom, which calls HandlerProxy.create with
 * UserActions.class, UserProfileFragment.class and the activity.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.user.action.UserActions;

/**
 * Builds a UserActions through SelfHomePageModule from the activity and HandlerProxy. Both
 * providers are read on every get(), so each call may create a new proxy service.
 */
public final class UserServiceFactory implements dagger.internal.Factory<UserActions> {
  private final javax.inject.Provider<AppBaseActivity> provider;
  private final javax.inject.Provider<HandlerProxy> proxyProvider;

  public UserServiceFactory(javax.inject.Provider<AppBaseActivity> provider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    this.provider = provider;
    this.proxyProvider = proxyProvider;
  }

  @Override
  public UserActions get() {
    return provide();
  }

  public UserActions provide() {
    return provideFromProviders(provider, proxyProvider);
  }

  public static UserActions provideFromProviders(javax.inject.Provider<AppBaseActivity> provider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    // Java evaluates arguments left to right, so the activity provider is called before the
    // HandlerProxy provider. If the first throws, the second never runs.
    return bindServices(provider.get(), proxyProvider.get());
  }

  /**
   * Equivalent to the constructor. The providers are only stored and are not called until get().
   */
  public static UserServiceFactory create(javax.inject.Provider<AppBaseActivity> provider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    return new UserServiceFactory(provider, proxyProvider);
  }

  public static UserActions bindServices(AppBaseActivity baseActivity, HandlerProxy proxy) {
    // A null from proxy.create becomes a NullPointerException with this message, so no null
    // UserActions is injected.
    return dagger.internal.Preconditions.checkNotNull(SelfHomePageModule.userServiceFrom(baseActivity, proxy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
