/*
 * Binds the Mine screen's fragment as a plain Fragment. get() takes a MineFragment from the
 * provider and runs it through MineModule.provideMineFragment, which hands back the same object.
 * Dagger's checkNotNull then guards the result. The static helpers reuse this chain from a
 * provider or from a fragment directly.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;
import cn.alveria.module.mine.view.MineFragment;
import dagger.internal.Preconditions;

public final class MineFragmentFactory implements dagger.internal.Factory<Fragment> {
  /**
   * Queried on every get(). This factory keeps no instance of its own.
   */
  private final javax.inject.Provider<MineFragment> sourceProvider;

  public MineFragmentFactory(javax.inject.Provider<MineFragment> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Fragment get() {
    return provideMineFragmentInstance();
  }

  public Fragment provideMineFragmentInstance() {
    return provideMineFragmentFromProvider(sourceProvider);
  }

  public static Fragment provideMineFragmentFromProvider(
      javax.inject.Provider<MineFragment> sourceProvider) {
    return provideMineFragmentFromView(sourceProvider.get());
  }

  public static MineFragmentFactory create(javax.inject.Provider<MineFragment> sourceProvider) {
    return new MineFragmentFactory(sourceProvider);
  }

  public static Fragment provideMineFragmentFromView(MineFragment view) {
    // Throws NullPointerException with this message if the result is null, which given the
    // module's pass-through means only a null from the provider.
    return Preconditions.checkNotNull(
        MineModule.provideMineFragment(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
