/*
 * Holds one liker's user sid, avatar link, master value and user type, as read by Gson.
 */
package cn.alveria.data.entity.post;

import com.google.gson.annotations.SerializedName;

/**
 * 赞了这个帖子的人的model
 */
public class PostLikerModel {
    private String userSid;
    private String avatar;
    private int master;
    /**
     * The JSON key type fills userType; the other three fields have no annotation and match their
     * own names under Gson's default naming.
     */
    @SerializedName(value = "type")
    private int userType;

    public String getUserSid() {
        return userSid;
    }

    public void setUserSid(String userSid) {
        this.userSid = userSid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getMaster() {
        return master;
    }

    public void setMaster(int master) {
        this.master = master;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
