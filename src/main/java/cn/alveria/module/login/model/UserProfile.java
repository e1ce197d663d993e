/*
 * Plain mutable holder for a user's token, nickname, avatar, city and signature, with one getter
 * and one setter per field. Nothing is checked or copied, and each field reads back as null until
 * its setter is called.
 */
package cn.alveria.module.login.model;

public class UserProfile {

    private String token;
    private String nickname;
    private String avatar;
    private String city;
    private String signature;

    public String getToken() {
        return this.token;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public String getNickname() {
        return this.nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getAvatar() {
        return this.avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getCity() {
        return this.city;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public String getSignature() {
        return this.signature;
    }
    public void setSignature(String signature) {
        this.signature = signature;
    }
}
