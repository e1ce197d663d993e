/*
 * Produces a ShopActions object on each get() call. The view and HandlerProxy are fetched from
 * their providers and given to SiteModule.provideShopInteractor, which asks the proxy to create
 * the actions from ShopActionsFragment and that view. No instance is kept between calls. A null
 * from the module raises a NullPointerException instead of being returned.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.shop.share.ShopActions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShopInteractorFactory implements Factory<ShopActions> {
  private final Provider<AppBaseActivity> viewProvider;

  private final Provider<HandlerProxy> handlerProxyProvider;

  public ShopInteractorFactory(Provider<AppBaseActivity> viewProvider, Provider<HandlerProxy> handlerProxyProvider) {
    this.viewProvider = viewProvider;
    this.handlerProxyProvider = handlerProxyProvider;
  }

  @Override
  public ShopActions get() {
    return provideShopInteractor(viewProvider, handlerProxyProvider);
  }

  /**
   * Arguments resolve left to right, so the view provider runs before the handler proxy provider.
   */
  public static ShopActions provideShopInteractor(Provider<AppBaseActivity> viewProvider, Provider<HandlerProxy> handlerProxyProvider) {
    return provideShopInteractor(viewProvider.get(), handlerProxyProvider.get());
  }

  public static ShopInteractorFactory create(Provider<AppBaseActivity> viewProvider, Provider<HandlerProxy> handlerProxyProvider) {
    return new ShopInteractorFactory(viewProvider, handlerProxyProvider);
  }

  /**
   * Lets callers holding both objects directly skip the Provider layer and still get the not-null
   * guarantee.
   */
  public static ShopActions provideShopInteractor(AppBaseActivity view, HandlerProxy proxy) {
    return checkNotNull(
        SiteModule.provideShopInteractor(view, proxy),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
