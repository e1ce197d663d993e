/*
 * Declares the dagger.android subcomponent that injects FindFriendsActivity, with a builder that
 * seeds the activity before building.
 */
package cn.alveria.di;

import cn.alveria.module.mine.view.FindFriendsActivity;
import dagger.android.AndroidInjector;

public abstract class FindFriendsActivityModule {

  public interface FindFriendsActivitySubcomponent extends AndroidInjector<FindFriendsActivity> {
    abstract class FindFriendsActivitySubcomponentBuilder extends AndroidInjector.Builder<FindFriendsActivity> {}
  }
}
