/*
 * Field-injection helpers that write viewModelFactory and presenter into a BasePostListFragment;
 * those fields are package-private, so the helpers must live in this package.
 */
package cn.alveria.module.post;

import android.arch.lifecycle.ViewModelProvider;

import cn.alveria.module.post.actions.PostActions;

public final class PostFragmentInjector {
    public static void injectViewModelFactory(BasePostListFragment injectee, ViewModelProvider.Factory viewModelFactory) {
        injectee.viewModelFactory = viewModelFactory;
    }

    public static void injectPresenter(BasePostListFragment injectee, PostActions presenter) {
        injectee.presenter = presenter;
    }
}
