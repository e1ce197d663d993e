package cn.alveria.data.entity.post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An upload token and how long it stays valid (the clients read expireIn as milliseconds).
 */
public class PostsUptokenModel {

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("expireIn")
    private long expireIn;

    public String getToken() {
        return token;
    }

    public long getExpireIn() {
        return expireIn;
    }
}
