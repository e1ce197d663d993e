/*
 * Binds a GroupImageFragment as a plain Fragment. get() takes the fragment from the provider and
 * passes it through PostFragmentModule2.providePostFragment, which returns it as is. The result is
 * then null-checked. The static helpers reuse this chain without needing an instance.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;
import cn.alveria.module.post.actions.GroupImageFragment;
import dagger.internal.Preconditions;

public final class PostFragmentFactory2 implements dagger.internal.Factory<Fragment> {
  /**
   * Queried each time get() runs. No fragment is retained here.
   */
  private final javax.inject.Provider<GroupImageFragment> sourceProvider;

  public PostFragmentFactory2(javax.inject.Provider<GroupImageFragment> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Fragment get() {
    return providePostFragmentInstance();
  }

  public Fragment providePostFragmentInstance() {
    return providePostFragmentFromProvider(sourceProvider);
  }

  public static Fragment providePostFragmentFromProvider(
      javax.inject.Provider<GroupImageFragment> sourceProvider) {
    return providePostFragmentFromView(sourceProvider.get());
  }

  public static PostFragmentFactory2 create(javax.inject.Provider<GroupImageFragment> sourceProvider) {
    return new PostFragmentFactory2(sourceProvider);
  }

  public static Fragment providePostFragmentFromView(GroupImageFragment view) {
    // Throws NullPointerException with this message on null, possible only if the provider returns
    // null.
    return Preconditions.checkNotNull(
        PostFragmentModule2.providePostFragment(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
