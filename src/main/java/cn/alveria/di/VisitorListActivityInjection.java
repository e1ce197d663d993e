package cn.alveria.di;

import cn.alveria.module.message.view.VisitorListActivity;

/**
 * Subcomponent for VisitorListActivity; the builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class VisitorListActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<VisitorListActivity> {
        abstract class VisitorListComponentBuilder extends dagger.android.AndroidInjector.Builder<VisitorListActivity> {

        }
    }

}
