/*
 * Builds PostActions by way of GuangguangFragmentModule.provideGuangguangPostGroupPresenter. get()
 * pulls a Fragment and a HandlerProxy from the stored providers, passes both to that module method
 * and null-checks the result. Nothing is kept between calls, so every get() asks both providers
 * again. The static helpers give the same result from providers or from values the caller already
 * holds.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.PostActions;
import dagger.internal.Preconditions;

public final class PostGroupDelegateFactory implements dagger.internal.Factory<PostActions> {
  /**
   * Fragment handed on to the module method.
   */
  private final javax.inject.Provider<Fragment> fragmentProvider;

  /**
   * HandlerProxy handed on to the module method.
   */
  private final javax.inject.Provider<HandlerProxy> proxyProvider;

  public PostGroupDelegateFactory(
      javax.inject.Provider<Fragment> fragmentProvider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    this.fragmentProvider = fragmentProvider;
    this.proxyProvider = proxyProvider;
  }

  @Override
  public PostActions get() {
    return providePostGroupDelegate();
  }

  public PostActions providePostGroupDelegate() {
    return providePostGroupDelegateFromProviders(fragmentProvider, proxyProvider);
  }

  public static PostActions providePostGroupDelegateFromProviders(
      javax.inject.Provider<Fragment> fragmentProvider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    // The fragment provider runs first, then the proxy provider, in Java's argument order.
    return providePostGroupDelegateFromProxy(fragmentProvider.get(), proxyProvider.get());
  }

  public static PostGroupDelegateFactory create(
      javax.inject.Provider<Fragment> fragmentProvider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    return new PostGroupDelegateFactory(fragmentProvider, proxyProvider);
  }

  public static PostActions providePostGroupDelegateFromProxy(
      Fragment fragment, HandlerProxy proxy) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(
        GuangguangFragmentModule.provideGuangguangPostGroupPresenter(fragment, proxy),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
