/*
 * Post detail bindings. PostActions is built through HandlerProxy, two string ids are read from
 * the fragment's arguments, and LatestPostFragment is exposed as the Fragment.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.module.post.actions.PostFragment;
import cn.alveria.module.postlist.LatestPostFragment;

public abstract class PostDetailModule2 {

  static PostActions providePostDetailPresenter(Fragment fragment, HandlerProxy proxy) {
    return proxy.create(PostActions.class, PostFragment.class, fragment);
  }

  static String providePostDetailShopId(Fragment fragment) {
    // Throws if getArguments() is null. A missing "SHOP_ID" gives null, which ShopIdDetailFactory
    // then rejects.
    return fragment.getArguments().getString("SHOP_ID");
  }

  static String providePostDetailPostId(Fragment fragment) {
    // Same rule for "POST_ID": a missing key gives null, which PostIdFactory2 turns into an
    // exception.
    return fragment.getArguments().getString("POST_ID");
  }

  static Fragment providePostDetailFragment(LatestPostFragment fragment) {
    return fragment;
  }
}
