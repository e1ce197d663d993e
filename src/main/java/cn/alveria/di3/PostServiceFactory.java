/*
 * Supplies a GroupImageActions to Dagger. Each get() reads a Fragment and a HandlerProxy from
 * their providers, passes them to ChatModule.provideChatDiscoverPresenter and null-checks the
 * result. The static provideInstance and proxyProvideChatDiscoverPresenter offer the same path
 * without an instance.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.GroupImageActions;

import javax.inject.Provider;

public final class PostServiceFactory implements Factory<GroupImageActions> {
	private final Provider<Fragment> fragmentProvider;
	private final Provider<HandlerProxy> handlerProxyProvider;

	public PostServiceFactory(Provider<Fragment> fragmentProvider, Provider<HandlerProxy> handlerProxyProvider) {
		this.fragmentProvider = fragmentProvider;
		this.handlerProxyProvider = handlerProxyProvider;
	}

	@Override
	public GroupImageActions get() {
		return provideInstance(fragmentProvider, handlerProxyProvider);
	}

	public static GroupImageActions provideInstance(Provider<Fragment> fragmentProvider, Provider<HandlerProxy> handlerProxyProvider) {
		// Both providers are read on every call, in parameter order, so each get() may observe
		// whatever the providers currently return.
		return proxyProvideChatDiscoverPresenter(fragmentProvider.get(), handlerProxyProvider.get());
	}

	public static PostServiceFactory create(Provider<Fragment> fragmentProvider, Provider<HandlerProxy> handlerProxyProvider) {
		return new PostServiceFactory(fragmentProvider, handlerProxyProvider);
	}

	public static GroupImageActions proxyProvideChatDiscoverPresenter(Fragment fragment, HandlerProxy proxy) {
		// If ChatModule returns null, checkNotNull throws NullPointerException with this message,
		// so no null GroupImageActions is injected.
		return Preconditions.checkNotNull(
		  ChatModule.provideChatDiscoverPresenter(fragment, proxy),
		  "Cannot return null from a non-@Nullable @Provides method");
	}
}
