/*
 * Upcasts ReportActivity to AppBaseActivity by returning it. ReportFactory null-checks the result.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.user.ReportActivity;

public abstract class ReportModule {

  static AppBaseActivity bindActivity(ReportActivity activity) {
    return activity;
  }

}
