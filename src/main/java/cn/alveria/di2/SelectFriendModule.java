/*
 * Returns the SelectFriendActivity as AppBaseActivity unchanged. SelectFriendFactory null-checks
 * it.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.post.view.SelectFriendActivity;

public abstract class SelectFriendModule {

  static AppBaseActivity bindActivity(SelectFriendActivity activity) {
    return activity;
  }

}
