/*
 * Makes IssuePostActivity available as AppBaseActivity; the provides method returns its argument
 * unchanged.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.issuepost.IssuePostActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class IssuePostModule {

    @Provides
    static AppBaseActivity provideIssuePostActivity(IssuePostActivity activity) {
        return activity;
    }
}
