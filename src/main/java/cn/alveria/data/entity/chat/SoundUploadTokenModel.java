/*
 * Wraps the single token string Gson reads from the "token" key; it stays null when the reply
 * lacks that key.
 */
package cn.alveria.data.entity.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An upload token for voice messages.
 */
public class SoundUploadTokenModel {

    @Expose
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
