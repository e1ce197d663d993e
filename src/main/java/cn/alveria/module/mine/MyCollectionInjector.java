/*
 * Static setters that assign MyCollectionActivity's collection repository and user source into its
 * package-level fields. These setters are the only code shown that sets those fields.
 */
package cn.alveria.module.mine;

import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.shop2.ShopRepository;

public final class MyCollectionInjector {
    public static void setCollectionRepository(MyCollectionActivity instance,
                                               ShopRepository collectionRepository) {
        instance.collectionRepository = collectionRepository;
    }

    public static void setUserRepository(MyCollectionActivity instance,
                                         SourceProvider userRepository) {
        instance.userRepository = userRepository;
    }
}
