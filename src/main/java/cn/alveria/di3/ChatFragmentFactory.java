/*
 * Supplies the chat screen's binding of type Fragment. get() takes a SiteChatFragment from the
 * stored provider and passes it to ChatModule.provideChatFragment, which returns the same object
 * typed as Fragment. The static helpers run the same path from a bare provider or from a fragment
 * already in hand, so callers can skip building an instance.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;
import cn.alveria.module.chat.SiteChatFragment;
import dagger.internal.Preconditions;

public final class ChatFragmentFactory implements dagger.internal.Factory<Fragment> {
  /**
   * Queried once on every get(). Nothing is cached here, so whether calls share one fragment
   * depends only on this provider.
   */
  private final javax.inject.Provider<SiteChatFragment> sourceProvider;

  public ChatFragmentFactory(javax.inject.Provider<SiteChatFragment> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Fragment get() {
    return provideChatFragmentInstance();
  }

  public Fragment provideChatFragmentInstance() {
    return provideChatFragmentFromProvider(sourceProvider);
  }

  public static Fragment provideChatFragmentFromProvider(
      javax.inject.Provider<SiteChatFragment> sourceProvider) {
    return provideChatFragmentFromView(sourceProvider.get());
  }

  public static ChatFragmentFactory create(javax.inject.Provider<SiteChatFragment> sourceProvider) {
    return new ChatFragmentFactory(sourceProvider);
  }

  public static Fragment provideChatFragmentFromView(SiteChatFragment view) {
    // Dagger's checkNotNull throws NullPointerException with this message on null. The module
    // returns its argument unchanged, so this fires only when the provider yields null.
    return Preconditions.checkNotNull(
        ChatModule.provideChatFragment(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
