/*
 * Declares the dagger.android subcomponent and builder that inject MoreTopicActivity from its
 * seeded instance.
 */
package cn.alveria.di;

import cn.alveria.module.post.view.MoreTopicActivity;
import dagger.android.AndroidInjector;

public abstract class MoreTopicActivityModule {

  public interface MoreTopicActivitySubcomponent extends AndroidInjector<MoreTopicActivity> {
    abstract class MoreTopicActivitySubcomponentBuilder extends AndroidInjector.Builder<MoreTopicActivity> {}
  }
}
