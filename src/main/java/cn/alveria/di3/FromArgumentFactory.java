/*
 * Produces the "FROM" argument string of the provided Fragment, using PostArgsModule.provideFrom.
 * The fragment is read afresh on each get() call.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FromArgumentFactory implements Factory<String> {
	private final Provider<Fragment> fragmentProvider;

	public FromArgumentFactory(Provider<Fragment> fragmentProvider) {
		this.fragmentProvider = fragmentProvider;
	}

	@Override
	public String get() {
		return provideInstance(fragmentProvider);
	}

	public static String provideInstance(Provider<Fragment> fragmentProvider) {
		return proxyProvideFrom(fragmentProvider.get());
	}

	public static FromArgumentFactory create(Provider<Fragment> fragmentProvider) {
		return new FromArgumentFactory(fragmentProvider);
	}

	public static String proxyProvideFrom(Fragment fragment) {
		// When the fragment's arguments hold no "FROM" entry, getString returns null and this
		// check throws NullPointerException with the message below.
		return Preconditions.checkNotNull(
		  PostArgsModule.provideFrom(fragment),
		  "Cannot return null from a non-@Nullable @Provides method");
	}
}
