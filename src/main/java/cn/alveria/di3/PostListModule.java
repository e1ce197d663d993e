/*
 * Post list bindings. PostActions is built through HandlerProxy, the shop id is read from the
 * fragment's arguments, and HotPostFragment is exposed as the Fragment.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.module.post.actions.PostFragment;
import cn.alveria.module.postlist.HotPostFragment;

public abstract class PostListModule {
  static PostActions providePostListPresenter(Fragment fragment, HandlerProxy proxy) {
    return proxy.create(PostActions.class, PostFragment.class, fragment);
  }

  static String providePostListShopId(Fragment fragment) {
    // Throws if the fragment has no arguments bundle. A missing "SHOP_ID" gives null, which
    // ShopIdFactory2 rejects.
    return fragment.getArguments().getString("SHOP_ID");
  }

  static Fragment providePostListFragment(HotPostFragment fragment) {
    return fragment;
  }
}
