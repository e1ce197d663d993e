package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.service.PostService;
import cn.alveria.module.post.service.PostServiceImpl;
import cn.alveria.module.user.service.UserService;
import cn.alveria.module.user.service.UserServiceImpl;
import cn.alveria.module.user.view.SelfHomePageActivity;

/**
 * Supplies the home page activity binding and the post and user services it uses.
 */
public abstract class SelfHomePageModule {

  /**
   * Gets a PostService from the HandlerProxy, passing the interface, the implementation class and
   * the activity it is tied to.
   */
  static PostService postServiceFrom(AppBaseActivity baseActivity,
                                    HandlerProxy proxy) {
    return proxy.create(PostService.class, PostServiceImpl.class, baseActivity);
  }

  /**
   * Same pattern as the post service, for UserService.
   */
  static UserService userServiceFrom(AppBaseActivity baseActivity,
                                    HandlerProxy proxy) {
    return proxy.create(UserService.class, UserServiceImpl.class, baseActivity);
  }

  static AppBaseActivity bindActivity(SelfHomePageActivity activity) {
    return activity;
  }

}
