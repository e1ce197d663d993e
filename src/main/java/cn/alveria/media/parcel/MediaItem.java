/*
 * Parcelable record of one media entry: its Uri, an enabled flag, a caption and an index set at
 * construction, plus width, height, label and tag set later through setters. writeToParcel and
 * CREATOR move all eight fields through a Parcel in one fixed order.
 */
package cn.alveria.media.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class MediaItem implements Parcelable {

    private Uri uri = null;

    private boolean enabled = false;

    private String caption = "";

    /**
     * uri, caption and index have no setters; they are fixed by the constructor or by reading from
     * a Parcel.
     */
    private int index;

    private String label;

    private String tag;

    private int width;

    private int height;

    public MediaItem() {

    }

    /**
     * The checked argument becomes the enabled flag; a null caption here replaces the empty-string
     * default and is written as null.
     */
    public MediaItem(Uri uri, boolean checked, String caption, int index) {
        this.uri = uri;
        this.enabled = checked;
        this.caption = caption;
        this.index = index;
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            MediaItem mediaItem = new MediaItem();
            // Fields are read back in exactly the order writeToParcel wrote them: uri, enabled,
            // caption, width, height, index, label, tag. Reordering either side shifts every later field.
            mediaItem.uri = Uri.parse(in.readString());
            // The writer stores 1 or 0, and any nonzero byte reads back as true.
            mediaItem.enabled = in.readByte() != 0;
            mediaItem.caption = in.readString();
            mediaItem.width = in.readInt();
            mediaItem.height = in.readInt();
            mediaItem.index = in.readInt();
            // label and tag start as null and make the round trip as null when never set.
            mediaItem.label = in.readString();
            mediaItem.tag = in.readString();
            return mediaItem;
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    public int getWidth() {
        return width;
    }

    /**
     * Setters accept any value without checks.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getCaption() {
        return caption;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // uri must be non-null before writing because toString is called on it, so an item from
        // the no-argument constructor cannot be written until it has a uri.
        dest.writeString(uri.toString());
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(caption);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(index);
        dest.writeString(label);
        dest.writeString(tag);
    }
}
