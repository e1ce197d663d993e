/*
 * Dagger factory for AppBaseActivity. get() takes a PraiseUserListActivity from the provider and
 * returns it through PraiseUserListModule.bindActivity, which hands back the same instance.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.post.view.PraiseUserListActivity;

public final class PraiseUserListFactory implements dagger.internal.Factory<AppBaseActivity> {
  /**
   * Read on every get() with no caching here, so instance reuse depends on how this provider is
   * scoped.
   */
  private final javax.inject.Provider<PraiseUserListActivity> provider;

  public PraiseUserListFactory(javax.inject.Provider<PraiseUserListActivity> provider) {
    this.provider = provider;
  }

  @Override
  public AppBaseActivity get() {
    return provide();
  }

  public AppBaseActivity provide() {
    return provideFromProvider(provider);
  }

  public static AppBaseActivity provideFromProvider(javax.inject.Provider<PraiseUserListActivity> provider) {
    return bindActivity(provider.get());
  }

  public static PraiseUserListFactory create(javax.inject.Provider<PraiseUserListActivity> provider) {
    return new PraiseUserListFactory(provider);
  }

  public static AppBaseActivity bindActivity(PraiseUserListActivity activity) {
    // A null activity from the provider passes through the module unchanged and fails here with
    // NullPointerException and this message.
    return dagger.internal.Preconditions.checkNotNull(PraiseUserListModule.bindActivity(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
