/*
 * Gson maps three keys onto fields that are read through getters only. The thumbnail comes from
 * the key "logo_thumb2".
 */
package cn.alveria.library.model;

import com.google.gson.annotations.SerializedName;

/**
 * One avatar photo of a user.
 */
public class UserLogosPhotosModel extends AbstractDataModel {

    @SerializedName("id")
    private String id;

    @SerializedName("logo")
    private String logo;

    @SerializedName("logo_thumb2")
    private String logoThumb2;

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogoThumb2() {
        return logoThumb2;
    }

}
