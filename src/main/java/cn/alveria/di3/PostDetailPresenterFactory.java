/*
 * Builds PostActions for the post detail screen. get() fetches a Fragment and a HandlerProxy from
 * the providers and calls PostDetailModule2.providePostDetailPresenter with them. A null result is
 * rejected. Each call re-queries both providers because this factory stores only the providers,
 * never a result. The static helpers reach the same module call from providers or from ready
 * values.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.PostActions;
import dagger.internal.Preconditions;

public final class PostDetailPresenterFactory implements dagger.internal.Factory<PostActions> {
  /**
   * Supplies the fragment given to the proxy on each get().
   */
  private final javax.inject.Provider<Fragment> fragmentProvider;

  /**
   * Supplies the HandlerProxy that creates the PostActions.
   */
  private final javax.inject.Provider<HandlerProxy> proxyProvider;

  public PostDetailPresenterFactory(
      javax.inject.Provider<Fragment> fragmentProvider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    this.fragmentProvider = fragmentProvider;
    this.proxyProvider = proxyProvider;
  }

  @Override
  public PostActions get() {
    return providePostDetailPresenter();
  }

  public PostActions providePostDetailPresenter() {
    return providePostDetailPresenterFromProviders(fragmentProvider, proxyProvider);
  }

  public static PostActions providePostDetailPresenterFromProviders(
      javax.inject.Provider<Fragment> fragmentProvider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    // The fragment is fetched before the proxy, following Java's left-to-right argument order.
    return providePostDetailPresenterFromProxy(fragmentProvider.get(), proxyProvider.get());
  }

  public static PostDetailPresenterFactory create(
      javax.inject.Provider<Fragment> fragmentProvider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    return new PostDetailPresenterFactory(fragmentProvider, proxyProvider);
  }

  public static PostActions providePostDetailPresenterFromProxy(
      Fragment fragment, HandlerProxy proxy) {
    // Throws NullPointerException with this message if the proxy returns null.
    return Preconditions.checkNotNull(
        PostDetailModule2.providePostDetailPresenter(fragment, proxy),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
