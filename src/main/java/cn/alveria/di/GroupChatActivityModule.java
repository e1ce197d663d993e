/*
 * Declares the dagger.android subcomponent for GroupChatActivity, with an AndroidInjector.Builder
 * that takes the activity instance and builds it.
 */
package cn.alveria.di;

import cn.alveria.module.chat.GroupChatActivity;
import dagger.android.AndroidInjector;

public abstract class GroupChatActivityModule {
    public interface GroupChatActivitySubcomponent extends AndroidInjector<GroupChatActivity> {
        abstract class GroupChatActivitySubcomponentBuilder extends AndroidInjector.Builder<GroupChatActivity> {

        }
    }
}
