/*
 * Supplies the topic detail activity as an AppBaseActivity. It also builds GroupImageActions by
 * asking the HandlerProxy to create them from the GroupImageFragment class and that view.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.GroupImageActions;
import cn.alveria.module.post.actions.GroupImageFragment;
import cn.alveria.module.post.view.TopicDetailActivity;

public abstract class TopicDetailModule {

    static AppBaseActivity provideView(TopicDetailActivity activity) {
        return activity;
    }

    static GroupImageActions provideTopicDetailInteractor(AppBaseActivity view, HandlerProxy handlerProxy) {
        return handlerProxy.create(GroupImageActions.class, GroupImageFragment.class, view);
    }
}
