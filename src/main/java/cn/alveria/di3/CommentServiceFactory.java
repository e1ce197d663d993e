/*
 * Supplies a PostActions to Dagger. Each get() pulls a Fragment and a HandlerProxy from the two
 * stored providers and passes both to ChatModule.provideChatPresenter. The result is null-checked
 * before it is returned. The static provideInstance and proxyProvidePostService let callers take
 * the same path without an instance, starting from providers or from values already in hand.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.PostActions;

import javax.inject.Provider;

public final class CommentServiceFactory implements Factory<PostActions> {
	private final Provider<Fragment> fragmentProvider;
	private final Provider<HandlerProxy> handlerProxyProvider;

	public CommentServiceFactory(Provider<Fragment> fragmentProvider, Provider<HandlerProxy> handlerProxyProvider) {
		this.fragmentProvider = fragmentProvider;
		this.handlerProxyProvider = handlerProxyProvider;
	}

	@Override
	public PostActions get() {
		// The providers are read again on every call; nothing is cached in this factory.
		return provideInstance(fragmentProvider, handlerProxyProvider);
	}

	public static PostActions provideInstance(Provider<Fragment> fragmentProvider, Provider<HandlerProxy> handlerProxyProvider) {
		return proxyProvidePostService(fragmentProvider.get(), handlerProxyProvider.get());
	}

	public static CommentServiceFactory create(Provider<Fragment> fragmentProvider, Provider<HandlerProxy> handlerProxyProvider) {
		return new CommentServiceFactory(fragmentProvider, handlerProxyProvider);
	}

	public static PostActions proxyProvidePostService(Fragment fragment, HandlerProxy proxy) {
		// If ChatModule returns null, checkNotNull throws NullPointerException with this message,
		// so a caller never receives a null PostActions.
		return Preconditions.checkNotNull(
		  ChatModule.provideChatPresenter(fragment, proxy),
		  "Cannot return null from a non-@Nullable @Provides method");
	}
}
