/*
 * Static setters that fill the activity's package-private dependencies, one field each. The three
 * SingleChatRepository parameters are kept apart because the delete dialogs remove messages from
 * the link and coupon repositories, and onPause marks all three read. Swapping them would change
 * which store each action touches. Every setter must run before initLayout.
 */
package cn.alveria.module.message.lianassistant;

import android.arch.lifecycle.ViewModelProvider;

import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.chat.SingleChatRepository;

public final class LianAssistantInjector {

  public static void injectViewModelFactory(LianAssistantActivity target,
      ViewModelProvider.Factory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }

  public static void injectConversationRepository(LianAssistantActivity target,
      CouponRepository conversationRepository) {
    target.conversationRepository = conversationRepository;
  }

  public static void injectLinkRepository(LianAssistantActivity target,
      SingleChatRepository linkRepository) {
    target.linkRepository = linkRepository;
  }

  public static void injectCouponRepository(LianAssistantActivity target,
      SingleChatRepository couponRepository) {
    target.couponRepository = couponRepository;
  }

  public static void injectMessageRepository(LianAssistantActivity target,
      SingleChatRepository messageRepository) {
    target.messageRepository = messageRepository;
  }
}
