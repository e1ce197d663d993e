/*
 * Base fragment that calls the onReady hook on every lifecycle resume and creates one
 * GlideImageLoader per fragment on the first getImageLoader call.
 */
package cn.alveria.module.base;

import cn.alveria.component.lifecycle.LifecycleFragment;
import cn.alveria.util.imageloader.GlideImageLoader;
import cn.alveria.util.imageloader.ImageLoader;

public abstract class ImageLoaderBaseFragment extends LifecycleFragment {

    @Override
    public void onLifecycleResume() {
        super.onLifecycleResume();
        onReady();
    }

    protected void onReady() {

    }

    private ImageLoader imageLoader;

    protected ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new GlideImageLoader(this);
        }
        return imageLoader;
    }

}
