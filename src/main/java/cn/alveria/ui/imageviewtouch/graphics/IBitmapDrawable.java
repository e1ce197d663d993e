/*
 * Lets an object expose a Bitmap through a single getBitmap method.
 */
package cn.alveria.ui.imageviewtouch.graphics;

import android.graphics.Bitmap;

public interface IBitmapDrawable {
    Bitmap getBitmap();
}
