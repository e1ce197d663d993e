/*
 * Returns the PraiseUserListActivity itself as AppBaseActivity. PraiseUserListFactory wraps this
 * call with a null check.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.post.view.PraiseUserListActivity;

public abstract class PraiseUserListModule {

  static AppBaseActivity bindActivity(PraiseUserListActivity activity) {
    return activity;
  }

}
