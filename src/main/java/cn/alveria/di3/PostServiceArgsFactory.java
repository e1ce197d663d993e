/*
 * Supplies a PostActions to Dagger through PostArgsModule.providePostService. Each get() reads a
 * Fragment and a HandlerProxy from the two providers, builds the service and null-checks it. The
 * static provideInstance and proxyProvidePostService let callers use the same path from providers
 * or from ready values.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.PostActions;

import javax.inject.Provider;

public final class PostServiceArgsFactory implements Factory<PostActions> {
	private final Provider<Fragment> fragmentProvider;
	private final Provider<HandlerProxy> handlerProxyProvider;

	public PostServiceArgsFactory(Provider<Fragment> fragmentProvider, Provider<HandlerProxy> handlerProxyProvider) {
		this.fragmentProvider = fragmentProvider;
		this.handlerProxyProvider = handlerProxyProvider;
	}

	@Override
	public PostActions get() {
		return provideInstance(fragmentProvider, handlerProxyProvider);
	}

	public static PostActions provideInstance(Provider<Fragment> fragmentProvider, Provider<HandlerProxy> handlerProxyProvider) {
		// The fragment is fetched before the proxy, and both are fetched anew on each call;
		// nothing is cached here.
		return proxyProvidePostService(fragmentProvider.get(), handlerProxyProvider.get());
	}

	public static PostServiceArgsFactory create(Provider<Fragment> fragmentProvider, Provider<HandlerProxy> handlerProxyProvider) {
		return new PostServiceArgsFactory(fragmentProvider, handlerProxyProvider);
	}

	public static PostActions proxyProvidePostService(Fragment fragment, HandlerProxy proxy) {
		// A null from the module becomes a NullPointerException with this message.
		return Preconditions.checkNotNull(
		  PostArgsModule.providePostService(fragment, proxy),
		  "Cannot return null from a non-@Nullable @Provides method");
	}
}
