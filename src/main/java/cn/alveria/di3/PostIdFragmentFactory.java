/*
 * Binds a LatestPostFragment as a plain Fragment. get() pulls it from the provider and passes it
 * to PostDetailModule2.providePostDetailFragment, which returns it unchanged. Dagger's
 * checkNotNull then guards the result. The static helpers reach the same path from a provider or
 * from a fragment in hand.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;
import cn.alveria.module.postlist.LatestPostFragment;
import dagger.internal.Preconditions;

public final class PostIdFragmentFactory implements dagger.internal.Factory<Fragment> {
  /**
   * Read on every get(). This factory keeps no fragment of its own.
   */
  private final javax.inject.Provider<LatestPostFragment> sourceProvider;

  public PostIdFragmentFactory(javax.inject.Provider<LatestPostFragment> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Fragment get() {
    return providePostIdFragmentInstance();
  }

  public Fragment providePostIdFragmentInstance() {
    return providePostIdFragmentFromProvider(sourceProvider);
  }

  public static Fragment providePostIdFragmentFromProvider(
      javax.inject.Provider<LatestPostFragment> sourceProvider) {
    return providePostIdFragmentFromView(sourceProvider.get());
  }

  public static PostIdFragmentFactory create(javax.inject.Provider<LatestPostFragment> sourceProvider) {
    return new PostIdFragmentFactory(sourceProvider);
  }

  public static Fragment providePostIdFragmentFromView(LatestPostFragment source) {
    // Throws NullPointerException with this message on null, which can only come from the
    // provider.
    return Preconditions.checkNotNull(
        PostDetailModule2.providePostDetailFragment(source),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
