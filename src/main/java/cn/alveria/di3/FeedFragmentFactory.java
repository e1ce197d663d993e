/*
 * Exposes the ShopFeedFragment from its provider as a plain Fragment. get() goes through
 * provideInstance, which fetches a fragment on every call and passes it to
 * FeedServiceModule.provideFragment.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cn.alveria.module.feed.ShopFeedFragment;

import javax.inject.Provider;

public final class FeedFragmentFactory implements Factory<Fragment> {
	private final Provider<ShopFeedFragment> feedFragmentProvider;

	public FeedFragmentFactory(Provider<ShopFeedFragment> feedFragmentProvider) {
		this.feedFragmentProvider = feedFragmentProvider;
	}

	@Override
	public Fragment get() {
		return provideInstance(feedFragmentProvider);
	}

	public static Fragment provideInstance(Provider<ShopFeedFragment> feedFragmentProvider) {
		return proxyProvideFragment(feedFragmentProvider.get());
	}

	public static FeedFragmentFactory create(Provider<ShopFeedFragment> feedFragmentProvider) {
		return new FeedFragmentFactory(feedFragmentProvider);
	}

	public static Fragment proxyProvideFragment(ShopFeedFragment fragment) {
		// provideFragment returns its argument unchanged, so this check only fails when the
		// provider itself yields null; it then throws NullPointerException with this message.
		return Preconditions.checkNotNull(
		  FeedServiceModule.provideFragment(fragment),
		  "Cannot return null from a non-@Nullable @Provides method");
	}
}
