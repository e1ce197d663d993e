/*
 * Static provider methods for topic post screens. They build PostActions through
 * HandlerProxy.create, read the "SHOP_ID", "TOPIC_ID" and "FROM" strings from a fragment's
 * arguments Bundle, and upcast a TopicHotPostFragment to Fragment.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.module.post.actions.PostFragment;
import cn.alveria.module.post.view.TopicHotPostFragment;

public abstract class PostArgsModule {
	static PostActions providePostService(Fragment fragment, HandlerProxy proxy) {
		return proxy.create(PostActions.class, PostFragment.class, fragment);
	}

	static String provideShopId(Fragment fragment) {
		// If the fragment was given no arguments Bundle, getArguments() returns null and this line
		// throws NullPointerException. A missing key yields null.
		return fragment.getArguments().getString("SHOP_ID");
	}

	static String provideTopicId(Fragment fragment) {
		return fragment.getArguments().getString("TOPIC_ID");
	}

	static String provideFrom(Fragment fragment){
		return fragment.getArguments().getString("FROM");
	}

	static Fragment provideFragment(TopicHotPostFragment fragment){
		return fragment;
	}
}
