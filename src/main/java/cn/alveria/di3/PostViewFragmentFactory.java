/*
 * Exposes the TopicHotPostFragment from its provider as a plain Fragment. get() goes through
 * provideInstance, which fetches the fragment on each call and passes it to
 * PostArgsModule.provideFragment.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cn.alveria.module.post.view.TopicHotPostFragment;

import javax.inject.Provider;

public final class PostViewFragmentFactory implements Factory<Fragment> {
	private final Provider<TopicHotPostFragment> postViewFragmentProvider;

	public PostViewFragmentFactory(Provider<TopicHotPostFragment> postViewFragmentProvider) {
		this.postViewFragmentProvider = postViewFragmentProvider;
	}

	@Override
	public Fragment get() {
		return provideInstance(postViewFragmentProvider);
	}

	public static Fragment provideInstance(Provider<TopicHotPostFragment> postViewFragmentProvider) {
		return proxyProvideFragment(postViewFragmentProvider.get());
	}

	public static PostViewFragmentFactory create(Provider<TopicHotPostFragment> postViewFragmentProvider) {
		return new PostViewFragmentFactory(postViewFragmentProvider);
	}

	public static Fragment proxyProvideFragment(TopicHotPostFragment fragment) {
		// PostArgsModule.provideFragment returns its argument as is, so this check only fails on a
		// null from the provider. It then throws NullPointerException with this message, and no
		// null reaches Fragment consumers.
		return Preconditions.checkNotNull(
		  PostArgsModule.provideFragment(fragment),
		  "Cannot return null from a non-@Nullable @Provides method");
	}
}
