/*
 * Dagger factory for AppBaseActivity. Each get() fetches a PostDetailActivity from the provider
 * and returns it through PostDetailModule.providePostDetailActivity, with a null check on the
 * result.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.post.view.PostDetailActivity;

public final class PostDetailBaseFactory implements dagger.internal.Factory<AppBaseActivity> {
  /**
   * Queried on every get(). Whether the same activity comes back each time depends on this
   * provider alone.
   */
  private final javax.inject.Provider<PostDetailActivity> provider;

  public PostDetailBaseFactory(javax.inject.Provider<PostDetailActivity> provider) {
    this.provider = provider;
  }

  @Override
  public AppBaseActivity get() {
    return provide();
  }

  public AppBaseActivity provide() {
    return provideFromProvider(provider);
  }

  public static AppBaseActivity provideFromProvider(javax.inject.Provider<PostDetailActivity> provider) {
    return bindActivity(provider.get());
  }

  public static PostDetailBaseFactory create(javax.inject.Provider<PostDetailActivity> provider) {
    return new PostDetailBaseFactory(provider);
  }

  public static AppBaseActivity bindActivity(PostDetailActivity activity) {
    // A null from the module method throws NullPointerException carrying this message instead of
    // reaching the injection site.
    return dagger.internal.Preconditions.checkNotNull(PostDetailModule.providePostDetailActivity(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
