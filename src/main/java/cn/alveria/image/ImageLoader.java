package cn.alveria.image;

import android.widget.ImageView;

import com.bumptech.glide.g_2;

public class ImageLoader {
    /**
     * Glide's request is scoped to the view's context, so imageView must not be null.
     */
    public static void loadImage(ImageView imageView, String url) {
        g_2.b(imageView.getContext()).a(url).a().c().a(imageView);
    }
}
