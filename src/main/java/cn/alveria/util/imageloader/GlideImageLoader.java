package cn.alveria.util.imageloader;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.f_2;
import android.widget.ImageView;

import cn.alveria.util.imageloader.AppResources.Dimen;
import cn.alveria.util.imageloader.AppResources.Drawable2;

import com.bumptech.glide.g_2;
import com.bumptech.glide.j_2;
import com.bumptech.glide.load.b.b_2;
import com.bumptech.glide.load.resource.bitmap.d_2;
import com.bumptech.glide.load.resource.bitmap.e_2;

/**
 * Radii and placeholders come from AppResources. Several methods build identical chains, so
 * editing one leaves the others unchanged.
 */
public class GlideImageLoader implements ImageLoader {
  private j_2 requestManager;
  private com.bumptech.glide.load.b.a.c_2 bitmapPool;
  private Context context;

  public static void clearMemory(Context context) {
    g_2.a(context).h();
  }

  public GlideImageLoader(Activity activity) {
    // The field keeps the application context, not the Activity; requestManager is still obtained
    // from the activity itself.
    context = activity.getApplicationContext();
    requestManager = g_2.a(activity);
    bitmapPool = g_2.a(context).a();
  }

  public GlideImageLoader(f_2 fragment) {
    // The fragment must be attached, because getContext() returns null otherwise and this line
    // throws.
    context = fragment.getContext().getApplicationContext();
    requestManager = g_2.a(fragment);
    bitmapPool = g_2.a(context).a();
  }

  @Override
  public void display(String uri, ImageView imageView) {
    requestManager
        .a(uri)
        .a(imageView);
  }

  @Override public void displayResource(int resourceId, ImageView imageView) {
    requestManager
        .a(resourceId)
        .a(imageView);
  }

  @Override
  public void displayWithCacheOption(String url, ImageView iv,boolean forceSkip) {
    com.bumptech.glide.c_2 request = requestManager
        .a(url);
    // With forceSkip false, the request is the same as display().
    if (forceSkip) {
      request.a();
    }
    request.a(iv);
  }

  @Override
  public void displayWithoutAnimation(String url, ImageView imageView) {
    requestManager.a(url)
        .a()
        .c()
        .a(imageView);
  }

  @Override
  public void displayWithOptions(String uri, ImageView imageView, boolean cacheSkipped,
                                 boolean transitionSkipped, boolean usePlaceHolder) {
    com.bumptech.glide.c_2 request = requestManager
        .a(uri);

    // Each flag adds one call; with all three false, the request equals display().
    if (cacheSkipped) {
      request.a();
    }
    if (transitionSkipped) {
      request.c();
    }
    if (usePlaceHolder) {
      request.a(Drawable2.image_default);
    }

    request.a(imageView);
  }

  @Override
  public void displayAvatarCircle(String avatarUrl, ImageView imageView) {
    requestManager
        .a(avatarUrl)
        .a(new com.bumptech.glide.load.g_2[]{
            new e.a.a.a.a_2(bitmapPool)
        })
        .a(Drawable2.ic_user_avatar_circle_default)
        .c()
        .a(imageView);
  }

  @Override
  public void displayAvatarSquare(String avatarUrl, ImageView imageView) {
    Resources resources = imageView.getContext().getResources();
    // The pixel radius is resolved from the view's own context on each call, so it follows that
    // view's density.
    int radius = resources.getDimensionPixelSize(Dimen.user_avatar_radius);
    requestManager
        .a(avatarUrl)
        .a(new com.bumptech.glide.load.g_2[]{
            new e.a.a.a.b_2(bitmapPool),
            new e.a.a.a.c_2(bitmapPool, radius, 0)
        })
        .a(Drawable2.ic_user_avatar_square_default)
        .c()
        .a(imageView);
  }

  @Override
  public void displayDefaultCenter(String uri, ImageView imageView) {
    requestManager
        .a(uri)
        .a()
        .a(Drawable2.image_default)
        .c()
        .a(imageView);
  }

  @Override
  public void displayDefaultPlaceholder(String uri, ImageView imageView) {
    requestManager
        .a(uri)
        .a(Drawable2.image_default)
        .c()
        .a(imageView);

  }

  @Override public void displayPlainDefault(String url, ImageView imageView) {
    requestManager
        .a(url)
        .a()
        .a(Drawable2.image_default)
        .c()
        .a(imageView);
  }

  @Override
  public void displayWithSize(String url, ImageView imageView, int width, int height) {
    requestManager
        .a(url)
        .a(width, height)
        .b()
        .a(b_2.SOURCE)
        .a(imageView);
  }

  @Override
  public void displayDefaultNoFade(String uri, ImageView imageView) {
    // Same chain as displayDefaultCenter, displayDefaultCrop and displayPlainDefault.
    requestManager
        .a(uri)
        .a()
        .a(Drawable2.image_default)
        .c()
        .a(imageView);
  }

