/*
 * Dagger factory for AppBaseActivity. Each get() obtains a RecommendTopicListActivity from the
 * provider and returns it via RecommendTopicListModule.bindActivity, which returns the same
 * object.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.guangguang.view.RecommendTopicListActivity;

public final class RecommendTopicListFactory implements dagger.internal.Factory<AppBaseActivity> {
  /**
   * Called again on every get(). This class keeps no copy, so whether the instance is shared
   * depends on the provider's scope.
   */
  private final javax.inject.Provider<RecommendTopicListActivity> provider;

  public RecommendTopicListFactory(javax.inject.Provider<RecommendTopicListActivity> provider) {
    this.provider = provider;
  }

  @Override
  public AppBaseActivity get() {
    return provide();
  }

  public AppBaseActivity provide() {
    return provideFromProvider(provider);
  }

  public static AppBaseActivity provideFromProvider(javax.inject.Provider<RecommendTopicListActivity> provider) {
    return bindActivity(provider.get());
  }

  public static RecommendTopicListFactory create(javax.inject.Provider<RecommendTopicListActivity> provider) {
    return new RecommendTopicListFactory(provider);
  }

  public static AppBaseActivity bindActivity(RecommendTopicListActivity activity) {
    // The module returns its argument as-is, so a null from the provider ends here as a
    // NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(RecommendTopicListModule.bindActivity(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
