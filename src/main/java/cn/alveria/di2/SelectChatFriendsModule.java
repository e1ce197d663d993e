/*
 * Returns the SelectChatFriendsActivity unchanged as AppBaseActivity. SelectChatFriendsFactory
 * null-checks the result.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.post.view.SelectChatFriendsActivity;

public abstract class SelectChatFriendsModule {

  static AppBaseActivity bindActivity(SelectChatFriendsActivity activity) {
    return activity;
  }

}
