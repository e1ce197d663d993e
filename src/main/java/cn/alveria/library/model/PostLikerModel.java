/*
 * Holds one liker of a post, as a user sid and an avatar string read by Gson from "userSid" and
 * "avatar".
 */
package cn.alveria.library.model;

import com.google.gson.annotations.SerializedName;

public class PostLikerModel {

    @SerializedName("userSid")
    private String userSid;
    @SerializedName("avatar")
    private String avatar;

    public void setUserSid(String userSid) {
        this.userSid = userSid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserSid() {
        return userSid;
    }

    public String getAvatar() {
        return avatar;
    }
}
