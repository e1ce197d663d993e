/*
 * Produces PostActions through FeedListModule.provideFeedService. get() takes a Fragment and a
 * HandlerProxy from the two providers and passes them to that method. A null result is rejected.
 * The factory holds only providers, so each get() calls them and the module again. The static
 * helpers offer the same path from providers or from plain values.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.PostActions;
import dagger.internal.Preconditions;

public final class PostGroupProxyFactory implements dagger.internal.Factory<PostActions> {
  /**
   * Fragment source consulted on each get().
   */
  private final javax.inject.Provider<Fragment> fragmentProvider;

  /**
   * HandlerProxy source consulted on each get().
   */
  private final javax.inject.Provider<HandlerProxy> proxyProvider;

  public PostGroupProxyFactory(
      javax.inject.Provider<Fragment> fragmentProvider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    this.fragmentProvider = fragmentProvider;
    this.proxyProvider = proxyProvider;
  }

  @Override
  public PostActions get() {
    return providePostGroupPresenter();
  }

  public PostActions providePostGroupPresenter() {
    return providePostGroupPresenterFromProviders(fragmentProvider, proxyProvider);
  }

  public static PostActions providePostGroupPresenterFromProviders(
      javax.inject.Provider<Fragment> fragmentProvider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    // Fragment first, proxy second, following Java's left-to-right evaluation.
    return providePostGroupPresenterFromProxy(fragmentProvider.get(), proxyProvider.get());
  }

  public static PostGroupProxyFactory create(
      javax.inject.Provider<Fragment> fragmentProvider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    return new PostGroupProxyFactory(fragmentProvider, proxyProvider);
  }

  public static PostActions providePostGroupPresenterFromProxy(
      Fragment fragment, HandlerProxy proxy) {
    // Throws NullPointerException with this message when FeedListModule.provideFeedService returns
    // null.
    return Preconditions.checkNotNull(
        FeedListModule.provideFeedService(fragment, proxy),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
