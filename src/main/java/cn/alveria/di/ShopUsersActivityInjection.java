package cn.alveria.di;

import cn.alveria.module.shop.users.ShopUsersActivity;

/**
 * Subcomponent for ShopUsersActivity; the builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class ShopUsersActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<ShopUsersActivity> {
        abstract class ShopUsersSubcomponentBuilder extends dagger.android.AndroidInjector.Builder<ShopUsersActivity> {

        }
    }
}
