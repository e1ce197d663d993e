/*
 * Implements ImageLoader on Glide's request builder. Each display method starts a request from one
 * stored RequestManager, chains a fixed mix of scaling, placeholder, animation, cache and
 * transformation options, and ends with into(). The RequestManager is bound to the Activity or
 * Fragment given to the constructor. The bitmap pool and the context handed to CenterCrop and
 * BigEnoughCenterCrop come from the application context. Placeholder, error and radius ids come
 * from AppResources, and radii are resolved against the target view's resources on every call. Two
 * methods return Bitmaps through BitmapCallback, and two report success through ResourceCallback.
 */
package cn.alveria.util.imageloader;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import cn.alveria.util.imageloader.AppResources.Dimen;
import cn.alveria.util.imageloader.AppResources.Drawable2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class GlideImageLoader implements ImageLoader {
  /**
   * Obtained from Glide.with, so the requests it starts follow the lifecycle of the Activity or
   * Fragment passed in. Glide pauses them when that host stops and clears them when it is
   * destroyed.
   */
  private RequestManager requestManager;
  /**
   * Application-wide pool that the wasabeef transformations and CenterCrop(bitmapPool) draw into
   * and reuse bitmaps from.
   */
  private com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;
  /**
   * Application context, not the Activity; only the Glide transformations built here receive it.
   */
  private Context context;

  /**
   * Empties Glide's in-memory caches for the whole app; Glide requires this call on the main
   * thread.
   */
  public static void clearMemory(Context context) {
    Glide.get(context).clearMemory();
  }

  public GlideImageLoader(Activity activity) {
    context = activity.getApplicationContext();
    requestManager = Glide.with(activity);
    bitmapPool = Glide.get(context).getBitmapPool();
  }

  public GlideImageLoader(Fragment fragment) {
    // The fragment must be attached, because getContext() is dereferenced immediately.
    context = fragment.getContext().getApplicationContext();
    requestManager = Glide.with(fragment);
    bitmapPool = Glide.get(context).getBitmapPool();
  }

  @Override
  public void display(String uri, ImageView imageView) {
    // With no extra options, Glide applies its defaults: no placeholder, the standard crossfade
    // and normal memory and disk caching.
    requestManager
        .load(uri)
        .into(imageView);
  }

  @Override public void displayResource(int resourceId, ImageView imageView) {
    requestManager
        .load(resourceId)
        .into(imageView);
  }

  @Override
  public void displayWithCacheOption(String url, ImageView iv,boolean forceSkip) {
    // Glide's builder methods modify the builder and return it. The unchained call inside the if
    // therefore changes the request that into() later starts.
    com.bumptech.glide.DrawableRequestBuilder request = requestManager
        .load(url);
    if (forceSkip) {
      // When forceSkip is true, both the memory cache and the disk cache are bypassed, so the
      // image is fetched from its source every time.
      request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
    }
    request.into(iv);
  }

  @Override
  public void displayWithoutAnimation(String url, ImageView imageView) {
    // centerCrop fills the view and cuts off overflow; dontAnimate makes the image replace
    // whatever the view showed without a crossfade.
    requestManager.load(url)
        .centerCrop()
        .dontAnimate()
        .into(imageView);
  }

  @Override
  public void displayWithOptions(String uri, ImageView imageView, boolean cacheSkipped,
                                 boolean transitionSkipped, boolean usePlaceHolder) {
    com.bumptech.glide.DrawableRequestBuilder request = requestManager
        .load(uri);

    // Each flag adds its own calls; with all three false, the request equals display().
    if (cacheSkipped) {
      request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
    }
    if (transitionSkipped) {
      request.dontAnimate();
    }
    if (usePlaceHolder) {
      // Worked case: cacheSkipped=true and the other two false give a fresh fetch with the default
      // crossfade and an empty view while loading.
      request.placeholder(Drawable2.image_default);
    }

    request.into(imageView);
  }

  @Override
  public void displayAvatarCircle(String avatarUrl, ImageView imageView) {
    // CropCircleTransformation draws the result cropped to a circle into a pooled bitmap. The
    // circle placeholder shows until then, and dontAnimate swaps it for the avatar without a fade.
    requestManager
        .load(avatarUrl)
        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{
            new jp.wasabeef.glide.transformations.CropCircleTransformation(bitmapPool)
        })
        .placeholder(Drawable2.ic_user_avatar_circle_default)
        .dontAnimate()
        .into(imageView);
  }

  @Override
  public void displayAvatarSquare(String avatarUrl, ImageView imageView) {
    Resources resources = imageView.getContext().getResources();
    // Read from the view's own resources, so the radius matches that view's display density.
    int radius = resources.getDimensionPixelSize(Dimen.user_avatar_radius);
    // Transformations run in array order: first a square crop, then corners rounded by radius with
    // no margin on that square.
    requestManager
        .load(avatarUrl)
        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{
            new jp.wasabeef.glide.transformations.CropSquareTransformation(bitmapPool),
            new jp.wasabeef.glide.transformations.RoundedCornersTransformation(bitmapPool, radius, 0)
        })
        .placeholder(Drawable2.ic_user_avatar_square_default)
        .dontAnimate()
        .into(imageView);
  }

  @Override
  public void displayDefaultCenter(String uri, ImageView imageView) {
    // centerCrop, the default placeholder and no fade. displayPlainDefault, displayDefaultNoFade
    // and displayDefaultCrop build this same chain.
    requestManager
        .load(uri)
        .centerCrop()
        .placeholder(Drawable2.image_default)
        .dontAnimate()
        .into(imageView);
  }

  @Override
  public void displayDefaultPlaceholder(String uri, ImageView imageView) {
    // With no scaling call, Glide picks center-crop or fit-center from the ImageView's scaleType.
    requestManager
        .load(uri)
        .placeholder(Drawable2.image_default)
        .dontAnimate()
        .into(imageView);

  }

  @Override public void displayPlainDefault(String url, ImageView imageView) {
    requestManager
        .load(url)
        .centerCrop()
        .placeholder(Drawable2.image_default)
        .dontAnimate()
        .into(imageView);
  }

  @Override
  public void displayWithSize(String url, ImageView imageView, int width, int height) {
    // override makes Glide decode to width×height instead of the view's measured size. fitCenter
    // then keeps the whole image inside that box, so a 1000×500 source into 200×200 becomes
    // 200×100. SOURCE stores only the original data on disk, so other sizes can be decoded from it
    // without a new download.
    requestManager
        .load(url)
        .override(width, height)
        .fitCenter()
        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
        .into(imageView);
  }

  @Override
  public void displayDefaultNoFade(String uri, ImageView imageView) {
    requestManager
        .load(uri)
        .centerCrop()
        .placeholder(Drawable2.image_default)
        .dontAnimate()
        .into(imageView);
  }

  @Override
  public void displayDefaultFade(String uri, ImageView imageView) {
    requestManager
        .load(uri)
        .placeholder(Drawable2.image_default)
        .dontAnimate()
        .into(imageView);
  }

  @Override
  public void displayNoPlaceholder(String uri, ImageView imageView) {
    requestManager
        .load(uri)
        .dontAnimate()
        .into(imageView);
  }

  @Override
  public void displayTransformedNoCache(String uri, ImageView imageView) {
    requestManager
        .load(uri)
        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{
            new jp.wasabeef.glide.transformations.CropCircleTransformation(bitmapPool)
        })
        .dontAnimate()
        .into(imageView);
  }

  @Override
  public void displayDefaultCrop(String uri, ImageView imageView) {
    requestManager
        .load(uri)
        .centerCrop()
        .placeholder(Drawable2.image_default)
        .dontAnimate()
        .into(imageView);
  }

  @Override
  public void displayDefaultNoCrop(String uri, ImageView imageView) {
    // Same crop and placeholder as displayDefaultCrop, but the default crossfade is kept.
    requestManager
        .load(uri)
        .centerCrop()
        .placeholder(Drawable2.image_default)
        .into(imageView);
  }

  @Override
  public void displayGuangguangCity(String path, ImageView imageView) {
    // The radius is resolved per call from the view's resources, in pixels.
    int radius = imageView.getContext().getResources()
        .getDimensionPixelSize(Dimen.guangguang_city_image_radius);
    // CenterCrop first cuts the image to the view's size, so the rounded corners land on the frame
    // that is actually shown.
    requestManager
        .load(path)
        .placeholder(Drawable2.image_guangguang_city)
        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{
            new CenterCrop(context),
            new jp.wasabeef.glide.transformations.RoundedCornersTransformation(bitmapPool, radius, 0)
        })
        .dontAnimate()
        .into(imageView);
  }

  @Override public void displayPlain(String url, ImageView imageView) {
    requestManager
        .load(url)
        .into(imageView);
  }

  @Override public void displayWebviewShare(String imageUrl, ImageView imageView) {
    // image_default shows while loading, and image_webview_share_default replaces it only if the
    // load fails.
    requestManager
        .load(imageUrl)
        .placeholder(Drawable2.image_default)
        .error(Drawable2.image_webview_share_default)
        .dontAnimate()
        .into(imageView);
  }

  @Override
  public void displayUriSized(Uri imageUri, ImageView imageView, int width, int height) {
    // override fixes the decode size to width×height, and BigEnoughCenterCrop receives that size
    // together with the 3.0F argument.
    requestManager
        .load(imageUri)
        .transform(new BitmapTransformation[]{
            new cn.alveria.util.imageloader.glide.transformation.BigEnoughCenterCrop(context, 3.0F)
        })
        .placeholder(Drawable2.image_default)
        .override(width, height)
        .dontAnimate()
        .into(imageView);
  }

  @Override
  public void displayUriFitted(Uri imageUri, ImageView imageView,
                               int originWidth, int originHeight,
                               int widthPixels, int heightPixels) {
    com.bumptech.glide.GenericRequestBuilder uriRequest = requestManager
        .load(imageUri)
        .transform(new BitmapTransformation[]{
            new cn.alveria.util.imageloader.glide.transformation.BigEnoughCenterCrop(context, 3.0F)
        })
        .placeholder(Drawable2.image_default)
        .override(widthPixels, heightPixels)
        .dontAnimate();
    // The disk-cache choice needs both source and target sizes. If any of the four is 0, the else
    // branch turns disk caching off.
    if (originHeight != 0 && originWidth != 0
        && heightPixels != 0 && widthPixels != 0) {
      // Caching stays off unless the source area is more than ten times the target area. Source
      // 4000×3000 (12,000,000) with target 1080×1920 (10×2,073,600 = 20,736,000) gives NONE.
      // Source 8000×6000 (48,000,000) keeps Glide's default disk strategy.
      if (10 * heightPixels * widthPixels >= originWidth * originHeight) {
        uriRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
      }
    } else {
      uriRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
    }
    uriRequest.into(imageView);
  }

  @Override public void displayTopic(String url, ImageView imageView) {
    // fitCenter keeps the whole image visible inside the view; the crossfade is left on.
    requestManager
        .load(url)
        .fitCenter()
        .placeholder(Drawable2.image_topic_default)
        .into(imageView);
  }

  @Override public void displayTopicResource(int imageRes, ImageView imageView) {
    requestManager
        .load(imageRes)
        .fitCenter()
        .placeholder(Drawable2.image_topic_default)
        .into(imageView);
  }

  @Override public void displayChatPlug(String url, ImageView imageView) {
    // Passing the same drawable to placeholder and error means the view never shows an empty
    // state.
    requestManager
        .load(url)
        .placeholder(Drawable2.ic_chat_plug_default)
        .error(Drawable2.ic_chat_plug_default)
        .into(imageView);
  }

  @Override public void loadBitmapSized(final String url, int width, int height, final BitmapCallback callback) {
    // asBitmap yields a Bitmap rather than a drawable. override plus centerCrop gives a bitmap of
    // exactly width×height, and SOURCE keeps the original data on disk for other sizes. callback
    // is dereferenced without a null check, so it must be non-null.
    requestManager
        .load(url)
        .asBitmap()
        .override(width, height)
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
        .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
            // Glide owns this bitmap and may reuse it through its pool, so the receiver should not
            // recycle it.
            callback.onLoaded(resource);
          }

          @Override
          public void onLoadFailed(Exception e, Drawable errorDrawable) {
            callback.onLoadFailed();
          }
        });
  }

  @Override public void displayPlainNoPlaceholder(String url, ImageView imageView) {
    requestManager
        .load(url)
        .fitCenter()
        .into(imageView);
  }

  @Override public void displayPlainCache(String url, ImageView imageView) {
    requestManager
        .load(url)
        .centerCrop()
        .into(imageView);
  }

  @Override
  public void displayBanner(String path, ImageView imageView, final ResourceCallback callback) {
    // Resolved in pixels from the target view's resources.
    int radius = imageView.getContext().getResources()
        .getDimensionPixelSize(Dimen.banner_image_radius);
    requestManager
        .load(path)
        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{
            new CenterCrop(context),
            new jp.wasabeef.glide.transformations.RoundedCornersTransformation(bitmapPool, radius, 0)
        })
        .placeholder(Drawable2.image_banner)
        .listener(new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
          @Override
          public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            // The callback is optional here: null just skips the notice.
            if (callback != null) {
              callback.onReady();
            }
            // Returning false lets Glide go on to set the image on the view; true would leave the
            // view untouched.
            return false;
          }

          @Override
          public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
            // Failures are not passed to callback, and returning false leaves Glide's normal error
            // handling in place.
            return false;
          }
        })
        .into(imageView);
  }

  @Override public void displayDefaultPrefetch(String uri, ImageView imageView) {
    // placeholder and centerCrop set independent options, so their order in the chain does not
    // matter.
    requestManager
        .load(uri)
        .placeholder(Drawable2.image_default)
        .centerCrop()
        .into(imageView);
  }

  @Override public void displayUriWithListener(Uri imageUri, ImageView imageView, final ResourceCallback callback) {
    requestManager
        .load(imageUri)
        .centerCrop()
        .dontAnimate()
        .listener(new com.bumptech.glide.request.RequestListener<Uri, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
          // Same listener pattern as displayBanner, typed with Uri because the model passed to
          // load() is a Uri.
          @Override
          public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, Uri model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            if (callback != null) {
              callback.onReady();
            }
            return false;
          }

          @Override
          public boolean onException(Exception e, Uri model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
            return false;
          }
        })
        .into(imageView);
  }

  @Override public void displayInto(ImageView imageView, String imageUrl) {
    // Takes the view first and the URL second, the reverse of the other display methods.
    requestManager
        .load(imageUrl)
        .centerCrop()
        .dontAnimate()
        .into(imageView);
  }

  @Override public void displayPlainFade(String url, ImageView imageView) {
    // centerCrop with no placeholder and Glide's default crossfade.
    requestManager
        .load(url)
        .centerCrop()
        .into(imageView);
  }

  @Override public void displayOrder(String url, ImageView imageView) {
    requestManager
        .load(url)
        .placeholder(Drawable2.img_order_default)
        .centerCrop()
        .into(imageView);
  }

  @Override public void displayTransformed(String url, ImageView imageView) {
    requestManager
        .load(url)
        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{
            new jp.wasabeef.glide.transformations.CropCircleTransformation(bitmapPool)
        })
        .into(imageView);
  }

  @Override
  public void displayRounded(String uri, int radiusPix, ImageView imageView) {
    // Unlike the other rounded loaders, radiusPix is used directly as pixels with no dimension
    // resource lookup. CenterCrop here takes the pool rather than the context.
    requestManager
        .load(uri)
        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{
            new CenterCrop(bitmapPool),
            new jp.wasabeef.glide.transformations.RoundedCornersTransformation(bitmapPool, radiusPix, 0)
        })
        .into(imageView);
  }

  @Override
  public void loadBitmap(String url, final BitmapCallback bitmapCallback) {
    // With no override, Glide picks the target size itself because SimpleTarget is constructed
    // without a size. bitmapCallback must be non-null, and it receives either the bitmap or a
    // failure notice.
    requestManager
        .load(url)
        .asBitmap()
        .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
            bitmapCallback.onLoaded(resource);
          }

          @Override
          public void onLoadFailed(Exception e, Drawable errorDrawable) {
            bitmapCallback.onLoadFailed();
          }
        });
  }
}
