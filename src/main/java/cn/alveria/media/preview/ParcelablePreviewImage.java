/*
 * Concrete Parcelable PreviewImage: writeToParcel stores url, width and height in that order, and
 * CREATOR reads them back in the same order through the constructor, so a round trip gives an
 * equal object.
 */
package cn.alveria.media.preview;

import android.os.Parcel;

final class ParcelablePreviewImage extends AutoPreviewImage {

    ParcelablePreviewImage(String url, int width, int height) {
        super(url, width, height);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getUrl());
        dest.writeInt(getWidth());
        dest.writeInt(getHeight());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParcelablePreviewImage> CREATOR = new Creator<ParcelablePreviewImage>() {
        @Override
        public ParcelablePreviewImage createFromParcel(Parcel in) {
            String url = in.readString();
            int width = in.readInt();
            int height = in.readInt();
            // Rebuilding through the constructor applies the null-url check again.
            return new ParcelablePreviewImage(url, width, height);
        }

        @Override
        public ParcelablePreviewImage[] newArray(int size) {
            return new ParcelablePreviewImage[size];
        }
    };
}
