/*
 * Read-only Gson target: getToken and getUser return the parsed values, or null when a key is
 * missing from the reply. The nested User follows the same rule for each of its fields.
 */
package cn.alveria.data.entity.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of a sign-in: the session token and the signed-in user.
 */
public class PhoneAccountModel {

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("user")
    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    /**
     * Every field is a String, so a missing value reads as null rather than a default such as 0.
     */
    public static class User {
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
        @SerializedName("phone")
        private String phone;

        public String getUserSid() {
            return userSid;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPhone() {
            return phone;
        }
    }
}
