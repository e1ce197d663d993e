/*
 * Returns the SearchSiteActivity as AppBaseActivity without change. SearchSiteFactory null-checks
 * it.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.SearchSiteActivity;

public abstract class SearchSiteModule {

  static AppBaseActivity bindActivity(SearchSiteActivity activity) {
    return activity;
  }

}
