/*
 * Loads a url into an ImageView through Glide, center-cropped and without a fade-in, with the
 * request tied to the view's context.
 */
package cn.alveria.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).centerCrop().dontAnimate().into(imageView);
    }
}
