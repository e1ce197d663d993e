/*
 * Dagger factory for AppBaseActivity. Each get() obtains a RecommendTopicDetailActivity from the
 * provider and returns it via RecommendTopicDetailModule.bindActivity, which returns that same
 * object.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.guangguang.view.RecommendTopicDetailActivity;

public final class RecommendTopicDetailFactory implements dagger.internal.Factory<AppBaseActivity> {
  /**
   * Called again on every get(). This class keeps no copy, so whether the instance is shared
   * depends on the provider's scope.
   */
  private final javax.inject.Provider<RecommendTopicDetailActivity> provider;

  public RecommendTopicDetailFactory(javax.inject.Provider<RecommendTopicDetailActivity> provider) {
    this.provider = provider;
  }

  @Override
  public AppBaseActivity get() {
    return provide();
  }

  public AppBaseActivity provide() {
    return provideFromProvider(provider);
  }

  public static AppBaseActivity provideFromProvider(javax.inject.Provider<RecommendTopicDetailActivity> provider) {
    return bindActivity(provider.get());
  }

  public static RecommendTopicDetailFactory create(javax.inject.Provider<RecommendTopicDetailActivity> provider) {
    return new RecommendTopicDetailFactory(provider);
  }

  public static AppBaseActivity bindActivity(RecommendTopicDetailActivity activity) {
    // The module returns its argument as-is, so a null from the provider ends here as a
    // NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(RecommendTopicDetailModule.bindActivity(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
