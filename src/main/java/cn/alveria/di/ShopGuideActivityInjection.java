/*
 * Declares the member injector subcomponent for ShopGuideActivity.
 */
package cn.alveria.di;

import cn.alveria.module.shop.view.ShopGuideActivity;

/**
 * Subcomponent for ShopGuideActivity; its builder extends dagger.android.AndroidInjector.Builder unchanged.
 */
public abstract class ShopGuideActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<ShopGuideActivity> {
        /**
         * Dagger generates this builder, which takes the activity instance before build().
         */
        abstract class Builder extends dagger.android.AndroidInjector.Builder<ShopGuideActivity> {}
    }

}
