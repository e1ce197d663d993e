/*
 * Gson reads the reply's "data" array into basic user models; the list stays null when the key is
 * absent.
 */
package cn.alveria.library.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A page of followers or friends.
 */
public class FollowsContactsModel extends AbstractDataModel {

    @SerializedName("data")
    private List<UserInfoBasicModel> data;

    public List<UserInfoBasicModel> getData() {
        return data;
    }

}
