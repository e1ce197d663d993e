/*
 * Supplies a DataStore<ShopDetail> from AppModule2.newCommentCache, which takes no inputs, so this
 * factory keeps no providers.
 */
package cn.alveria.di;

import cn.alveria.data.store.DataStore;
import cn.alveria.model.shop.ShopDetail;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceFactory implements Factory<DataStore<ShopDetail>> {
    /**
     * The factory has no state, so one shared object serves every create call.
     */
    private static final DataSourceFactory INSTANCE = new DataSourceFactory();

    @Override
    public DataStore<ShopDetail> get() {
        return provideInstance();
    }

    public static DataStore<ShopDetail> provideInstance() {
        return provideDataSource();
    }

    public static DataSourceFactory create() {
        return INSTANCE;
    }

    public static DataStore<ShopDetail> provideDataSource() {
        // AppModule2 is asked again on every call, so a single factory does not mean a single
        // DataStore.
        return Preconditions.checkNotNull(AppModule2.newCommentCache(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
