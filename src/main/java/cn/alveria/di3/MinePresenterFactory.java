/*
 * Builds FootprintActions for the Mine screen. get() pulls a Fragment and a HandlerProxy from the
 * two stored providers and passes them to MineModule.provideMinePresenter. A null result is
 * rejected. Nothing is cached, so each get() asks both providers again and calls the module
 * afresh. The static helpers let callers run the same steps from bare providers or from values
 * already in hand.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.FootprintActions;
import dagger.internal.Preconditions;

public final class MinePresenterFactory implements dagger.internal.Factory<FootprintActions> {
  /**
   * Fragment handed to the proxy. Which Fragment this is depends on how the graph wires it.
   */
  private final javax.inject.Provider<Fragment> fragmentProvider;

  /**
   * Source of the HandlerProxy that builds the actions object.
   */
  private final javax.inject.Provider<HandlerProxy> proxyProvider;

  public MinePresenterFactory(
      javax.inject.Provider<Fragment> fragmentProvider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    this.fragmentProvider = fragmentProvider;
    this.proxyProvider = proxyProvider;
  }

  @Override
  public FootprintActions get() {
    return provideMinePresenter();
  }

  public FootprintActions provideMinePresenter() {
    return provideMinePresenterFromProviders(fragmentProvider, proxyProvider);
  }

  public static FootprintActions provideMinePresenterFromProviders(
      javax.inject.Provider<Fragment> fragmentProvider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    // The fragment provider is queried before the proxy provider, since Java evaluates arguments
    // left to right.
    return provideMinePresenterFromProxy(fragmentProvider.get(), proxyProvider.get());
  }

  public static MinePresenterFactory create(
      javax.inject.Provider<Fragment> fragmentProvider, javax.inject.Provider<HandlerProxy> proxyProvider) {
    return new MinePresenterFactory(fragmentProvider, proxyProvider);
  }

  public static FootprintActions provideMinePresenterFromProxy(
      Fragment fragment, HandlerProxy proxy) {
    // Throws NullPointerException with this message when the proxy returns null.
    return Preconditions.checkNotNull(
        MineModule.provideMinePresenter(fragment, proxy),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
