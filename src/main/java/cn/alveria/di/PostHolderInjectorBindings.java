/*
 * Declares a Dagger AndroidInjector type for PostFragment, plus an abstract builder type for it;
 * neither adds any members.
 */
package cn.alveria.di;

import cn.alveria.module.post.actions.PostFragment;
import dagger.android.AndroidInjector;

public abstract class PostHolderInjectorBindings {

    public interface Builder extends AndroidInjector<PostFragment> {

        abstract class BuilderImpl extends AndroidInjector.Builder<PostFragment> {}

    }

}
