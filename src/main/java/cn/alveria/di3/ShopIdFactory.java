/*
 * Produces the "SHOP_ID" argument of the provided Fragment through PostArgsModule.provideShopId.
 * The fragment is fetched anew on every get().
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShopIdFactory implements Factory<String> {
	private final Provider<Fragment> fragmentProvider;

	public ShopIdFactory(Provider<Fragment> fragmentProvider) {
		this.fragmentProvider = fragmentProvider;
	}

	@Override
	public String get() {
		return provideInstance(fragmentProvider);
	}

	public static String provideInstance(Provider<Fragment> fragmentProvider) {
		return proxyProvideShopId(fragmentProvider.get());
	}

	public static ShopIdFactory create(Provider<Fragment> fragmentProvider) {
		return new ShopIdFactory(fragmentProvider);
	}

	public static String proxyProvideShopId(Fragment fragment) {
		// When the arguments Bundle has no "SHOP_ID", getString returns null and checkNotNull
		// throws NullPointerException with this message.
		return Preconditions.checkNotNull(
		  PostArgsModule.provideShopId(fragment),
		  "Cannot return null from a non-@Nullable @Provides method");
	}
}
