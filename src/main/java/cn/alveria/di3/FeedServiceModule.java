/*
 * Static provider methods for the shop feed. provideFeedService builds PostActions with
 * HandlerProxy.create, and provideFragment hands a ShopFeedFragment back as a Fragment.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.feed.ShopFeedFragment;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.module.post.actions.PostFragment;

public abstract class FeedServiceModule {
	static PostActions provideFeedService(Fragment fragment, HandlerProxy proxy) {
		return proxy.create(PostActions.class, PostFragment.class, fragment);
	}

	static Fragment provideFragment(ShopFeedFragment fragment) {
		return fragment;
	}
}