  @Override
  public void displayDefaultFade(String uri, ImageView imageView) {
    // Same chain as displayDefaultPlaceholder.
    requestManager
        .a(uri)
        .a(Drawable2.image_default)
        .c()
        .a(imageView);
  }

  @Override
  public void displayNoPlaceholder(String uri, ImageView imageView) {
    requestManager
        .a(uri)
        .c()
        .a(imageView);
  }

  @Override
  public void displayTransformedNoCache(String uri, ImageView imageView) {
    requestManager
        .a(uri)
        .a(new com.bumptech.glide.load.g_2[]{
            new e.a.a.a.a_2(bitmapPool)
        })
        .c()
        .a(imageView);
  }

  @Override
  public void displayDefaultCrop(String uri, ImageView imageView) {
    requestManager
        .a(uri)
        .a()
        .a(Drawable2.image_default)
        .c()
        .a(imageView);
  }

  @Override
  public void displayDefaultNoCrop(String uri, ImageView imageView) {
    requestManager
        .a(uri)
        .a()
        .a(Drawable2.image_default)
        .a(imageView);
  }

  @Override
  public void displayGuangguangCity(String path, ImageView imageView) {
    // The radius is in pixels, resolved from the view's context on each call.
    int radius = imageView.getContext().getResources()
        .getDimensionPixelSize(Dimen.guangguang_city_image_radius);
    requestManager
        .a(path)
        .a(Drawable2.image_guangguang_city)
        .a(new com.bumptech.glide.load.g_2[]{
            new e_2(context),
            new e.a.a.a.c_2(bitmapPool, radius, 0)
        })
        .c()
        .a(imageView);
  }

  @Override public void displayPlain(String url, ImageView imageView) {
    requestManager
        .a(url)
        .a(imageView);
  }

  @Override public void displayWebviewShare(String imageUrl, ImageView imageView) {
    requestManager
        .a(imageUrl)
        .a(Drawable2.image_default)
        .b(Drawable2.image_webview_share_default)
        .c()
        .a(imageView);
  }

  @Override
  public void displayUriSized(Uri imageUri, ImageView imageView, int width, int height) {
    requestManager
        .a(imageUri)
        .a(new d_2[]{
            new cn.alveria.util.imageloader.glide.transformation.BigEnoughCenterCrop(context, 3.0F)
        })
        .a(Drawable2.image_default)
        .a(width, height)
        .c()
        .a(imageView);
  }

  @Override
  public void displayUriFitted(Uri imageUri, ImageView imageView,
                               int originWidth, int originHeight,
                               int widthPixels, int heightPixels) {
    // widthPixels and heightPixels size the request; originWidth and originHeight only enter the
    // check below.
    com.bumptech.glide.e_2 uriRequest = requestManager
        .a(imageUri)
        .a(new d_2[]{
            new cn.alveria.util.imageloader.glide.transformation.BigEnoughCenterCrop(context, 3.0F)
        })
        .a(Drawable2.image_default)
        .a(widthPixels, heightPixels)
        .c();
    // If any of the four values is 0, no ratio can be formed and NONE is applied unconditionally.
    if (originHeight != 0 && originWidth != 0
        && heightPixels != 0 && widthPixels != 0) {
      // NONE is applied when the source has at most ten times the target's pixels. For a 1080x1920
      // target, 10 x 2,073,600 = 20,736,000. A 4000x3000 source (12,000,000) gets NONE; a
      // 6000x4000 source (24,000,000) does not. Both sides are int products, so a source above
      // about 2.1 billion pixels wraps.
      if (10 * heightPixels * widthPixels >= originWidth * originHeight) {
        uriRequest.b(b_2.NONE);
      }
    } else {
      uriRequest.b(b_2.NONE);
    }
    uriRequest.a(imageView);
  }

  @Override public void displayTopic(String url, ImageView imageView) {
    requestManager
        .a(url)
        .b()
        .a(Drawable2.image_topic_default)
        .a(imageView);
  }

  @Override public void displayTopicResource(int imageRes, ImageView imageView) {
    requestManager
        .a(imageRes)
        .b()
        .a(Drawable2.image_topic_default)
        .a(imageView);
  }

  @Override public void displayChatPlug(String url, ImageView imageView) {
    requestManager
        .a(url)
        .a(Drawable2.ic_chat_plug_default)
        .b(Drawable2.ic_chat_plug_default)
        .a(imageView);
  }

