package cn.alveria.library.model;

import com.google.gson.annotations.SerializedName;

/**
 * A place (shop) the user is in or has been in.
 */
public class Version31GuessModel extends AbstractDataModel {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

}
