/*
 * Subcomponent whose inject(PostDetailActivity) fills that activity's injected members.
 */
package cn.alveria.di;

import cn.alveria.module.post.view.PostDetailActivity;

/**
 * Subcomponent for PostDetailActivity; its builder extends dagger.android.AndroidInjector.Builder unchanged.
 */
public abstract class PostDetailActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<PostDetailActivity> {
        /**
         * Dagger generates the concrete builder; seedInstance binds the activity before build().
         */
        abstract class Builder extends dagger.android.AndroidInjector.Builder<PostDetailActivity> {

        }
    }
}