  @Override public void loadBitmapSized(final String url, int width, int height, final BitmapCallback callback) {
    // callback is not null-checked; a null callback throws when either result arrives.
    requestManager
        .a(url)
        .h()
        .a(width, height)
        .a()
        .a(b_2.SOURCE)
        .a(new com.bumptech.glide.g.b.g_2<Bitmap>() {
          @Override
          public void a(Bitmap resource, com.bumptech.glide.g.a.c_2<? super Bitmap> glideAnimation) {
            callback.onLoaded(resource);
          }

          @Override
          public void a(Exception e, Drawable errorDrawable) {
            // The exception and error drawable are dropped; only the fact of failure is passed on.
            callback.onLoadFailed();
          }
        });
  }

  @Override public void displayPlainNoPlaceholder(String url, ImageView imageView) {
    requestManager
        .a(url)
        .b()
        .a(imageView);
  }

  @Override public void displayPlainCache(String url, ImageView imageView) {
    requestManager
        .a(url)
        .a()
        .a(imageView);
  }

  @Override
  public void displayBanner(String path, ImageView imageView, final ResourceCallback callback) {
    int radius = imageView.getContext().getResources()
        .getDimensionPixelSize(Dimen.banner_image_radius);
    requestManager
        .a(path)
        .a(new com.bumptech.glide.load.g_2[]{
            new e_2(context),
            new e.a.a.a.c_2(bitmapPool, radius, 0)
        })
        .a(Drawable2.image_banner)
        .a(new com.bumptech.glide.g.d_2<String, com.bumptech.glide.load.resource.a.b_2>() {
          @Override
          public boolean a(com.bumptech.glide.load.resource.a.b_2 resource, String model, com.bumptech.glide.g.b.j_2<com.bumptech.glide.load.resource.a.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
            // callback may be null. onReady runs on success only; both handlers return false, and
            // the failure handler does nothing.
            if (callback != null) {
              callback.onReady();
            }
            return false;
          }

          @Override
          public boolean a(Exception e, String model, com.bumptech.glide.g.b.j_2<com.bumptech.glide.load.resource.a.b_2> target, boolean isFirstResource) {
            return false;
          }
        })
        .a(imageView);
  }

  @Override public void displayDefaultPrefetch(String uri, ImageView imageView) {
    requestManager
        .a(uri)
        .a(Drawable2.image_default)
        .a()
        .a(imageView);
  }

  @Override public void displayUriWithListener(Uri imageUri, ImageView imageView, final ResourceCallback callback) {
    requestManager
        .a(imageUri)
        .a()
        .c()
        .a(new com.bumptech.glide.g.d_2<Uri, com.bumptech.glide.load.resource.a.b_2>() {
          @Override
          public boolean a(com.bumptech.glide.load.resource.a.b_2 resource, Uri model, com.bumptech.glide.g.b.j_2<com.bumptech.glide.load.resource.a.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
            // Same contract as displayBanner: a null callback is allowed, and only success is
            // signalled.
            if (callback != null) {
              callback.onReady();
            }
            return false;
          }

          @Override
          public boolean a(Exception e, Uri model, com.bumptech.glide.g.b.j_2<com.bumptech.glide.load.resource.a.b_2> target, boolean isFirstResource) {
            return false;
          }
        })
        .a(imageView);
  }

  @Override public void displayInto(ImageView imageView, String imageUrl) {
    requestManager
        .a(imageUrl)
        .a()
        .c()
        .a(imageView);
  }

  @Override public void displayPlainFade(String url, ImageView imageView) {
    requestManager
        .a(url)
        .a()
        .a(imageView);
  }

  @Override public void displayOrder(String url, ImageView imageView) {
    requestManager
        .a(url)
        .a(Drawable2.img_order_default)
        .a()
        .a(imageView);
  }

  @Override public void displayTransformed(String url, ImageView imageView) {
    requestManager
        .a(url)
        .a(new com.bumptech.glide.load.g_2[]{
            new e.a.a.a.a_2(bitmapPool)
        })
        .a(imageView);
  }

  @Override
  public void displayRounded(String uri, int radiusPix, ImageView imageView) {
    requestManager
        .a(uri)
        .a(new com.bumptech.glide.load.g_2[]{
            new e_2(bitmapPool),
            new e.a.a.a.c_2(bitmapPool, radiusPix, 0)
        })
        .a(imageView);
  }

  @Override
  public void loadBitmap(String url, final BitmapCallback bitmapCallback) {
    // Unlike the ResourceCallback methods, this one needs a non-null bitmapCallback.
    requestManager
        .a(url)
        .h()
        .a(new com.bumptech.glide.g.b.g_2<Bitmap>() {
          @Override
          public void a(Bitmap resource, com.bumptech.glide.g.a.c_2<? super Bitmap> glideAnimation) {
            bitmapCallback.onLoaded(resource);
          }

          @Override
          public void a(Exception e, Drawable errorDrawable) {
            bitmapCallback.onLoadFailed();
          }
        });
  }
}
