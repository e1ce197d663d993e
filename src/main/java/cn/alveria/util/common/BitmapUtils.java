/*
 * Helpers for reading an image file's pixel size from its header, decoding it down-sampled and
 * optionally scaled to a target size, and encoding a bitmap as JPEG under a byte limit. The
 * encoded bytes can be written to a file, and selected EXIF tags copied from the source file onto
 * it. decodeBitmap and compressToBytes both use getSize, and compressBitmap uses compressToBytes.
 * Bitmaps these methods create are recycled when they are replaced, and the caller's bitmap is
 * recycled only on request.
 */
package cn.alveria.util.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.support.v4.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decoding, compressing and measuring image files.
 */
public class BitmapUtils {

    /**
     * These are the tags copyImageAttributes carries over; any other EXIF data in the target stays
     * as the target file had it.
     */
    private static final String[] EXIF_TAGS = {
            ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_DATETIME, ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL, ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF};

    /**
     * Pixel size of an image file, read without decoding its pixels; (0, 0) when unreadable.
     */
    public static Pair<Integer, Integer> getSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixel memory is allocated; decodeFile returns null here
        // and fills outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // BitmapFactory reports -1 for both sizes when the file cannot be decoded, which max
        // clamps to the documented (0, 0).
        return new Pair<>(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /**
     * Same result as getSize.
     */
    public static Pair<Integer, Integer> getImageSize(String path) {
        return getSize(path);
    }

    /**
     * Delegates with exact set to true; the context argument is not read.
     */
    public static Bitmap decodeBitmap(Context context, String path, int width, int height) {
        return decodeBitmap(path, width, height, true);
    }

    /**
     * Decodes the file with the largest power-of-two sampling that keeps it at least width x height;
     * with exact set the result is then scaled to fit width x height. Null when it cannot be decoded.
     */
    public static Bitmap decodeBitmap(String path, int width, int height, boolean exact) {
        Pair<Integer, Integer> size = getSize(path);
        if (size.first == 0 || size.second == 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while the next step still meets both targets, e.g. 4000x3000 for
        // 1000x1000: sample 2 gives 2000x1500, while sample 4 would give a height of 750 < 1000,
        // so sample stays 2.
        while (size.first / (sample * 2) >= width && size.second / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Never scales up: the decoded bitmap is returned as is when exact is off or it already
        // fits inside width x height.
        if (bitmap == null || !exact || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
            return bitmap;
        }
        // The smaller ratio keeps the aspect ratio inside the box, e.g. 2000x1500 into 1000x1000
        // gives scale 0.5 and a result of 1000x750.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        // createScaledBitmap can return the same instance when the size does not change, and
        // recycling it then would destroy the result.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * JPEG bytes of the bitmap, lowering the quality step by step until they fit maxBytes (or the
     * quality reaches 10).
     */
    public static byte[] compressToBytes(Bitmap bitmap, int maxBytes, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality falls 100, 90, ... 10, so there are at most ten encodings, and the bytes
        // returned can still exceed maxBytes at quality 10.
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            // Without the reset, each attempt would be appended to the previous bytes and the size
            // test would never pass.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (recycle) {
            recycle(bitmap);
        }
        return out.toByteArray();
    }

    /**
     * A null bitmap writes nothing; the bitmap is not recycled. A write failure is only printed,
     * so the caller cannot tell whether targetPath holds the image.
     */
    public static void compressBitmap(Bitmap bitmap, int maxBytes, String targetPath) {
        if (bitmap == null) {
            return;
        }
        byte[] data = compressToBytes(bitmap, maxBytes, false);
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(targetPath);
            output.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Copies orientation, date, camera and location EXIF tags from one JPEG file to another.
     */
    public static void copyImageAttributes(String sourcePath, String targetPath) {
        try {
            ExifInterface source = new ExifInterface(sourcePath);
            ExifInterface target = new ExifInterface(targetPath);
            for (String tag : EXIF_TAGS) {
                String value = source.getAttribute(tag);
                if (value != null) {
                    target.setAttribute(tag, value);
                }
            }
            // saveAttributes rewrites the target file; failures there and when opening either file
            // are only printed.
            target.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null-safe and safe to call twice, since an already recycled bitmap is skipped.
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
