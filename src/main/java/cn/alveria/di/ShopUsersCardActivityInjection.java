package cn.alveria.di;

import cn.alveria.module.shop.users.ShopUsersCardActivity;

/**
 * Subcomponent for ShopUsersCardActivity; the builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class ShopUsersCardActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<ShopUsersCardActivity> {
        abstract class Builder extends dagger.android.AndroidInjector.Builder<ShopUsersCardActivity> {

        }
    }
}
