/*
 * Produces the "TOPIC_ID" argument of the provided Fragment through
 * PostDetailModule.provideTopicId. The fragment is fetched again on every get().
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PostDetailTopicIdFactory implements Factory<String> {
	private final Provider<Fragment> fragmentProvider;

	public PostDetailTopicIdFactory(Provider<Fragment> fragmentProvider) {
		this.fragmentProvider = fragmentProvider;
	}

	@Override
	public String get() {
		return provideInstance(fragmentProvider);
	}

	public static String provideInstance(Provider<Fragment> fragmentProvider) {
		return proxyProvideTopicId(fragmentProvider.get());
	}

	public static PostDetailTopicIdFactory create(Provider<Fragment> fragmentProvider) {
		return new PostDetailTopicIdFactory(fragmentProvider);
	}

	public static String proxyProvideTopicId(Fragment fragment) {
		// A fragment whose arguments have no "TOPIC_ID" makes getString return null. checkNotNull
		// then throws NullPointerException with the message below.
		return Preconditions.checkNotNull(
		  PostDetailModule.provideTopicId(fragment),
		  "Cannot return null from a non-@Nullable @Provides method");
	}
}
