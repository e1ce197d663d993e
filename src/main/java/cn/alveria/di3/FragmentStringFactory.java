/*
 * Produces a String by asking ChatModule.provideChatShopId to read it from the Fragment the
 * provider supplies. The fragment is fetched again on every get().
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentStringFactory implements Factory<String> {
	private final Provider<Fragment> fragmentProvider;

	public FragmentStringFactory(Provider<Fragment> fragmentProvider) {
		this.fragmentProvider = fragmentProvider;
	}

	@Override
	public String get() {
		return provideInstance(fragmentProvider);
	}

	public static String provideInstance(Provider<Fragment> fragmentProvider) {
		return proxyProvideChatShopId(fragmentProvider.get());
	}

	public static FragmentStringFactory create(Provider<Fragment> fragmentProvider) {
		return new FragmentStringFactory(fragmentProvider);
	}

	public static String proxyProvideChatShopId(Fragment fragment) {
		// If ChatModule yields null for this fragment, checkNotNull throws NullPointerException
		// with the message below instead of injecting null.
		return Preconditions.checkNotNull(
		  ChatModule.provideChatShopId(fragment),
		  "Cannot return null from a non-@Nullable @Provides method");
	}
}
