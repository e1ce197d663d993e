/*
 * Supplies a PostActions to Dagger through PostDetailModule.providePostService. Each get() reads a
 * Fragment and a HandlerProxy from the stored providers, builds the service and null-checks it.
 * The static provideInstance and proxyProvidePostService allow the same path without an instance.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.PostActions;

import javax.inject.Provider;

public final class PostDetailServiceFactory implements Factory<PostActions> {
	private final Provider<Fragment> fragmentProvider;
	private final Provider<HandlerProxy> handlerProxyProvider;

	public PostDetailServiceFactory(Provider<Fragment> fragmentProvider, Provider<HandlerProxy> handlerProxyProvider) {
		this.fragmentProvider = fragmentProvider;
		this.handlerProxyProvider = handlerProxyProvider;
	}

	@Override
	public PostActions get() {
		return provideInstance(fragmentProvider, handlerProxyProvider);
	}

	public static PostActions provideInstance(Provider<Fragment> fragmentProvider, Provider<HandlerProxy> handlerProxyProvider) {
		// Both providers are queried on every call, fragment first; no instance is kept between
		// calls.
		return proxyProvidePostService(fragmentProvider.get(), handlerProxyProvider.get());
	}

	public static PostDetailServiceFactory create(Provider<Fragment> fragmentProvider, Provider<HandlerProxy> handlerProxyProvider) {
		return new PostDetailServiceFactory(fragmentProvider, handlerProxyProvider);
	}

	public static PostActions proxyProvidePostService(Fragment fragment, HandlerProxy proxy) {
		// A null from the module is turned into a NullPointerException with this message instead
		// of reaching the injection site.
		return Preconditions.checkNotNull(
		  PostDetailModule.providePostService(fragment, proxy),
		  "Cannot return null from a non-@Nullable @Provides method");
	}
}
