/*
 * Binds CommentMessageActivity to AppBaseActivity by returning the injected activity itself, with
 * no wrapping.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.message.comment.CommentMessageActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class CommentMessageModule {

    @Provides
    static AppBaseActivity provideContext(CommentMessageActivity context) {
        return context;
    }
}
