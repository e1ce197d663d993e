/*
 * Builds PostActions for the post list. get() fetches a Fragment and a HandlerProxy from the
 * providers and passes them to PostListModule.providePostListPresenter. A null result is rejected.
 * Both providers are queried again on every call, since this class stores no result. The static
 * helpers perform the same steps from providers or from values the caller already has.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.PostActions;
import dagger.internal.Preconditions;

public final class PostListProxyFactory implements dagger.internal.Factory<PostActions> {
  /**
   * Fragment passed to the proxy.
   */
  private final javax.inject.Provider<Fragment> fragmentProvider;

  /**
   * HandlerProxy that builds the PostActions.
   */
  private final javax.inject.Provider<HandlerProxy> proxyProvider;

  public PostListProxyFactory(
      javax.inject.Provider<Fragment> fragmentProvider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    this.fragmentProvider = fragmentProvider;
    this.proxyProvider = proxyProvider;
  }

  @Override
  public PostActions get() {
    return providePostListProxyPresenter();
  }

  public PostActions providePostListProxyPresenter() {
    return providePostListProxyPresenterFromProviders(fragmentProvider, proxyProvider);
  }

  public static PostActions providePostListProxyPresenterFromProviders(
      javax.inject.Provider<Fragment> fragmentProvider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    // The fragment is obtained before the proxy, following Java's argument order.
    return providePostListProxyPresenterFromProxy(fragmentProvider.get(), proxyProvider.get());
  }

  public static PostListProxyFactory create(
      javax.inject.Provider<Fragment> fragmentProvider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    return new PostListProxyFactory(fragmentProvider, proxyProvider);
  }

  public static PostActions providePostListProxyPresenterFromProxy(
      Fragment fragment, HandlerProxy proxy) {
    // Throws NullPointerException with this message if the proxy returns null.
    return Preconditions.checkNotNull(
        PostListModule.providePostListPresenter(fragment, proxy),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
