/*
 * Produces the "FROM" argument string of the provided Fragment through
 * PostDetailModule.provideFrom. The fragment is fetched again on each get().
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PostDetailFromFactory implements Factory<String> {
	private final Provider<Fragment> fragmentProvider;

	public PostDetailFromFactory(Provider<Fragment> fragmentProvider) {
		this.fragmentProvider = fragmentProvider;
	}

	@Override
	public String get() {
		return provideInstance(fragmentProvider);
	}

	public static String provideInstance(Provider<Fragment> fragmentProvider) {
		return proxyProvideFrom(fragmentProvider.get());
	}

	public static PostDetailFromFactory create(Provider<Fragment> fragmentProvider) {
		return new PostDetailFromFactory(fragmentProvider);
	}

	public static String proxyProvideFrom(Fragment fragment) {
		// If the arguments Bundle lacks "FROM", getString gives null and checkNotNull throws
		// NullPointerException with this message.
		return Preconditions.checkNotNull(
		  PostDetailModule.provideFrom(fragment),
		  "Cannot return null from a non-@Nullable @Provides method");
	}
}
