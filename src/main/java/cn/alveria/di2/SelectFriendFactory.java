/*
 * Dagger factory for AppBaseActivity. get() asks the provider for a SelectFriendActivity and
 * returns it via SelectFriendModule.bindActivity, which passes the same object through.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.post.view.SelectFriendActivity;

public final class SelectFriendFactory implements dagger.internal.Factory<AppBaseActivity> {
  /**
   * Asked again on each get(). No cached activity is held, so reuse relies on the provider's
   * scoping.
   */
  private final javax.inject.Provider<SelectFriendActivity> provider;

  public SelectFriendFactory(javax.inject.Provider<SelectFriendActivity> provider) {
    this.provider = provider;
  }

  @Override
  public AppBaseActivity get() {
    return provide();
  }

  public AppBaseActivity provide() {
    return provideFromProvider(provider);
  }

  public static AppBaseActivity provideFromProvider(javax.inject.Provider<SelectFriendActivity> provider) {
    return bindActivity(provider.get());
  }

  public static SelectFriendFactory create(javax.inject.Provider<SelectFriendActivity> provider) {
    return new SelectFriendFactory(provider);
  }

  public static AppBaseActivity bindActivity(SelectFriendActivity activity) {
    // The module returns its argument directly, so a null from the provider becomes
    // NullPointerException with this message here.
    return dagger.internal.Preconditions.checkNotNull(SelectFriendModule.bindActivity(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
