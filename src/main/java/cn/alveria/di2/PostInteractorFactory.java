/*
 * Builds a PostActions object on every get() call. It takes the current view and HandlerProxy from
 * their providers and passes both to SiteModule.providePostInteractor. Nothing is cached, so each
 * get() consults both providers again and makes a new request to the proxy. A null result becomes
 * a NullPointerException.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.PostActions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PostInteractorFactory implements Factory<PostActions> {
  private final Provider<AppBaseActivity> viewProvider;

  private final Provider<HandlerProxy> handlerProxyProvider;

  public PostInteractorFactory(Provider<AppBaseActivity> viewProvider, Provider<HandlerProxy> handlerProxyProvider) {
    this.viewProvider = viewProvider;
    this.handlerProxyProvider = handlerProxyProvider;
  }

  @Override
  public PostActions get() {
    return providePostInteractor(viewProvider, handlerProxyProvider);
  }

  /**
   * Java evaluates arguments left to right, so the view provider is queried before the handler
   * proxy provider.
   */
  public static PostActions providePostInteractor(Provider<AppBaseActivity> viewProvider, Provider<HandlerProxy> handlerProxyProvider) {
    return providePostInteractor(viewProvider.get(), handlerProxyProvider.get());
  }

  public static PostInteractorFactory create(Provider<AppBaseActivity> viewProvider, Provider<HandlerProxy> handlerProxyProvider) {
    return new PostInteractorFactory(viewProvider, handlerProxyProvider);
  }

  /**
   * Static entry point for callers that already hold a view and proxy and need no Provider
   * wrapping.
   */
  public static PostActions providePostInteractor(AppBaseActivity view, HandlerProxy proxy) {
    return checkNotNull(
        SiteModule.providePostInteractor(view, proxy),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
