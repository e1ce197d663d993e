/*
 * Provides a FootprintRepository built from an AccountRepository, a FootprintLocalStore and a
 * FootprintRemoteStore. get() and the static provideInstance() resolve the three providers once
 * each, left to right, and hand the values to provide(). provide() delegates to
 * RepositoryProviders.provideFootprintRepository and rejects a null result, and construction
 * resolves nothing.
 */
package cn.alveria.di;

import cn.alveria.data.repository.footprint.FootprintRepository;
import cn.alveria.data.repository.footprint.local.FootprintLocalStore;
import cn.alveria.data.repository.footprint.remote.FootprintRemoteStore;
import cn.alveria.domain.account.AccountRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DataRepositoryFactoryG implements Factory<FootprintRepository> {
    private final Provider<AccountRepository> source;

    private final Provider<FootprintLocalStore> localStore;

    private final Provider<FootprintRemoteStore> remoteStore;

    /**
     * The providers are stored as given, without null checks; a null one fails only when get()
     * calls it.
     */
    public DataRepositoryFactoryG(Provider<AccountRepository> source, Provider<FootprintLocalStore> localStore, Provider<FootprintRemoteStore> remoteStore) {
        this.source = source;
        this.localStore = localStore;
        this.remoteStore = remoteStore;
    }

    @Override
    public FootprintRepository get() {
        // A provider that throws stops the providers after it from being called.
        return provide(source.get(), localStore.get(), remoteStore.get());
    }

    public static FootprintRepository provideInstance(Provider<AccountRepository> source, Provider<FootprintLocalStore> localStore, Provider<FootprintRemoteStore> remoteStore) {
        return provide(source.get(), localStore.get(), remoteStore.get());
    }

    public static DataRepositoryFactoryG create(Provider<AccountRepository> source, Provider<FootprintLocalStore> localStore, Provider<FootprintRemoteStore> remoteStore) {
        return new DataRepositoryFactoryG(source, localStore, remoteStore);
    }

    /**
     * A null from provideFootprintRepository becomes a NullPointerException carrying the given
     * message.
     */
    public static FootprintRepository provide(AccountRepository source, FootprintLocalStore localStore, FootprintRemoteStore remoteStore) {
        return Preconditions.checkNotNull(RepositoryProviders.provideFootprintRepository(source, localStore, remoteStore), "Cannot return null from a non-@Nullable @Provides method");
    }
}
