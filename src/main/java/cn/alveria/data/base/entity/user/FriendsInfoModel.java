/*
 * Holds one friend record, keeping the relation flags as ints and exposing them as booleans. Each
 * is* getter returns true only when its flag equals 1. getAvatarSmall and getAvatarThumb derive
 * resized avatar URLs by adding a suffix to the stored avatar. ContactsModel.transform reads all
 * of these to build its entries.
 */
package cn.alveria.data.base.entity.user;

public class FriendsInfoModel {

    private String userSid;
    private String signature;
    private String avatar;
    private int jobtype;
    private int gender;
    private String name;
    /**
     * Each flag holds 1 when set. Any other value, including the default 0, reads as false.
     */
    private int follow;
    private int beFollowed;
    private int black;
    private int beBlacked;
    private int master;

    public String getUserSid() {
        return userSid;
    }

    public void setUserSid(String userSid) {
        this.userSid = userSid;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getJobtype() {
        return jobtype;
    }

    public void setJobtype(int jobtype) {
        this.jobtype = jobtype;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFollow() {
        return follow == 1;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public boolean isBeFollowed() {
        return beFollowed == 1;
    }

    public void setBeFollowed(int beFollowed) {
        this.beFollowed = beFollowed;
    }

    public boolean isBlack() {
        return black == 1;
    }

    public void setBlack(int black) {
        this.black = black;
    }

    public boolean isBeBlacked() {
        return beBlacked == 1;
    }

    public void setBeBlacked(int beBlacked) {
        this.beBlacked = beBlacked;
    }

    public int getMaster() {
        return master;
    }

    public void setMaster(int master) {
        this.master = master;
    }

    public String getAvatarSmall() {
        String logo = getAvatar();
        // Only avatars under this one image host get the suffix. A null avatar or any other URL is
        // returned as stored, so the same path starting with https instead of http is left
        // unchanged.
        if (logo != null && logo.startsWith("http://avatar.images.example/")) {
            logo += "-small";
        }
        return logo;
    }


    public String getAvatarThumb() {
        String logo = getAvatar();
        if (logo != null && logo.startsWith("http://avatar.images.example/")) {
            logo += "-thumb";
        }
        return logo;
    }
}
