package cn.alveria.di;

import cn.alveria.module.postlist.PhotoWallActivity;

/**
 * Subcomponent for PhotoWallActivity, typed on b.a.b_2 with builder b.a.b_2.a_2.
 */
public abstract class PhotoWallActivityInjection {

    public interface Subcomponent extends b.a.b_2<PhotoWallActivity> {
        abstract class PhotoWallSubcomponentBuilder extends b.a.b_2.a_2<PhotoWallActivity> {

        }
    }
}
