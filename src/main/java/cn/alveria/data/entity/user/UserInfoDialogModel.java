/*
 * Maps the user card a chat dialog shows: id, name, avatar, signature, a list of picture strings
 * and an int master value, all read-only after Gson fills them from the keys named.
 */
package cn.alveria.data.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A user's card as the chat shows it in a dialog.
 */
public class UserInfoDialogModel {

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
     * Null when the key is absent; an empty JSON array gives an empty list.
     */
    @Expose
    @SerializedName("img")
    private List<String> img;
    @Expose
    @SerializedName("master")
    private int master;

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

    public List<String> getImg() {
        return img;
    }

    public int getMaster() {
        return master;
    }
}
