/*
 * Declares the dagger.android subcomponent for ImagePreviewActivity and the builder that seeds the
 * activity and creates it.
 */
package cn.alveria.di;

import cn.alveria.module.post.view.ImagePreviewActivity;
import dagger.android.AndroidInjector;

public abstract class ImagePreviewActivityModule {

  public interface ImagePreviewActivitySubcomponent extends AndroidInjector<ImagePreviewActivity> {
    abstract class ImagePreviewActivitySubcomponentBuilder extends AndroidInjector.Builder<ImagePreviewActivity> {}
  }
}
