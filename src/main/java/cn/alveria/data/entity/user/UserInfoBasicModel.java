/*
 * Maps another user's profile reply. Top-level fields hold identity and four relation flags, the
 * nested User card holds counts, gender, level and job, and the "logos" list holds Avatar entries
 * typed as User.Avatar. A master value can arrive at either level, and isMasterUser is the only
 * read of both, combining them.
 */
package cn.alveria.data.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Another user's profile: identity, avatars, the user card, and the relation to the reader
 * (follow, fan, black lists).
 */
public class UserInfoBasicModel {

    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String logo;
    /**
     * The JSON key is snake case, "logo_thumb2", while the Java name is camel case.
     */
    @Expose
    @SerializedName("logo_thumb2")
    private String logoThumb2;
    @Expose
    private String birthday;
    @Expose
    private String signature;
    @Expose
    private int master;
    @Expose
    private boolean blocked;
    /** The reader follows this user. */
    @Expose
    @SerializedName("followed")
    private boolean follow;
    /** This user follows the reader. */
    @Expose
    @SerializedName("fan")
    private boolean fan;
    /** The reader has blacklisted this user. */
    @Expose
    @SerializedName("black")
    private boolean black;
    /** This user has blacklisted the reader. */
    @Expose
    @SerializedName("blacked")
    private boolean blacked;
    /**
     * Null when the reply has no "user" object; isMasterUser checks for that before it reads
     * user.master.
     */
    @Expose
    private User user;
    @Expose
    @SerializedName("logos")
    private List<User.Avatar> avatarList;

    /** The user card: counts, gender, level and job. */
    public static class User {
        @Expose
        private int master;
        @Expose
        private int gender;
        @Expose
        private int level;
        /**
         * A boxed Integer, so a missing or null jobType stays null instead of turning into 0.
         */
        @Expose
        private Integer jobType;
        @Expose
        private int followCount;
        @Expose
        private int fanCount;
        @Expose
        private int friendCount;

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

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogoThumb2() {
        return logoThumb2;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * True if either master value is non-zero. For example, master 0 with user.master 1 gives
     * true, and master 0 with user null gives false without a NullPointerException. It can read
     * user.master directly because User is nested in this class.
     */
    public boolean isMasterUser() {
        return master != 0 || (user != null && user.master != 0);
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isFan() {
        return fan;
    }

    public boolean isBlack() {
        return black;
    }

    public boolean isBlacked() {
        return blacked;
    }

    public User getUser() {
        return user;
    }

    public List<User.Avatar> getAvatarList() {
        return avatarList;
    }
}
