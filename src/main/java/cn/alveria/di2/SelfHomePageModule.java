package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.FootprintActions;
import cn.alveria.module.post.actions.FootprintFragment;
import cn.alveria.module.user.action.UserActions;
import cn.alveria.module.user.action.UserProfileFragment;
import cn.alveria.module.user.view.SelfHomePageActivity;

/**
 * Supplies the home page activity binding and the post and user services it uses.
 */
public abstract class SelfHomePageModule {

  /**
   * Gets a FootprintActions from the HandlerProxy, passing the interface, the implementation class and
   * the activity it is tied to.
   */
  static FootprintActions postServiceFrom(AppBaseActivity baseActivity,
                                    HandlerProxy proxy) {
    return proxy.create(FootprintActions.class, FootprintFragment.class, baseActivity);
  }

  /**
   * Same pattern as the post service, for UserActions.
   */
  static UserActions userServiceFrom(AppBaseActivity baseActivity,
                                    HandlerProxy proxy) {
    return proxy.create(UserActions.class, UserProfileFragment.class, baseActivity);
  }

  static AppBaseActivity bindActivity(SelfHomePageActivity activity) {
    return activity;
  }

}
