/*
 * Binds a HotPostFragment as a plain Fragment. get() takes it from the provider and runs it
 * through PostListModule.providePostListFragment, which returns it unchanged. The result is then
 * null-checked. The static helpers repeat this path without an instance.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;
import cn.alveria.module.postlist.HotPostFragment;
import dagger.internal.Preconditions;

public final class PostListFragmentFactory implements dagger.internal.Factory<Fragment> {
  /**
   * Queried on each get(). No fragment is held between calls.
   */
  private final javax.inject.Provider<HotPostFragment> sourceProvider;

  public PostListFragmentFactory(javax.inject.Provider<HotPostFragment> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Fragment get() {
    return providePostListFragmentInstance();
  }

  public Fragment providePostListFragmentInstance() {
    return providePostListFragmentFromProvider(sourceProvider);
  }

  public static Fragment providePostListFragmentFromProvider(
      javax.inject.Provider<HotPostFragment> sourceProvider) {
    return providePostListFragmentFromView(sourceProvider.get());
  }

  public static PostListFragmentFactory create(javax.inject.Provider<HotPostFragment> sourceProvider) {
    return new PostListFragmentFactory(sourceProvider);
  }

  public static Fragment providePostListFragmentFromView(HotPostFragment view) {
    // Throws NullPointerException with this message when the provider has returned null.
    return Preconditions.checkNotNull(
        PostListModule.providePostListFragment(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
