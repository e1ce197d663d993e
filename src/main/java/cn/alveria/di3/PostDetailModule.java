/*
 * Static provider methods for the latest-post topic screen. They build PostActions with
 * HandlerProxy.create, read the "SHOP_ID", "TOPIC_ID", "FROM" and "POST_ID" strings from the
 * fragment's arguments, and upcast a TopicLatestPostFragment to Fragment.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.module.post.actions.PostFragment;
import cn.alveria.module.post.view.TopicLatestPostFragment;

public abstract class PostDetailModule {
	static PostActions providePostService(Fragment fragment, HandlerProxy proxy) {
		return proxy.create(PostActions.class, PostFragment.class, fragment);
	}

	static String provideShopId(Fragment fragment) {
		// Each reader needs an arguments Bundle on the fragment; without one, getArguments() is
		// null and the call throws NullPointerException. An absent key returns null, which the
		// factories then reject.
		return fragment.getArguments().getString("SHOP_ID");
	}

	static String provideTopicId(Fragment fragment) {
		return fragment.getArguments().getString("TOPIC_ID");
	}

	static String provideFrom(Fragment fragment) {
		return fragment.getArguments().getString("FROM");
	}

	static String providePostId(Fragment fragment) {
		return fragment.getArguments().getString("POST_ID");
	}

	static Fragment provideFragment(TopicLatestPostFragment fragment) {
		return fragment;
	}
}
