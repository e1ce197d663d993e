/*
 * Returns the SetNotificationActivity unchanged as AppBaseActivity. SetNotificationFactory
 * null-checks the result.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.settings.SetNotificationActivity;

public abstract class SetNotificationModule {

  static AppBaseActivity bindActivity(SetNotificationActivity activity) {
    return activity;
  }

}
