/*
 * Exposes the FootprintFragment from its provider as a plain Fragment. get() goes through
 * provideInstance, which fetches a fragment on each call and passes it to
 * PostFragmentModule.provideFragment.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cn.alveria.module.post.actions.FootprintFragment;

import javax.inject.Provider;

public final class PostFragmentFactory implements Factory<Fragment> {
	private final Provider<FootprintFragment> postFragmentProvider;

	public PostFragmentFactory(Provider<FootprintFragment> postFragmentProvider) {
		this.postFragmentProvider = postFragmentProvider;
	}

	@Override
	public Fragment get() {
		return provideInstance(postFragmentProvider);
	}

	public static Fragment provideInstance(Provider<FootprintFragment> postFragmentProvider) {
		return proxyProvideFragment(postFragmentProvider.get());
	}

	public static PostFragmentFactory create(Provider<FootprintFragment> postFragmentProvider) {
		return new PostFragmentFactory(postFragmentProvider);
	}

	public static Fragment proxyProvideFragment(FootprintFragment fragment) {
		// The module hands its argument back unchanged, so only a null from the provider trips
		// this check. The check then throws NullPointerException with the message below.
		return Preconditions.checkNotNull(
		  PostFragmentModule.provideFragment(fragment),
		  "Cannot return null from a non-@Nullable @Provides method");
	}
}
