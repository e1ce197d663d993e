/*
 * Image-loading operations for the app's screens, implemented here by GlideImageLoader. Most
 * methods put an image from a URL, Uri or resource id into an ImageView with a preset style of
 * placeholder, scaling, animation, caching or shape. Two methods deliver a Bitmap to a callback
 * instead of a view.
 */
package cn.alveria.util.imageloader;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {

  void display(String uri, ImageView imageView);

  /**
   * width and height set the decode size in pixels; the image is fitted inside that box without
   * cropping.
   */
  void displayWithSize(String uri, ImageView imageView, int width, int height);

  /**
   * Each flag adds its own option independently; with all three false, the call behaves like
   * display.
   */
  void displayWithOptions(String uri, ImageView imageView, boolean cacheSkipped,
                          boolean transitionSkipped, boolean setPlaceHolder);

  void displayAvatarCircle(String avatarUrl, ImageView imageView);

  void displayAvatarSquare(String avatarUrl, ImageView imageView);

  void displayDefaultCenter(String uri, ImageView imageView);

  void displayDefaultCrop(String uri, ImageView imageView);

  void displayDefaultFade(String uri, ImageView imageView);

  void displayDefaultNoCrop(String uri, ImageView imageView);

  void displayDefaultNoFade(String uri, ImageView imageView);

  void displayDefaultPlaceholder(String uri, ImageView imageView);

  /**
   * currently display webview share image with loading default.
   */
  void displayWebviewShare(String imageUrl, ImageView imageView);

  void displayResource(int resourceId, ImageView imageView);

  void displayUriSized(Uri imageUri, ImageView imageView, int width, int height);

  /**
   * In the Glide implementation, the first pair is the source size and the second pair is the
   * target size in pixels. Together they decide whether the result is disk-cached, and a zero in
   * any of them disables disk caching.
   */
  void displayUriFitted(Uri imageUri, ImageView imageView, int width, int height,
                        int screenWidth, int screenHeight);

  void displayInto(ImageView imageView, String imageUrl);

  /**
   * callback may be null; when given, it is told only of a successful load.
   */
  void displayUriWithListener(Uri imageUri, ImageView imageView, ResourceCallback callback);

  /**
   * The bitmap is center-cropped to exactly width×height; callback must not be null.
   */
  void loadBitmapSized(String url, int width, int height, BitmapCallback callback);

  void loadBitmap(String url, BitmapCallback bitmapCallback);

  void displayTopic(String url, ImageView imageView);

  void displayTopicResource(int imageRes, ImageView imageView);

  void displayChatPlug(String url, ImageView imageView);

  void displayBanner(String path, ImageView thumbnail, ResourceCallback callback);

  void displayGuangguangCity(String path, ImageView thumbnail);

  /**
   * radius is in pixels and is applied after a center crop.
   */
  void displayRounded(String url, int radius, ImageView imageView);

  void displayOrder(String url, ImageView imageView);

  void displayTransformed(String url, ImageView imageView);

  void displayTransformedNoCache(String url, ImageView imageView);

  void displayNoPlaceholder(String url, ImageView imageView);

  void displayPlain(String url, ImageView imageView);

  void displayPlainCache(String url, ImageView imageView);

  void displayPlainDefault(String url, ImageView imageView);

  void displayPlainFade(String url, ImageView imageView);

  void displayPlainNoPlaceholder(String url, ImageView imageView);

  void displayWithCacheOption(String url, ImageView imageView, boolean forceSkip);

  void displayWithoutAnimation(String url, ImageView imageView);

  void displayDefaultPrefetch(String uri, ImageView imageView);

  /**
   * Receives the outcome of loadBitmap and loadBitmapSized: the decoded bitmap on success, or
   * onLoadFailed with no details.
   */
  interface BitmapCallback {
    void onLoaded(Bitmap bitmap);

    void onLoadFailed();
  }

  /**
   * Signals only a successful load; failures produce no call.
   */
  interface ResourceCallback {
    void onReady();
  }
}
