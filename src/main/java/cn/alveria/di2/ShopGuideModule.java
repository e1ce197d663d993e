/*
 * Returns the ShopGuideActivity as AppBaseActivity without change. ShopGuideFactory null-checks
 * it.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.view.ShopGuideActivity;

public abstract class ShopGuideModule {

  static AppBaseActivity bindActivity(ShopGuideActivity activity) {
    return activity;
  }

}
