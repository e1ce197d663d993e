/*
 * Public face of preview images; both factories build a ParcelablePreviewImage and throw
 * NullPointerException for a null url.
 */
package cn.alveria.media.preview;

import android.os.Parcelable;

public abstract class PreviewImage implements Parcelable {

    public static PreviewImage of(String url) {
        // Width and height are 0 when no size is given.
        return new ParcelablePreviewImage(url, 0, 0);
    }

    public static PreviewImage ofSized(String url, int width, int height) {
        return new ParcelablePreviewImage(url, width, height);
    }


    public abstract String getUrl();

    public abstract int getWidth();

    public abstract int getHeight();

}
