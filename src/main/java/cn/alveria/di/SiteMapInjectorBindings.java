/*
 * Declares a Dagger AndroidInjector type for the nested class SiteMapActivity.SiteMapFragment,
 * plus an abstract builder type; neither adds members.
 */
package cn.alveria.di;

import cn.alveria.module.shop.SiteMapActivity;
import dagger.android.AndroidInjector;

public abstract class SiteMapInjectorBindings {

    public interface Builder extends AndroidInjector<SiteMapActivity.SiteMapFragment> {

        abstract class BuilderImpl extends AndroidInjector.Builder<SiteMapActivity.SiteMapFragment> {
        }

    }

}
