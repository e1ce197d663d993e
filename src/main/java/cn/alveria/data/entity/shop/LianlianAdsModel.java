package cn.alveria.data.entity.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An advert shown on the lianlian screen: its key (each key is shown once), image and link.
 */
public class LianlianAdsModel {

    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("url")
    private String url;

    public String getKey() {
        return key;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
