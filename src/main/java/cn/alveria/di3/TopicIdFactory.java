/*
 * Produces the "TOPIC_ID" argument of the provided Fragment through PostArgsModule.provideTopicId.
 * The fragment is read again on every get().
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TopicIdFactory implements Factory<String> {
	private final Provider<Fragment> fragmentProvider;

	public TopicIdFactory(Provider<Fragment> fragmentProvider) {
		this.fragmentProvider = fragmentProvider;
	}

	@Override
	public String get() {
		return provideInstance(fragmentProvider);
	}

	public static String provideInstance(Provider<Fragment> fragmentProvider) {
		return proxyProvideTopicId(fragmentProvider.get());
	}

	public static TopicIdFactory create(Provider<Fragment> fragmentProvider) {
		return new TopicIdFactory(fragmentProvider);
	}

	public static String proxyProvideTopicId(Fragment fragment) {
		// If the arguments Bundle lacks "TOPIC_ID", getString returns null and this check throws
		// NullPointerException with this message.
		return Preconditions.checkNotNull(
		  PostArgsModule.provideTopicId(fragment),
		  "Cannot return null from a non-@Nullable @Provides method");
	}
}
