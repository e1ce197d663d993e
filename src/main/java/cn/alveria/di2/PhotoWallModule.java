/*
 * Wires the photo wall screen: PhotoWallActivity is bound as AppBaseActivity, and
 * GroupImageActions comes from HandlerProxy.create.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.GroupImageActions;
import cn.alveria.module.post.actions.GroupImageFragment;
import cn.alveria.module.postlist.PhotoWallActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class PhotoWallModule {

    @Provides
    static GroupImageActions provideProxy(AppBaseActivity baseActivity, HandlerProxy proxy) {
        // Only forwards the two classes and the activity; what the returned object does is up to
        // HandlerProxy.
        return proxy.create(GroupImageActions.class, GroupImageFragment.class, baseActivity);
    }

    @Provides
    static AppBaseActivity providePhotoWallActivity(PhotoWallActivity activity) {
        return activity;
    }
}
