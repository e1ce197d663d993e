/*
 * Dagger factory for AppBaseActivity. get() asks the provider for a SelectChatFriendsActivity and
 * returns it via SelectChatFriendsModule.bindActivity, which passes the same object through
 * unchanged.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.post.view.SelectChatFriendsActivity;

public final class SelectChatFriendsFactory implements dagger.internal.Factory<AppBaseActivity> {
  /**
   * Asked again on each get(). The factory holds no cached activity, so sharing one instance
   * relies on the provider's scoping.
   */
  private final javax.inject.Provider<SelectChatFriendsActivity> provider;

  public SelectChatFriendsFactory(javax.inject.Provider<SelectChatFriendsActivity> provider) {
    this.provider = provider;
  }

  @Override
  public AppBaseActivity get() {
    return provide();
  }

  public AppBaseActivity provide() {
    return provideFromProvider(provider);
  }

  public static AppBaseActivity provideFromProvider(javax.inject.Provider<SelectChatFriendsActivity> provider) {
    return bindActivity(provider.get());
  }

  public static SelectChatFriendsFactory create(javax.inject.Provider<SelectChatFriendsActivity> provider) {
    return new SelectChatFriendsFactory(provider);
  }

  public static AppBaseActivity bindActivity(SelectChatFriendsActivity activity) {
    // Because the module returns its argument directly, a null from the provider surfaces here as
    // NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(SelectChatFriendsModule.bindActivity(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
