package cn.alveria.library.model;

import com.google.gson.annotations.SerializedName;

/**
 * One avatar photo of a user.
 */
public class UserLogosPhotosModel extends AbstractDataModel {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

}
