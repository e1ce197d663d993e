package cn.alveria.di;

import cn.alveria.business.videoplayer.VideoPlayerActivity;

/**
 * Subcomponent for VideoPlayerActivity; the builder adds nothing to b.a.b_2.a_2.
 */
public abstract class VideoPlayerActivityInjection {

    public interface Subcomponent extends b.a.b_2<VideoPlayerActivity> {
        abstract class Builder extends b.a.b_2.a_2<VideoPlayerActivity> {

        }
    }
}
