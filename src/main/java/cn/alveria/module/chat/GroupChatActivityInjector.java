/*
 * Static helpers that assign a view model factory and a group id directly to a GroupChatActivity's
 * fields, one value per call.
 */
package cn.alveria.module.chat;

import android.arch.lifecycle.ViewModelProvider;

public final class GroupChatActivityInjector {
    public static void injectViewModelFactory(GroupChatActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectGroupId(GroupChatActivity instance, String groupId) {
        instance.groupId = groupId;
    }

}
