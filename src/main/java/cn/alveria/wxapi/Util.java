package cn.alveria.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for the WeChat share requests: thumbnails as bytes, and a unique transaction id.
 */
public class Util {

    /**
     * The bitmap as PNG bytes; needRecycle recycles the bitmap afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * The type followed by the current time, so each request gets its own transaction.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Decodes the image scaled to height x width; with crop the centre is cut to exactly that
     * size, otherwise the whole image is scaled to fit. Null when the file cannot be decoded.
     */
    public static Bitmap extractThumbNail(final String path, final int height, final int width, final boolean crop) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        double beY = options.outHeight * 1.0 / height;
        double beX = options.outWidth * 1.0 / width;
        options.inSampleSize = (int) (crop ? Math.min(beY, beX) : Math.max(beY, beX));
        if (options.inSampleSize <= 1) {
            options.inSampleSize = 1;
        }
        options.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(path, options);
        if (bm == null) {
            return null;
        }
        float scale = crop ? Math.max((float) width / bm.getWidth(), (float) height / bm.getHeight())
                : Math.min((float) width / bm.getWidth(), (float) height / bm.getHeight());
        int newWidth = Math.max(1, Math.round(bm.getWidth() * scale));
        int newHeight = Math.max(1, Math.round(bm.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
        if (scaled != bm) {
            bm.recycle();
        }
        if (!crop) {
            return scaled;
        }
        Bitmap cropped = Bitmap.createBitmap(scaled, (newWidth - width) / 2 > 0 ? (newWidth - width) / 2 : 0,
                (newHeight - height) / 2 > 0 ? (newHeight - height) / 2 : 0,
                Math.min(width, newWidth), Math.min(height, newHeight));
        if (cropped != scaled) {
            scaled.recycle();
        }
        return cropped;
    }
}
