/*
 * Bindings for the Mine screen. FootprintActions is built through HandlerProxy from the screen's
 * Fragment, and MineFragment is exposed as that Fragment.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.mine.view.MineFragment;
import cn.alveria.module.post.actions.FootprintActions;
import cn.alveria.module.post.actions.FootprintFragment;

public abstract class MineModule {
  static FootprintActions provideMinePresenter(Fragment fragment, HandlerProxy proxy) {
    // MinePresenterFactory wraps this call with a null check.
    return proxy.create(FootprintActions.class, FootprintFragment.class, fragment);
  }

  static Fragment provideMineFragment(MineFragment fragment) {
    return fragment;
  }
}
