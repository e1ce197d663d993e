/*
 * Has a single binding, which returns VideoPlayerActivity unchanged as the AppBaseActivity.
 * Anything that depends on AppBaseActivity therefore receives the player activity itself.
 */
package cn.alveria.di2;

import cn.alveria.business.videoplayer.VideoPlayerActivity;
import cn.alveria.module.base.AppBaseActivity;
import dagger.Module;
import dagger.Provides;

/**
 * 依赖提供模块，把依赖项的实现以 @Module @Provides 的方式提供给 VideoPlayerActivity 如果依赖项需要另外的依赖才能构造，那么也要一并写在这里QwQ～～～
 */
@Module
public abstract class VideoPlayerModule {

    @Provides
    static AppBaseActivity provideContext(VideoPlayerActivity context) {
        return context;
    }
}
