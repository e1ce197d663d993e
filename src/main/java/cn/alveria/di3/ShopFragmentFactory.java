/*
 * Exposes the ShopActionsFragment from its provider as a plain Fragment. get() calls
 * provideInstance, which fetches the fragment on each call and passes it through
 * ShopModule.provideFragment.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cn.alveria.module.shop.share.ShopActionsFragment;

import javax.inject.Provider;

public final class ShopFragmentFactory implements Factory<Fragment> {
	private final Provider<ShopActionsFragment> shopFragmentProvider;

	public ShopFragmentFactory(Provider<ShopActionsFragment> shopFragmentProvider) {
		this.shopFragmentProvider = shopFragmentProvider;
	}

	@Override
	public Fragment get() {
		return provideInstance(shopFragmentProvider);
	}

	public static Fragment provideInstance(Provider<ShopActionsFragment> shopFragmentProvider) {
		return proxyProvideFragment(shopFragmentProvider.get());
	}

	public static ShopFragmentFactory create(Provider<ShopActionsFragment> shopFragmentProvider) {
		return new ShopFragmentFactory(shopFragmentProvider);
	}

	public static Fragment proxyProvideFragment(ShopActionsFragment fragment) {
		// ShopModule.provideFragment returns its argument unchanged, so only a null from the
		// provider trips this check. The check then throws NullPointerException with this message.
		return Preconditions.checkNotNull(
		  ShopModule.provideFragment(fragment),
		  "Cannot return null from a non-@Nullable @Provides method");
	}
}
