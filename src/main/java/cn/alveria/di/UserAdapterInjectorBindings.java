/*
 * Declares a Dagger AndroidInjector type for UserProfileFragment, plus an abstract builder type
 * for it; neither declares any members.
 */
package cn.alveria.di;

import cn.alveria.module.user.action.UserProfileFragment;
import dagger.android.AndroidInjector;

public abstract class UserAdapterInjectorBindings {

    public interface Builder extends AndroidInjector<UserProfileFragment> {

        abstract class BuilderImpl extends AndroidInjector.Builder<UserProfileFragment> {
        }

    }

}
