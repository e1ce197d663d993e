/*
 * Dagger.android injector for PraiseUserListActivity, created per activity through the nested
 * builder.
 */
package cn.alveria.di;

import cn.alveria.module.post.view.PraiseUserListActivity;

/**
 * Subcomponent for PraiseUserListActivity; the builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class PraiseUserListActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<PraiseUserListActivity> {
        /**
         * Dagger supplies the implementation; it seeds the activity and then builds the injector.
         */
        abstract class PraiseUserListActivityComponentBuilder extends dagger.android.AndroidInjector.Builder<PraiseUserListActivity> {}
    }

}
