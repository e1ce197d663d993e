/*
 * Binding methods for the Guangguang screen. One builds PostActions through HandlerProxy from a
 * Fragment, and the other exposes GuangguangFragment as that Fragment.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.guangguang.view.GuangguangFragment;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.module.post.actions.PostFragment;

public abstract class GuangguangFragmentModule {
  static PostActions provideGuangguangPostGroupPresenter(Fragment fragment, HandlerProxy proxy) {
    // PostGroupDelegateFactory reaches the proxy through this method.
    return proxy.create(PostActions.class, PostFragment.class, fragment);
  }

  static Fragment provideGuangguangFragment(GuangguangFragment fragment) {
    return fragment;
  }
}
