/*
 * Holds one shop banner as two strings, the logo and the thumbnail read from the "logo_thumb2"
 * key, each with a plain getter and setter.
 */
package cn.alveria.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopBannersModel {

    @Expose
    private String logo;
    /**
     * Gson fills this from the snake-case key "logo_thumb2", while logo keeps its field name as
     * its key.
     */
    @Expose
    @SerializedName("logo_thumb2")
    private String logoThumb2;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogoThumb2() {
        return logoThumb2;
    }

    public void setLogoThumb2(String logoThumb2) {
        this.logoThumb2 = logoThumb2;
    }
}
