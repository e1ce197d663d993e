/*
 * Declares an AndroidInjector subcomponent for CommentMessageActivity, with an abstract Builder
 * that extends AndroidInjector.Builder to create it.
 */
package cn.alveria.di;

import cn.alveria.module.message.comment.CommentMessageActivity;

public abstract class CommentMessageModule {
    public interface CommentMessageSubComponent extends dagger.android.AndroidInjector<CommentMessageActivity> {

        abstract class Builder extends dagger.android.AndroidInjector.Builder<CommentMessageActivity> {

        }
    }
}
