package cn.alveria.di;

import cn.alveria.module.shop.share.ShopActionsFragment;
import dagger.android.AndroidInjector;

/**
 * Injector binding for ShopActionsFragment; its nested builder creates the subcomponent injector
 * for that fragment.
 */
public abstract class ShopAdapterInjectorBindings {

    public interface Builder extends AndroidInjector<ShopActionsFragment> {

        abstract class BuilderImpl extends AndroidInjector.Builder<ShopActionsFragment> {}

    }

}
