/*
 * Exposes the UserProfileFragment from its provider as a plain Fragment. get() calls
 * provideInstance, which fetches the fragment on each call and passes it through
 * UserModule.provideFragment.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cn.alveria.module.user.action.UserProfileFragment;

import javax.inject.Provider;

public final class UserFragmentFactory implements Factory<Fragment> {
	private final Provider<UserProfileFragment> userFragmentProvider;

	public UserFragmentFactory(Provider<UserProfileFragment> userFragmentProvider) {
		this.userFragmentProvider = userFragmentProvider;
	}

	@Override
	public Fragment get() {
		return provideInstance(userFragmentProvider);
	}

	public static Fragment provideInstance(Provider<UserProfileFragment> userFragmentProvider) {
		return proxyProvideFragment(userFragmentProvider.get());
	}

	public static UserFragmentFactory create(Provider<UserProfileFragment> userFragmentProvider) {
		return new UserFragmentFactory(userFragmentProvider);
	}

	public static Fragment proxyProvideFragment(UserProfileFragment fragment) {
		// UserModule.provideFragment returns its argument unchanged, so this check only fails on a
		// null from the provider. It then throws NullPointerException with the message below.
		return Preconditions.checkNotNull(
		  UserModule.provideFragment(fragment),
		  "Cannot return null from a non-@Nullable @Provides method");
	}
}
