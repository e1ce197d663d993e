/*
 * Returns the SettingsActivity as AppBaseActivity without change. SettingsFactory null-checks it.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.settings.SettingsActivity;

public abstract class SettingsModule {

  static AppBaseActivity bindActivity(SettingsActivity activity) {
    return activity;
  }

}
