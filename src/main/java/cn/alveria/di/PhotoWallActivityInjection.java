/*
 * Declares the dagger.android subcomponent that injects a PhotoWallActivity's members.
 */
package cn.alveria.di;

import cn.alveria.module.postlist.PhotoWallActivity;

/**
 * Subcomponent for PhotoWallActivity, typed on dagger.android.AndroidInjector with builder dagger.android.AndroidInjector.Builder.
 */
public abstract class PhotoWallActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<PhotoWallActivity> {
        /**
         * Dagger implements this builder; it seeds the activity before build() returns the
         * injector.
         */
        abstract class PhotoWallSubcomponentBuilder extends dagger.android.AndroidInjector.Builder<PhotoWallActivity> {

        }
    }
}
