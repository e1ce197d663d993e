/*
 * Mutable bean describing another user as seen from the current account, with identity and profile
 * fields, and follow and block relations stored as integer flags. Each flag is read through a
 * boolean getter, and the avatar getters derive size variants from the stored avatar address.
 */
package cn.alveria.data.base.entity.account;

import cn.alveria.data.base.entity.user.UserGender;
import cn.alveria.data.base.entity.user.UserJobType;

public class BlacklistsUserModel {

    private String userSid;
    private String signature;
    private String name;
    private UserGender gender;
    private String avatar;
    private UserJobType jobtype;
    /**
     * Stored as an int but read by isFollow, which treats only 1 as true; any other value, such as
     * 2 or -1, reads as false.
     */
    private int follow;// 是否关注此人  0--未关注 1--已关注
    private int beFollowed;//  对于他人，是否关注 本人 1=true 已关注；0=false 未关注
    /**
     * Unlike the other flags, isMasterUser treats any nonzero value as true, and the class offers
     * no setter for this field.
     */
    private int master;//当前是否是双创者。 0 不是，非零值为双创者
    private int black;// 是否拉黑此人  0--未拉黑 1--已拉黑
    private int beBlacked;// 是否被此人拉黑  0--未拉黑 1--已拉黑
    private long time;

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

    public UserJobType getJobtype() {
        return jobtype;
    }

    public void setJobtype(UserJobType jobtype) {
        this.jobtype = jobtype;
    }

    public UserGender getGender() {
        return gender;
    }

    public void setGender(UserGender gender) {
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

    public void setFollow(int isFollow) {
        this.follow = isFollow;
    }

    public boolean isBeFollowed() {
        return beFollowed == 1;
    }

    public void setBeFollowed(int beFollowed) {
        this.beFollowed = beFollowed;
    }

    public boolean isMasterUser() {
        return master != 0;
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

    /**
     * Appends a size suffix only to avatars under one fixed address prefix; for example, that
     * prefix plus abc becomes that prefix plus abc-small, while other addresses and null come back
     * unchanged.
     */
    public String getAvatarSmall() {
        String avatar = getAvatar();
        if (null != avatar && avatar.startsWith("http://avatar.cdn.example/")) {
            return avatar + "-small";
        } else {
            return avatar;
        }
    }

    /**
     * Same rule as getAvatarSmall but with a -thumb suffix, so a null avatar still returns null
     * instead of throwing.
     */
    public String getAvatarThumb() {
        String avatar = getAvatar();
        if (null != avatar && avatar.startsWith("http://avatar.cdn.example/")) {
            return avatar + "-thumb";
        } else {
            return avatar;
        }
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
