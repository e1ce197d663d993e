package cn.alveria.di;

import cn.alveria.module.shop.view.ShopView;
import dagger.android.AndroidInjector;

/**
 * Injector binding for ShopView; its nested builder creates the subcomponent injector for that
 * view.
 */
public abstract class ShopViewInjectorBindings {

    public interface Builder extends AndroidInjector<ShopView> {

        abstract class BuilderImpl extends AndroidInjector.Builder<ShopView> {
        }

    }

}
