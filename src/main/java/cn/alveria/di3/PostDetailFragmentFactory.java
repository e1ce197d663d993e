/*
 * Exposes the TopicLatestPostFragment from its provider as a plain Fragment. get() routes through
 * provideInstance, which fetches the fragment on each call and passes it to
 * PostDetailModule.provideFragment.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cn.alveria.module.post.view.TopicLatestPostFragment;

import javax.inject.Provider;

public final class PostDetailFragmentFactory implements Factory<Fragment> {
	private final Provider<TopicLatestPostFragment> postDetailViewProvider;

	public PostDetailFragmentFactory(Provider<TopicLatestPostFragment> postDetailViewProvider) {
		this.postDetailViewProvider = postDetailViewProvider;
	}

	@Override
	public Fragment get() {
		return provideInstance(postDetailViewProvider);
	}

	public static Fragment provideInstance(Provider<TopicLatestPostFragment> postDetailViewProvider) {
		return proxyProvideFragment(postDetailViewProvider.get());
	}

	public static PostDetailFragmentFactory create(Provider<TopicLatestPostFragment> postDetailViewProvider) {
		return new PostDetailFragmentFactory(postDetailViewProvider);
	}

	public static Fragment proxyProvideFragment(TopicLatestPostFragment fragment) {
		// provideFragment only returns its argument, so this check fires only when the provider
		// yields null. It then throws NullPointerException with the message below, and no null
		// Fragment reaches an injection site.
		return Preconditions.checkNotNull(
		  PostDetailModule.provideFragment(fragment),
		  "Cannot return null from a non-@Nullable @Provides method");
	}
}
