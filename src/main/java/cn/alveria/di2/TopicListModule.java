/*
 * Exposes TopicListActivity as an AppBaseActivity by returning the same instance.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.post.view.TopicListActivity;

public abstract class TopicListModule {

    static AppBaseActivity provideView(TopicListActivity activity) {
        return activity;
    }
}
