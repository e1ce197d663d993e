/*
 * Gson target for the signed-in user's profile, which can be read and partly changed in place.
 * Fields without @SerializedName use their own names as JSON keys, so id, name, jobtype and pvc1
 * must match the server spelling exactly. The derived checks combine raw fields: the bind checks
 * test for non-empty ids, the footprints check compares against a FootprintsPrivacy code, and
 * isMasterUser looks at both the top level and the nested User.
 */
package cn.alveria.data.entity.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The signed-in user's own profile as the server sends it (and as it is kept in the account
 * preferences): identity, bindings, push and privacy settings, counts, and the nested user card.
 */
public class UserSelfInfoModel {

    @Expose
    private String id;
    @Expose
    private String password;
    @Expose
    private String name;
    @Expose
    private String logo;
    @Expose
    @SerializedName("logo_thumb")
    private String logoThumb;
    @Expose
    @SerializedName("logo_thumb2")
    private String logoThumb2;
    @Expose
    @SerializedName("tmp_user_logo")
    private String tmpUserLogo;
    @Expose
    @SerializedName("tmp_user_name")
    private String tmpUserName;
    @Expose
    private int gender;
    @Expose
    private String birthday;
    @Expose
    private String signature;
    @Expose
    private String phone;
    @Expose
    private int jobtype;
    @Expose
    private int pvc1;
    @Expose
    private int pvc2;
    @Expose
    @SerializedName("wb_uid")
    private String wbUid;
    @Expose
    @SerializedName("wb_name")
    private String wbName;
    @Expose
    @SerializedName("wx_openid")
    private String wxOpenid;
    @Expose
    @SerializedName("wx_name")
    private String wxName;
    /**
     * Starts as true; because the class has a no-argument constructor, Gson runs this initialiser,
     * so a reply without followed_me_push keeps push on while an explicit false turns it off.
     */
    @Expose
    @SerializedName("followed_me_push")
    private boolean followedMePushOn = true;
    /** Who may see the footprints: a FootprintsPrivacy code. */
    @Expose
    @SerializedName("footprints_privacy")
    private int footprintsPrivacy;
    @Expose
    @SerializedName("master")
    private int master;
    @Expose
    @SerializedName("blocked")
    private boolean blocked;
    @Expose
    @SerializedName("auditor")
    private boolean auditor;
    @Expose
    @SerializedName("audit_tip")
    private String auditTip;
    @Expose
    private List<String> role;
    @Expose
    private Permission permission;
    @Expose
    private int credit;
    @Expose
    private int lcoin;
    @Expose
    private int empiricalScore;
    @Expose
    private int collectionsCount;
    @Expose
    private int ordersCount;
    @Expose
    private String operationUrl;
    @Expose
    private User user;
    @Expose
    @SerializedName("logos")
    private List<User.Avatar> avatarList;

    /** Who may see the user's footprints, by the code the server uses. */
    public enum FootprintsPrivacy {
        /**
         * getCode returns the number to compare with or store in footprintsPrivacy.
         */
        ANY_BODY(0), FANS(1), FRIENDS(2);

        private int code;

        FootprintsPrivacy(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * A linear scan of the constants in which an unknown code falls back to ANY_BODY:
         * fromCode(2) gives FRIENDS, but fromCode(7) gives ANY_BODY.
         */
        public static FootprintsPrivacy fromCode(int code) {
            for (FootprintsPrivacy p : values()) {
                if (p.code == code) {
                    return p;
                }
            }
            return ANY_BODY;
        }
    }

    /**
     * This nested block is null when the reply has no permission key, so check getPermission
     * before reading integral or level.
     */
    public static class Permission {
        @Expose
        private int integral;
        @Expose
        private int level;

        public int getIntegral() {
            return integral;
        }

        public int getLevel() {
            return level;
        }
    }

    /** The user card: counts, gender, level and job as other screens show them. */
    public static class User {
        @Expose
        private String name;
        @Expose
        private String birthday;
        @Expose
        private String signature;
        @Expose
        private int pvc1;
        @Expose
        private int pvc2;
        @Expose
        private int master;
        @Expose
        private int gender;
        @Expose
        private int level;
        /**
         * An Integer rather than an int, so a missing jobType is null here while the top-level
         * jobtype reads as 0; unboxing that null into an int throws a NullPointerException.
         */
        @Expose
        private Integer jobType;
        @Expose
        private int followCount;
        @Expose
        private int fanCount;
        @Expose
        private int friendCount;

