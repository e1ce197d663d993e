package cn.alveria.di;

import cn.alveria.module.shop.view.ShopListFragment;
import dagger.android.AndroidInjector;

/**
 * Injector binding for ShopListFragment; its nested builder creates the subcomponent injector for that
 * fragment.
 */
public abstract class ShopViewInjectorBindings {

    public interface Builder extends AndroidInjector<ShopListFragment> {

        abstract class BuilderImpl extends AndroidInjector.Builder<ShopListFragment> {
        }

    }

}
