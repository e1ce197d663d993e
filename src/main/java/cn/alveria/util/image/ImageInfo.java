/*
 * Reads an image's byte size and pixel dimensions once, at construction, for the compress handlers
 * to test.
 */
package cn.alveria.util.image;

import android.graphics.BitmapFactory;

import java.io.File;

class ImageInfo {

    private int width;
    private int height;
    private float aspectRatio;
    private long fileSize;
    private String path;

    public ImageInfo(String path) {
        this.path = path;
        readBounds();
    }

    private void readBounds() {
        fileSize = new File(path).length();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        //only reads the dimensions, no pixels are decoded
        BitmapFactory.decodeFile(path, options);
        // These are -1 when the file cannot be decoded, which is BitmapFactory's error value.
        width = options.outWidth;
        height = options.outHeight;
        // Example: 1000x3000 gives about 0.33, which is below the 0.5 that RatioLimitHandler
        // checks.
        aspectRatio = (float) width / height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public long getFileSize() {
        return fileSize;
    }
}
