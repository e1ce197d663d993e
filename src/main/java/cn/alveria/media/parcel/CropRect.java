/*
 * Parcelable settings made of a scale pair and a maximum width and height. Instances come from
 * Builder, which starts at scale 1 by 1 and a 640 by 640 maximum, and cross a Parcel as four ints
 * in a fixed order.
 */
package cn.alveria.media.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class CropRect implements Parcelable {

    /**
     * There are no range checks: zero or negative values set on the Builder reach readers
     * unchanged.
     */
    private int scaleX, scaleY, maxWidth, maxHeight;

    private CropRect() {

    }

    private CropRect(Builder builder) {
        scaleX = builder.scaleX;
        scaleY = builder.scaleY;
        maxWidth = builder.maxWidth;
        maxHeight = builder.maxHeight;
    }

    public int getScaleX() {
        return scaleX;
    }

    public int getScaleY() {
        return scaleY;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel; changing one side alone
        // swaps the fields' values.
        dest.writeInt(scaleX);
        dest.writeInt(scaleY);
        dest.writeInt(maxWidth);
        dest.writeInt(maxHeight);
    }

    public static final Creator<CropRect> CREATOR = new Creator<CropRect>() {
        @Override
        public CropRect createFromParcel(Parcel in) {
            // Uses the private no-argument constructor and fills the fields directly, so Builder
            // defaults play no part here.
            CropRect cropRect = new CropRect();
            cropRect.scaleX = in.readInt();
            cropRect.scaleY = in.readInt();
            cropRect.maxWidth = in.readInt();
            cropRect.maxHeight = in.readInt();
            return cropRect;
        }

        @Override
        public CropRect[] newArray(int size) {
            return new CropRect[size];
        }
    };

    public static class Builder {
        /**
         * Defaults used for any setter that is not called.
         */
        private int scaleX = 1, scaleY = 1, maxWidth = 640, maxHeight = 640;

        public Builder() {

        }

        public Builder setScale(int scaleX, int scaleY) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            return this;
        }

        public Builder setMaxSize(int maxWidth, int maxHeight) {
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            return this;
        }

        public CropRect build() {
            // Copies the builder's current values, so later builder changes leave built instances
            // untouched and one builder can build several.
            return new CropRect(this);
        }
    }
}
