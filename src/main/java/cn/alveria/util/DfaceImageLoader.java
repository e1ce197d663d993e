/*
 * Wraps Glide image loading for the app's screens, one method per use, each fixing its own
 * placeholder, scaling and corner treatment. Every method first returns without loading when the
 * activity is null or finishing, then builds its request with Glide.with(activity), which binds
 * the request to that activity's lifecycle. The avatar and photo-wall loaders crop to a square
 * before rounding the corners. saveImage instead decodes the image to bytes and writes them to
 * disk on a background task, reporting success through SaveImageListener.
 */
package cn.alveria.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.alveria.R;
import cn.alveria.app.DfaceApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.CropSquareTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class DfaceImageLoader {

    /**
     * The corner radius is read once, at class load, and truncated to whole pixels, so 7.5 becomes
     * 7; DfaceApplication.getContext() must already return a context when this class is first
     * used, or class initialization fails.
     */
    private static int avatarFillet = (int) DfaceApplication.getContext().getResources().getDimension(R.dimen.avatar_fillet);

    /**
     * Notified only when the file write in saveImage completes without an exception.
     */
    public interface SaveImageListener {

        void onSucceed();

    }

    /**
     * Notified when loadLargeImage or loadAdImage has an image ready; never on failure.
     */
    public interface SimpleImageLoadListener {

        void onSucceed();

    }

    public static void loadImage(Activity activity, String url, ImageView imageView) {
        // When the activity is gone no request starts and no callback of any kind follows.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Glide.with(activity)
                .load(url)
                .into(imageView);
    }

    /**
     * Same as the plain url load, but shows the drawable errorId if the load fails.
     */
    public static void loadImage(Activity activity, String url, int errorId, ImageView imageView) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Glide.with(activity)
                .load(url)
                .error(errorId)
                .into(imageView);
    }

    /**
     * Loads a bundled drawable by resource id rather than a url.
     */
    public static void loadImage(Activity activity, int imageId, ImageView imageView) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Glide.with(activity)
                .load(imageId)
                .into(imageView);
    }

    /**
     * CropSquare runs first so that the rounded-corner pass works on a square; a margin of 0
     * rounds the image's own edges. The placeholder shows until the image fades in.
     */
    public static void loadRoundAvatar(Activity activity, String url, ImageView imageView) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Glide.with(activity)
                .load(url)
                .bitmapTransform(new CropSquareTransformation(Glide.get(activity).getBitmapPool()), new RoundedCornersTransformation(Glide.get(activity).getBitmapPool(), avatarFillet, 0))
                .placeholder(R.drawable.bg_default_person)
                .crossFade()
                .into(imageView);
    }

    /**
     * Same avatar pipeline for a resource id; keep it in step with the url overload.
     */
    public static void loadRoundAvatar(Activity activity, int imageId, ImageView imageView) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Glide.with(activity)
                .load(imageId)
                .bitmapTransform(new CropSquareTransformation(Glide.get(activity).getBitmapPool()), new RoundedCornersTransformation(Glide.get(activity).getBitmapPool(), avatarFillet, 0))
                .placeholder(R.drawable.bg_default_person)
                .crossFade()
                .into(imageView);
    }

    /**
     * Circular crop with a circular default placeholder.
     */
    public static void loadCircleAvatar(Activity activity, String url, ImageView imageView) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Glide.with(activity)
                .load(url)
                .bitmapTransform(new CropCircleTransformation(Glide.get(activity).getBitmapPool()))
                .placeholder(R.drawable.ic_user_default_logo_circle)
                .into(imageView);
    }

    /**
     * Banner image with the shared list placeholder and no transformation.
     */
    public static void loadGuangguangBannerImage(Activity activity, String url, ImageView imageView) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Glide.with(activity)
                .load(url)
                .placeholder(R.drawable.bg_default_guangguang_item)
                .into(imageView);
    }

    public static void loadGuangguangListImage(Activity activity, String url, ImageView imageView) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.getResources().getDimensionPixelSize(R.dimen.guangguang_list_image_radius);
        // Same request as the banner loader: the same placeholder and no transformation.
        Glide.with(activity)
                .load(url)
                .placeholder(R.drawable.bg_default_guangguang_item)
                .into(imageView);
    }

    public static void loadTopicListImage(Activity activity, String url, ImageView imageView) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Glide.with(activity)
                .load(url)
                .into(imageView);
    }

    /**
     * Resource-id overload of the topic list loader.
     */
    public static void loadTopicListImage(Activity activity, int resId, ImageView imageView) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Glide.with(activity)
                .load(resId)
                .into(imageView);
    }

    public static void loadPhotoWallImage(Activity activity, String url, ImageView imageview) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Uses a fixed corner radius of 5 pixels, not avatarFillet.
        Glide.with(activity)
                .load(url)
                .bitmapTransform(new CropSquareTransformation(Glide.get(activity).getBitmapPool()), new RoundedCornersTransformation(Glide.get(activity).getBitmapPool(), 5, 0))
                .placeholder(R.drawable.bg_default_pic)
                .crossFade()
                .into(imageview);
    }

    public static void loadPersonalImage(Activity activity, String url, ImageView imageView) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // centerCrop fills the whole ImageView and crops whatever overflows it.
        Glide.with(activity)
                .load(url)
                .centerCrop()
                .into(imageView);
    }

    public static void loadAlbumImage(Activity activity, Uri uri, ImageView imageView, int targetWidth, int targetHeight) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // override decodes at targetWidth × targetHeight instead of the view's size, for example
        // one grid cell, and centerCrop then fills that size.
        Glide.with(activity)
                .load(uri)
                .centerCrop()
                .placeholder(R.drawable.bg_default_pic)
                .override(targetWidth, targetHeight)
                .crossFade()
                .into(imageView);
    }

    public static void loadLargeImage(Activity activity, Uri uri, ImageView imageView, final SimpleImageLoadListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // fitCenter keeps the whole image visible; listener must be non-null, because
        // onResourceReady calls it without a check.
        Glide.with(activity)
                .load(uri)
                .fitCenter()
                .crossFade()
                .listener(new RequestListener<Uri, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Uri uri, Target<GlideDrawable> target, boolean b) {
                        // Returning false leaves the failure to Glide's normal handling; listener
                        // is not told of failures.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, Uri uri, Target<GlideDrawable> target, boolean b, boolean b2) {
                        listener.onSucceed();
                        // Returning false lets Glide still set the drawable on imageView after the
                        // callback.
                        return false;
                    }
                })
                .into(imageView);
    }

    public static void loadAdImage(Activity activity, Uri uri, ImageView imageView, final SimpleImageLoadListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Same pipeline as loadLargeImage, plus an ad placeholder shown while loading.
        Glide.with(activity)
                .load(uri)
                .fitCenter()
                .placeholder(R.drawable.bg_default_ad)
                .crossFade()
                .listener(new RequestListener<Uri, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Uri uri, Target<GlideDrawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, Uri uri, Target<GlideDrawable> target, boolean b, boolean b2) {
                        listener.onSucceed();
                        return false;
                    }
                })
                .into(imageView);
    }

    public static void loadTopicDetailImage(Activity activity, String uri, ImageView imageView) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // fitCenter scales the image to fit inside the view without cropping.
        Glide.with(activity)
                .load(uri)
                .fitCenter()
                .into(imageView);
    }

    public static void loadTopicDetailImage(Activity activity, int resId, ImageView imageView) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Resource-id overload of the topic detail loader, with the same fitCenter scaling.
        Glide.with(activity)
                .load(resId)
                .fitCenter()
                .into(imageView);
    }

    /**
     * The listener runs on the main thread after the write, and only if the write succeeded.
     */
    public static void saveImage(final Activity activity, Uri uri, final String destPath, final SaveImageListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // asBitmap().toBytes() makes Glide decode the uri and re-encode the bitmap into a byte
        // array, so the saved file holds that encoding, not a copy of the source bytes. If the
        // load fails, nothing is written and listener is not called.
        Glide.with(activity)
                .load(uri)
                .asBitmap()
                .toBytes()
                .into(new SimpleTarget<byte[]>() {
                    // This callback runs on the main thread, so the file write is handed to an
                    // AsyncTask.
                    @Override
                    public void onResourceReady(final byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                        new AsyncTask<Void, Void, Void>() {
                            // Set in doInBackground and read in onPostExecute; AsyncTask makes the
                            // background write visible on the main thread.
                            private boolean failed;

                            @Override
                            protected Void doInBackground(Void... params) {
                                FileOutputStream out = null;
                                try {
                                    // Opening the stream creates or truncates destPath; a missing
                                    // parent directory throws here and sets failed.
                                    out = new FileOutputStream(destPath);
                                    out.write(resource);
                                    // 发送媒体扫描的广播，更新系统相册
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri uri = Uri.fromFile(new File(destPath));
                                    intent.setData(uri);
                                    // The application context is used, so the broadcast does not
                                    // depend on the activity still being alive.
                                    activity.getApplicationContext().sendBroadcast(intent);
                                } catch (Exception e) {
                                    // Any exception in the try, including one from the broadcast,
                                    // suppresses the listener.
                                    failed = true;
                                    e.printStackTrace();
                                } finally {
                                    try {
                                        if (out != null) {
                                            // An error on close is ignored and does not set
                                            // failed.
                                            out.close();
                                        }
                                    } catch (IOException e) {
                                        // do nothing
                                    }
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void result) {
                                if (!failed) {
                                    listener.onSucceed();
                                }
                            }
                        }.execute();
                    }
                });
    }

}
