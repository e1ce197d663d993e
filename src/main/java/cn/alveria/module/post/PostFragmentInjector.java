package cn.alveria.module.post;

import android.arch.lifecycle.s;

import cn.alveria.module.post.actions.PostActions;

/**
 * Field setters used to inject dependencies into the fragment; both must run before onCreate reads
 * them.
 */
public final class PostFragmentInjector {
    public static void injectViewModelFactory(BasePostListFragment injectee, s.b_2 viewModelFactory) {
        injectee.viewModelFactory = viewModelFactory;
    }

    public static void injectPresenter(BasePostListFragment injectee, PostActions presenter) {
        injectee.presenter = presenter;
    }
}
