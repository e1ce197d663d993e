/*
 * Static binding methods for the chat screen, each working from a Fragment. One reads the shop id
 * from the fragment's arguments. Two ask HandlerProxy to build an actions object for that
 * fragment. provideChatFragment lets a SiteChatFragment stand in as that Fragment.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.chat.SiteChatFragment;
import cn.alveria.module.post.actions.GroupImageActions;
import cn.alveria.module.post.actions.GroupImageFragment;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.module.post.actions.PostFragment;

public abstract class ChatModule {

  static String provideChatShopId(Fragment fragment) {
    // Android's getArguments() returns null when no bundle was set, so the call throws here. A
    // bundle without "SHOP_ID" gives null instead.
    return fragment.getArguments().getString("SHOP_ID");
  }

  static GroupImageActions provideChatDiscoverPresenter(Fragment fragment, HandlerProxy proxy) {
    // The interface class, the fragment class and the live fragment are passed to the proxy in
    // that order.
    return proxy.create(GroupImageActions.class, GroupImageFragment.class, fragment);
  }

  static PostActions provideChatPresenter(Fragment fragment, HandlerProxy proxy) {
    return proxy.create(PostActions.class, PostFragment.class, fragment);
  }

  static Fragment provideChatFragment(SiteChatFragment fragment) {
    return fragment;
  }
}
