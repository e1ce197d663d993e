/*
 * Supplies a PostActions to Dagger through FeedServiceModule.provideFeedService. Each get() reads
 * a Fragment and a HandlerProxy from the stored providers, calls the module and null-checks what
 * comes back. The static provideInstance and proxyProvideFeedService let callers skip the
 * instance. They start from providers or from ready values.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.PostActions;

import javax.inject.Provider;

public final class FeedServiceFactory implements Factory<PostActions> {
	private final Provider<Fragment> fragmentProvider;
	private final Provider<HandlerProxy> handlerProxyProvider;

	public FeedServiceFactory(Provider<Fragment> fragmentProvider, Provider<HandlerProxy> handlerProxyProvider) {
		this.fragmentProvider = fragmentProvider;
		this.handlerProxyProvider = handlerProxyProvider;
	}

	@Override
	public PostActions get() {
		return provideInstance(fragmentProvider, handlerProxyProvider);
	}

	public static PostActions provideInstance(Provider<Fragment> fragmentProvider, Provider<HandlerProxy> handlerProxyProvider) {
		// The fragment is fetched before the proxy, in the order of the parameters, and both are
		// fetched anew on each call.
		return proxyProvideFeedService(fragmentProvider.get(), handlerProxyProvider.get());
	}

	public static FeedServiceFactory create(Provider<Fragment> fragmentProvider, Provider<HandlerProxy> handlerProxyProvider) {
		return new FeedServiceFactory(fragmentProvider, handlerProxyProvider);
	}

	public static PostActions proxyProvideFeedService(Fragment fragment, HandlerProxy proxy) {
		// A null from the module becomes a NullPointerException carrying this message instead of
		// being injected.
		return Preconditions.checkNotNull(
		  FeedServiceModule.provideFeedService(fragment, proxy),
		  "Cannot return null from a non-@Nullable @Provides method");
	}
}
