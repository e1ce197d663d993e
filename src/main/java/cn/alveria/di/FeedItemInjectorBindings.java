/*
 * Declares a Dagger AndroidInjector type for ShopFeedFragment, plus an abstract builder type;
 * neither declares any members of its own.
 */
package cn.alveria.di;

import cn.alveria.module.feed.ShopFeedFragment;
import dagger.android.AndroidInjector;

public abstract class FeedItemInjectorBindings {

    public interface Builder extends AndroidInjector<ShopFeedFragment> {

        abstract class BuilderImpl extends AndroidInjector.Builder<ShopFeedFragment> {
        }

    }

}
