/*
 * Exposes the FriendFeedFragment from its provider as a plain Fragment. get() goes through
 * provideInstance, which fetches a fragment on every call and routes it through
 * FeedListModule.provideFragment.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cn.alveria.module.feed.FriendFeedFragment;

import javax.inject.Provider;

public final class FeedListFragmentFactory implements Factory<Fragment> {
	private final Provider<FriendFeedFragment> feedListProvider;

	public FeedListFragmentFactory(Provider<FriendFeedFragment> feedListProvider) {
		this.feedListProvider = feedListProvider;
	}

	@Override
	public Fragment get() {
		return provideInstance(feedListProvider);
	}

	public static Fragment provideInstance(Provider<FriendFeedFragment> feedListProvider) {
		return proxyProvideFragment(feedListProvider.get());
	}

	public static FeedListFragmentFactory create(Provider<FriendFeedFragment> feedListProvider) {
		return new FeedListFragmentFactory(feedListProvider);
	}

	public static Fragment proxyProvideFragment(FriendFeedFragment fragment) {
		// FeedListModule.provideFragment returns its argument as is, so a null here can only come
		// from the provider; checkNotNull turns it into a NullPointerException.
		return Preconditions.checkNotNull(
		  FeedListModule.provideFragment(fragment),
		  "Cannot return null from a non-@Nullable @Provides method");
	}
}
