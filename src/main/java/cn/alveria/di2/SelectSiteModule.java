/*
 * Returns the SelectSiteActivity as AppBaseActivity without change. SelectSiteFactory null-checks
 * it.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.post.view.SelectSiteActivity;

public abstract class SelectSiteModule {

  static AppBaseActivity bindActivity(SelectSiteActivity activity) {
    return activity;
  }

}
