/*
 * Assigns the activity's package-visible publisher field from outside the class.
 */
package cn.alveria.module.shop.issuepost;

import cn.alveria.module.im.presenter.GroupChatPresenter;

public final class IssuePostInjector {

    public static void injectPostPublisher(IssuePostActivity activity, GroupChatPresenter postPublisher){
        activity.postPublisher = postPublisher;
    }

}
