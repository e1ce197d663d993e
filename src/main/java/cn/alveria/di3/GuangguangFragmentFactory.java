/*
 * Binds the Guangguang screen's fragment as a plain Fragment. get() pulls a GuangguangFragment
 * from the provider and passes it through GuangguangFragmentModule.provideGuangguangFragment,
 * which returns it unchanged. The result is then checked for null. The static create and provide
 * helpers follow the same chain without an instance, so every entry point ends in the same null
 * check.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;
import cn.alveria.module.guangguang.view.GuangguangFragment;
import dagger.internal.Preconditions;

public final class GuangguangFragmentFactory implements dagger.internal.Factory<Fragment> {
  /**
   * Read on each get() with no caching in this class. Repeated calls get whatever the provider
   * hands out.
   */
  private final javax.inject.Provider<GuangguangFragment> sourceProvider;

  public GuangguangFragmentFactory(javax.inject.Provider<GuangguangFragment> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Fragment get() {
    return provideGuangguangFragmentInstance();
  }

  public Fragment provideGuangguangFragmentInstance() {
    return provideGuangguangFragmentFromProvider(sourceProvider);
  }

  public static Fragment provideGuangguangFragmentFromProvider(
      javax.inject.Provider<GuangguangFragment> sourceProvider) {
    return provideGuangguangFragmentFromView(sourceProvider.get());
  }

  public static GuangguangFragmentFactory create(
      javax.inject.Provider<GuangguangFragment> sourceProvider) {
    return new GuangguangFragmentFactory(sourceProvider);
  }

  public static Fragment provideGuangguangFragmentFromView(GuangguangFragment view) {
    // Throws NullPointerException with this message on null. Since the module returns its
    // argument, that happens only when the provider returns null.
    return Preconditions.checkNotNull(
        GuangguangFragmentModule.provideGuangguangFragment(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
