/*
 * Subcomponent for injecting the members of a ShopSelectActivity.
 */
package cn.alveria.di;

import cn.alveria.module.shop.ShopSelectActivity;

/**
 * Subcomponent for ShopSelectActivity; its builder extends dagger.android.AndroidInjector.Builder unchanged.
 */
public abstract class ShopSelectActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<ShopSelectActivity> {
        /**
         * Dagger implements it; seedInstance binds the activity, then build() returns the
         * injector.
         */
        abstract class Builder extends dagger.android.AndroidInjector.Builder<ShopSelectActivity> {}
    }

}
