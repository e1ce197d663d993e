/*
 * Returns the ShopReportActivity unchanged, typed as its AppBaseActivity supertype, for injection.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.report.ShopReportActivity;

public abstract class ShopReportModule {

  static AppBaseActivity bindActivity(ShopReportActivity activity) {
    return activity;
  }

}
