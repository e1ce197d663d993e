/*
 * Supplies a GroupMessageConverter built by AppModule2.newXmppClient from an AccountRepository.
 * get() passes the one stored provider to provideInstance, which resolves it and hands the
 * repository to provideXmppClient. provideXmppClient rejects a null result.
 */
package cn.alveria.di;

import cn.alveria.data.remote.xmpp.GroupMessageConverter;
import cn.alveria.domain.account.AccountRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class XmppClientFactory implements Factory<GroupMessageConverter> {
    /**
     * This AccountRepository is the only input newXmppClient receives here.
     */
    private final javax.inject.Provider<AccountRepository> apiConfigProvider;

    public XmppClientFactory(javax.inject.Provider<AccountRepository> apiConfigProvider) {
        this.apiConfigProvider = apiConfigProvider;
    }

    @Override
    public GroupMessageConverter get() {
        return provideInstance(apiConfigProvider);
    }

    public static GroupMessageConverter provideInstance(javax.inject.Provider<AccountRepository> apiConfigProvider) {
        // The provider is resolved again on each call, and this factory caches no converter.
        return provideXmppClient(apiConfigProvider.get());
    }

    public static XmppClientFactory create(javax.inject.Provider<AccountRepository> apiConfigProvider) {
        return new XmppClientFactory(apiConfigProvider);
    }

    public static GroupMessageConverter provideXmppClient(AccountRepository apiConfig) {
        // A null converter from AppModule2 becomes a NullPointerException carrying this message
        // instead of being returned to an injection site.
        return Preconditions.checkNotNull(AppModule2.newXmppClient(apiConfig), "Cannot return null from a non-@Nullable @Provides method");
    }
}
