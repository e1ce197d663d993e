/*
 * Declares the dagger.android subcomponent that injects CreateSiteActivity, plus its builder
 * seeded with the activity.
 */
package cn.alveria.di;

import cn.alveria.module.shop.CreateSiteActivity;
import dagger.android.AndroidInjector;

public abstract class CreateSiteActivityModule {

    public interface CreateSiteActivitySubcomponent extends AndroidInjector<CreateSiteActivity> {
        abstract class CreateSiteActivitySubcomponentBuilder extends AndroidInjector.Builder<CreateSiteActivity> {}
    }
}