        /**
         * These setters edit the nested record in place and do not touch the top-level fields of
         * the same names.
         */
        public void setName(String name) {
            this.name = name;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setJobType(Integer jobType) {
            this.jobType = jobType;
        }

        public void setPvc1(int pvc1) {
            this.pvc1 = pvc1;
        }

        public void setPvc2(int pvc2) {
            this.pvc2 = pvc2;
        }

        public int getMaster() {
            return master;
        }

        public int getGender() {
            return gender;
        }

        public int getLevel() {
            return level;
        }

        public Integer getJobType() {
            return jobType;
        }

        public int getFollowCount() {
            return followCount;
        }

        public int getFanCount() {
            return fanCount;
        }

        public int getFriendCount() {
            return friendCount;
        }

        /** One of the user's avatar pictures. */
        public static class Avatar {
            @Expose
            private String avatarSid;
            @Expose
            private String img;

            public String getAvatarSid() {
                return avatarSid;
            }

            public String getImg() {
                return img;
            }
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * No getter exists, so this value leaves the object only through Gson serialization or
     * reflection.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogoThumb() {
        return logoThumb;
    }

    public void setLogoThumb(String logoThumb) {
        this.logoThumb = logoThumb;
    }

    public String getLogoThumb2() {
        return logoThumb2;
    }

    public String getTmpUserLogo() {
        return tmpUserLogo;
    }

    public void setTmpUserLogo(String tmpUserLogo) {
        this.tmpUserLogo = tmpUserLogo;
    }

    public String getTmpUserName() {
        return tmpUserName;
    }

    public void setTmpUserName(String tmpUserName) {
        this.tmpUserName = tmpUserName;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSignature() {
        return signature;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Reads the lowercase jobtype key; the nested User's Integer jobType is a separate value.
     */
    public int getJobType() {
        return jobtype;
    }

    public int getPvc1() {
        return pvc1;
    }

    public int getPvc2() {
        return pvc2;
    }

    public String getWeiboName() {
        return wbName;
    }

    public String getWeixinName() {
        return wxName;
    }

    /**
     * Bound means non-null and non-empty, so null and "" count as unbound but a string of spaces
     * counts as bound. The next two checks apply the same rule to wbUid and wxOpenid, not to the
     * names.
     */
    public boolean hasBindPhone() {
        return phone != null && phone.length() > 0;
    }

    public boolean hasBindWeibo() {
        return wbUid != null && wbUid.length() > 0;
    }

    public boolean hasBindWeiXin() {
        return wxOpenid != null && wxOpenid.length() > 0;
    }

    public boolean isFollowedMePushOn() {
        return followedMePushOn;
    }

    public void setFollowedMePushOn(boolean followedMePushOn) {
        this.followedMePushOn = followedMePushOn;
    }

    /** Footprints are open to others unless only friends may see them. */
    public boolean isAllowCheckOutFootprints() {
        // Only code 2 hides the footprints: 0, 1 and any unknown code such as 5 return true here.
        return footprintsPrivacy != FootprintsPrivacy.FRIENDS.getCode();
    }

    public int getFootprintsPrivacy() {
        return footprintsPrivacy;
    }

    public boolean isMasterUser() {
        // True if either level marks the user as master: master 0 with user.master 1 gives true,
        // and a missing nested user leaves the top-level value to decide alone.
        return master != 0 || (user != null && user.getMaster() != 0);
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isAuditor() {
        return auditor;
    }

    public String getAuditTip() {
        return auditTip;
    }

    /**
     * Returns the parsed list itself, or null when the reply has no role key; getAvatarList
     * behaves the same with the logos key.
     */
    public List<String> getRole() {
        return role;
    }

    public Permission getPermission() {
        return permission;
    }

    public int getCredit() {
        return credit;
    }

    public int getLcoin() {
        return lcoin;
    }

    public int getEmpiricalScore() {
        return empiricalScore;
    }

    public int getCollectionsCount() {
        return collectionsCount;
    }

    public int getOrdersCount() {
        return ordersCount;
    }

    public String getOperationUrl() {
        return operationUrl;
    }

    public User getUser() {
        return user;
    }

    public List<User.Avatar> getAvatarList() {
        return avatarList;
    }
}
