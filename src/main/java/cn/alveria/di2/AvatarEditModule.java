/*
 * Returns the AvatarEditActivity unchanged, typed as its AppBaseActivity supertype, for injection.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.mine.AvatarEditActivity;

public abstract class AvatarEditModule {

  static AppBaseActivity bindActivity(AvatarEditActivity activity) {
    return activity;
  }

}
