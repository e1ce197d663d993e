package cn.alveria.di;

import cn.alveria.module.album.AlbumActivity;

/**
 * Subcomponent for AlbumActivity, typed on dagger.android.AndroidInjector and its builder dagger.android.AndroidInjector.Builder.
 */
public abstract class AlbumActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<AlbumActivity> {
        abstract class AlbumComponentBuilder extends dagger.android.AndroidInjector.Builder<AlbumActivity> {

        }
    }
}
