/*
 * Returns the ShopAssistantActivity unchanged as AppBaseActivity. ShopAssistantFactory null-checks
 * the result.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.message.shopassistant.ShopAssistantActivity;

public abstract class ShopAssistantModule {

  static AppBaseActivity bindActivity(ShopAssistantActivity activity) {
    return activity;
  }

}
