/*
 * Declares a Dagger AndroidInjector type for BlackListActivity, plus an abstract builder type for
 * it; neither adds any members.
 */
package cn.alveria.di;

import cn.alveria.module.settings.BlackListActivity;
import dagger.android.AndroidInjector;

public abstract class BlackListInjectorBindings {

  public interface Builder extends AndroidInjector<BlackListActivity> {

    abstract class BuilderImpl extends AndroidInjector.Builder<BlackListActivity> {
    }

  }

}
