/*
 * Declares the dagger.android subcomponent and builder through which FeedActivity receives its
 * injected members.
 */
package cn.alveria.di;

import cn.alveria.module.feed.FeedActivity;
import dagger.android.AndroidInjector;

public abstract class FeedActivityModule {

  public interface FeedActivitySubcomponent extends AndroidInjector<FeedActivity> {
    abstract class FeedActivitySubcomponentBuilder extends AndroidInjector.Builder<FeedActivity> {}
  }
}
