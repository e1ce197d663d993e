/*
 * Holds one video post's id, status, video URL, poster URL and image URL, read by Gson. Each of
 * the five fields takes its value from a JSON key with a different name, so renaming a field
 * changes nothing, but changing an annotation value changes what is parsed.
 */
package cn.alveria.data.entity.post;

import com.google.gson.annotations.SerializedName;

/**
 * 抖拍
 */
public class DouPinModel {
    /**
     * Integer rather than int, so a missing feedId or dalatStatus leaves null, and callers must
     * check before unboxing.
     */
    @SerializedName(value = "feedId")
    private Integer douPinId;

    @SerializedName(value = "dalatStatus")
    private Integer douPinStatus;

    @SerializedName(value = "videoUrl")
    private String douPinVideoUrl;

    @SerializedName(value = "posterUrl")
    private String douPinVideoCoverUrl;

    @SerializedName(value = "dalatImgUrl")
    private String douPinImageUrl;

    public Integer getDouPinId() {
        return douPinId;
    }

    public void setDouPinId(Integer douPinId) {
        this.douPinId = douPinId;
    }

    public Integer getDouPinStatus() {
        return douPinStatus;
    }

    public void setDouPinStatus(Integer douPinStatus) {
        this.douPinStatus = douPinStatus;
    }

    public String getDouPinVideoUrl() {
        return douPinVideoUrl;
    }

    public void setDouPinVideoUrl(String douPinVideoUrl) {
        this.douPinVideoUrl = douPinVideoUrl;
    }

    public String getDouPinVideoCoverUrl() {
        return douPinVideoCoverUrl;
    }

    public void setDouPinVideoCoverUrl(String douPinVideoCoverUrl) {
        this.douPinVideoCoverUrl = douPinVideoCoverUrl;
    }

    public String getDouPinImageUrl() {
        return douPinImageUrl;
    }

    public void setDouPinImageUrl(String douPinImageUrl) {
        this.douPinImageUrl = douPinImageUrl;
    }
}
