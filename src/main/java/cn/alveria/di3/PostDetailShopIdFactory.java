/*
 * Produces the "SHOP_ID" argument of the provided Fragment through PostDetailModule.provideShopId.
 * The fragment is fetched again on every get().
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PostDetailShopIdFactory implements Factory<String> {
	private final Provider<Fragment> fragmentProvider;

	public PostDetailShopIdFactory(Provider<Fragment> fragmentProvider) {
		this.fragmentProvider = fragmentProvider;
	}

	@Override
	public String get() {
		return provideInstance(fragmentProvider);
	}

	public static String provideInstance(Provider<Fragment> fragmentProvider) {
		return proxyProvideShopId(fragmentProvider.get());
	}

	public static PostDetailShopIdFactory create(Provider<Fragment> fragmentProvider) {
		return new PostDetailShopIdFactory(fragmentProvider);
	}

	public static String proxyProvideShopId(Fragment fragment) {
		// If the arguments Bundle lacks "SHOP_ID", getString returns null, and checkNotNull throws
		// NullPointerException with this message instead of injecting null.
		return Preconditions.checkNotNull(
		  PostDetailModule.provideShopId(fragment),
		  "Cannot return null from a non-@Nullable @Provides method");
	}
}
