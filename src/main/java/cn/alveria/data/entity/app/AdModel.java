package cn.alveria.data.entity.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An advert as the server sends it for a page (boot screen, lianlian banner): its image, where a
 * tap leads, and whether to show it.
 */
public class AdModel {

    @Expose
    @SerializedName("imgUrl")
    private String imgUrl;

    @Expose
    @SerializedName("linkUrl")
    private String linkUrl;

    @Expose
    @SerializedName("show")
    private boolean show;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public boolean isShow() {
        return show;
    }
}
