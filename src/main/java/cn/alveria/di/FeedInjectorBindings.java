/*
 * Declares a Dagger AndroidInjector type for FriendFeedFragment, plus an abstract builder type;
 * neither declares any members of its own.
 */
package cn.alveria.di;

import cn.alveria.module.feed.FriendFeedFragment;
import dagger.android.AndroidInjector;

public abstract class FeedInjectorBindings {

    public interface Builder extends AndroidInjector<FriendFeedFragment> {

        abstract class BuilderImpl extends AndroidInjector.Builder<FriendFeedFragment> {}

    }

}
