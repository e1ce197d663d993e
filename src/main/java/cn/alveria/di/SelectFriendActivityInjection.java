/*
 * Dagger.android subcomponent that injects members into a SelectFriendActivity.
 */
package cn.alveria.di;

import cn.alveria.module.post.view.SelectFriendActivity;

/**
 * Subcomponent for SelectFriendActivity; its builder extends dagger.android.AndroidInjector.Builder unchanged.
 */
public abstract class SelectFriendActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<SelectFriendActivity> {
        /**
         * Dagger implements this builder, binding the given activity before build().
         */
        abstract class Builder extends dagger.android.AndroidInjector.Builder<SelectFriendActivity> {}
    }

}
