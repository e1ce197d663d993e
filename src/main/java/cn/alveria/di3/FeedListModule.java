/*
 * Static provider methods for the friend feed. One builds PostActions through HandlerProxy.create
 * from a Fragment, and the other hands a FriendFeedFragment back typed as Fragment.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.module.post.actions.PostFragment;
import cn.alveria.module.feed.FriendFeedFragment;

public abstract class FeedListModule {
	static PostActions provideFeedService(Fragment fragment, HandlerProxy proxy) {
		// The interface, the PostFragment class and the fragment go to create unchanged.
		return proxy.create(PostActions.class, PostFragment.class, fragment);
	}

	static Fragment provideFragment(FriendFeedFragment fragment){
		return fragment;
	}
}
