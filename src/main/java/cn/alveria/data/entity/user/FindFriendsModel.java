/*
 * Maps one recommended-user entry from a reply into identity, profile text, a picture list and a
 * follow flag. Only followed has a setter, so code holding the object can change that flag after
 * loading, while the other fields stay as Gson set them.
 */
package cn.alveria.data.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A recommended user: card data, pictures, and whether the user already follows them.
 */
public class FindFriendsModel {

    @Expose
    @SerializedName("userSid")
    private String userSid;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("avatar")
    private String avatar;
    @Expose
    @SerializedName("signature")
    private String signature;
    /**
     * Kept as an int; 0 when the key is missing.
     */
    @Expose
    @SerializedName("master")
    private int master;
    @Expose
    @SerializedName("img")
    private List<String> img;
    @Expose
    @SerializedName("followed")
    private boolean followed;

    public String getUserSid() {
        return userSid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public int getMaster() {
        return master;
    }

    public List<String> getImg() {
        return img;
    }

    public boolean isFollowed() {
        return followed;
    }

    /**
     * Changes only this object in memory; nothing here sends the change to the server.
     */
    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
