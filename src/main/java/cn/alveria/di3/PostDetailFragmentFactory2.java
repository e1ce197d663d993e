/*
 * Binds a PostFragment as a plain Fragment. get() takes the PostFragment from the provider and
 * passes it to PostDetailFragmentModule.provideDetailFragment, which returns it unchanged.
 * Dagger's checkNotNull then checks the result. The static helpers run this same path from a
 * provider or from a fragment already obtained.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;
import cn.alveria.module.post.actions.PostFragment;
import dagger.internal.Preconditions;

public final class PostDetailFragmentFactory2 implements dagger.internal.Factory<Fragment> {
  /**
   * Read on every get(). This class holds no cached fragment.
   */
  private final javax.inject.Provider<PostFragment> sourceProvider;

  public PostDetailFragmentFactory2(javax.inject.Provider<PostFragment> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Fragment get() {
    return providePostDetailFragmentInstance();
  }

  public Fragment providePostDetailFragmentInstance() {
    return providePostDetailFragmentFromProvider(sourceProvider);
  }

  public static Fragment providePostDetailFragmentFromProvider(
      javax.inject.Provider<PostFragment> sourceProvider) {
    return providePostDetailFragmentFromView(sourceProvider.get());
  }

  public static PostDetailFragmentFactory2 create(
      javax.inject.Provider<PostFragment> sourceProvider) {
    return new PostDetailFragmentFactory2(sourceProvider);
  }

  public static Fragment providePostDetailFragmentFromView(PostFragment view) {
    // Throws NullPointerException with this message on null, which only a null from the provider
    // can cause.
    return Preconditions.checkNotNull(
        PostDetailFragmentModule.provideDetailFragment(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
