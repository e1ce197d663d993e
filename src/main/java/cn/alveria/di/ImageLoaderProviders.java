/*
 * Holds static provider methods that build objects from a Fragment. A GlideImageLoader wraps the
 * Fragment itself, and a ShareServiceImpl gets the Fragment's Context plus an ImageLoader. Each
 * call returns a new instance.
 */
package cn.alveria.di;

import android.support.v4.app.Fragment;
import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.component.thirdparty.sharelogin.ShareServiceImpl;
import cn.alveria.util.imageloader.GlideImageLoader;
import cn.alveria.util.imageloader.ImageLoader;

public abstract class ImageLoaderProviders {

    //图片加载
    static ShareService provideThirdPartyLoader(Fragment fragment_v4, ImageLoader lmageLoader) {
        // getContext() is read when this runs and passed on unchecked, so a detached Fragment
        // hands null to ShareServiceImpl.
        return new ShareServiceImpl(fragment_v4.getContext(), lmageLoader);
    }

    //分享
    static ImageLoader provideImageLoader(Fragment fragment_v4) {
        return new GlideImageLoader(fragment_v4);
    }

}
