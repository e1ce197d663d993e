package cn.alveria.di;

import cn.alveria.business.videoplayer.VideoPlayerActivity;

/**
 * Subcomponent for VideoPlayerActivity; the builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class VideoPlayerActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<VideoPlayerActivity> {
        abstract class Builder extends dagger.android.AndroidInjector.Builder<VideoPlayerActivity> {

        }
    }
}
