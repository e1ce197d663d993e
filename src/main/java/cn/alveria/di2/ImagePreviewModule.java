/*
 * Exposes ImagePreviewActivity under the AppBaseActivity type, handing back the activity itself
 * with no wrapping.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.post.view.ImagePreviewActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class ImagePreviewModule {

    @Provides
    static AppBaseActivity provideImagePreviewActivity(ImagePreviewActivity activity) {
        return activity;
    }
}
