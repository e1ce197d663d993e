/*
 * Returns the SetPrivacyActivity as AppBaseActivity unchanged. SetPrivacyFactory null-checks it.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.settings.SetPrivacyActivity;

public abstract class SetPrivacyModule {

  static AppBaseActivity bindActivity(SetPrivacyActivity activity) {
    return activity;
  }

}
