package cn.alveria.di;

import cn.alveria.module.shop.SiteResultFragment;
import dagger.android.AndroidInjector;

/**
 * Injector binding for SiteResultFragment; its nested builder creates the subcomponent injector
 * for that fragment.
 */
public abstract class ShopInjectorBindings {

    public interface Builder extends AndroidInjector<SiteResultFragment> {

        abstract class BuilderImpl extends AndroidInjector.Builder<SiteResultFragment> {
        }

    }

}
