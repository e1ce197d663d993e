/*
 * Produces the "POST_ID" argument of the provided Fragment through PostDetailModule.providePostId.
 * The fragment is read again on each get().
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PostIdFactory implements Factory<String> {
	private final Provider<Fragment> fragmentProvider;

	public PostIdFactory(Provider<Fragment> fragmentProvider) {
		this.fragmentProvider = fragmentProvider;
	}

	@Override
	public String get() {
		return provideInstance(fragmentProvider);
	}

	public static String provideInstance(Provider<Fragment> fragmentProvider) {
		return proxyProvidePostId(fragmentProvider.get());
	}

	public static PostIdFactory create(Provider<Fragment> fragmentProvider) {
		return new PostIdFactory(fragmentProvider);
	}

	public static String proxyProvidePostId(Fragment fragment) {
		// If the arguments Bundle lacks "POST_ID", getString returns null, and this check throws
		// NullPointerException with the message below.
		return Preconditions.checkNotNull(
		  PostDetailModule.providePostId(fragment),
		  "Cannot return null from a non-@Nullable @Provides method");
	}
}
