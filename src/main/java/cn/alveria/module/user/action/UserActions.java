/*
 * Declares the actions a user page offers: removing a user from the blacklist, following and
 * unfollowing with observable load results, and the more-actions menu for another user or for the
 * signed-in account.
 */
package cn.alveria.module.user.action;

import android.arch.lifecycle.LiveData;

import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.account.AccountState;
import cn.alveria.model.topic.Topic;

public interface UserActions {
    void confirmRemoveBlacklist(Topic user);
    LiveData<LoadResult> requestFollow(Topic user);
    LiveData<LoadResult> requestUnfollow(Topic user);
    void showShareDialog(Topic user);
    void showSelfMoreActions(AccountState self);
}
