/*
 * Provides the post detail screen's bindings: PostActions from HandlerProxy, a new FileChooserImpl
 * around the base activity, the post id read from router params, and PostDetailActivity exposed as
 * AppBaseActivity.
 */
package cn.alveria.di2;

import android.app.Activity;

import cn.alveria.component.router.Router;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.module.post.actions.PostFragment;
import cn.alveria.module.post.view.PostDetailActivity;
import cn.alveria.module.web.FileChooser;
import cn.alveria.module.web.FileChooserImpl;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class PostDetailModule {

    @Provides
    static PostActions provideDetailProxy(AppBaseActivity baseActivity, HandlerProxy proxy) {
        return proxy.create(PostActions.class, PostFragment.class, baseActivity);
    }

    @Provides
    static FileChooser provideFileChooser(AppBaseActivity baseActivity) {
        return new FileChooserImpl(baseActivity);
    }

    /**
     * This is an unqualified String binding: wherever this module is installed, an injected String
     * means this post id. An empty fallback is used when POST_ID is absent.
     */
    @Provides
    static String providePostId(Activity activity) {
        return Router.getInstance().paramsOf(activity).getString("POST_ID", "");
    }

    @Provides
    static AppBaseActivity providePostDetailActivity(PostDetailActivity activity) {
        return activity;
    }
}
