package cn.alveria.di;

import cn.alveria.module.album.AlbumActivity;

/**
 * Subcomponent for AlbumActivity, typed on b.a.b_2 and its builder b.a.b_2.a_2.
 */
public abstract class AlbumActivityInjection {

    public interface Subcomponent extends b.a.b_2<AlbumActivity> {
        abstract class AlbumComponentBuilder extends b.a.b_2.a_2<AlbumActivity> {

        }
    }
}
