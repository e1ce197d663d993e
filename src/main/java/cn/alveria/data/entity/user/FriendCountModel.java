package cn.alveria.data.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * How many users the user follows and how many follow the user.
 */
public class FriendCountModel {

    @Expose
    @SerializedName("followCount")
    private int followCount;

    @Expose
    @SerializedName("fansCount")
    private int fansCount;

    public int getFollowCount() {
        return followCount;
    }

    public int getFansCount() {
        return fansCount;
    }
}
