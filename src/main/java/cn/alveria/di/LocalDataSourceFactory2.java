/*
 * Supplies a DataStore<Topic> from AppModule2.newPresenceCache, which needs no inputs, so this
 * factory keeps no providers.
 */
package cn.alveria.di;

import cn.alveria.data.store.DataStore;
import cn.alveria.model.topic.Topic;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalDataSourceFactory2 implements Factory<DataStore<Topic>> {
    /**
     * The factory is stateless, so create hands out this one shared object every time.
     */
    private static final LocalDataSourceFactory2 INSTANCE = new LocalDataSourceFactory2();

    @Override
    public DataStore<Topic> get() {
        return provideInstance();
    }

    public static DataStore<Topic> provideInstance() {
        return provideLocalDataSource();
    }

    public static LocalDataSourceFactory2 create() {
        return INSTANCE;
    }

    public static DataStore<Topic> provideLocalDataSource() {
        // Each call asks AppModule2 afresh, so sharing the factory does not share the DataStore.
        return Preconditions.checkNotNull(AppModule2.newPresenceCache(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
