/*
 * Sets the image loader field that VideoPlayerActivity.onCreate reads; call it before onCreate.
 */
package cn.alveria.business.videoplayer;

import cn.alveria.util.imageloader.ImageLoader;

public final class VideoPlayerInjector {
  public static void injectImageLoader(VideoPlayerActivity activity, ImageLoader imageLoader2) {
    activity.imageLoader2 = imageLoader2;
  }
}
