/*
 * Maps a response that lists the users who liked something, nested as data.users. Gson fills the
 * fields by the names in @SerializedName, and every getter and setter reads or writes one field
 * with no conversion.
 */
package cn.alveria.library.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Extends AbstractDataModel, so fields it declares belong to the same response object along with
 * data.
 */
public class PhotosLikeUsersModel extends AbstractDataModel {

    /**
     * Read from the "data" key; it is null when the key is absent, and there is no default object.
     */
    @SerializedName("data")
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Wraps the list of users under the "users" key.
     */
    public static class DataEntity {
        @SerializedName("users")
        private List<UsersEntity> users;

        public void setUsers(List<UsersEntity> users) {
            this.users = users;
        }

        public List<UsersEntity> getUsers() {
            return users;
        }

        /**
         * One user entry. Its fields are read by the exact camel-case keys shown, such as userSid
         * and logoSmall, not by snake-case keys.
         */
        public static class UsersEntity {
            @SerializedName("userSid")
            private String userSid;
            @SerializedName("name")
            private String name;
            @SerializedName("signature")
            private String signature;
            /**
             * Gender and jobtype are boxed Integers, so they stay null when absent, while the int
             * counts below default to 0.
             */
            @SerializedName("gender")
            private Integer gender;
            /**
             * Birthday is kept as raw text; nothing here parses it.
             */
            @SerializedName("birthday")
            private String birthday;
            @SerializedName("job")
            private String job;
            /**
             * A primitive int, so a missing key and an explicit 0 cannot be told apart.
             */
            @SerializedName("pcount")
            private int pcount;
            @SerializedName("jobtype")
            private Integer jobtype;
            /**
             * Logo, logoSmall and logoMedium are three separate strings filled from their own
             * keys; none is derived from another.
             */
            @SerializedName("logo")
            private String logo;
            @SerializedName("logoSmall")
            private String logoSmall;
            @SerializedName("logoMedium")
            private String logoMedium;
            /**
             * The friend, follow and fan counts are plain ints copied from the response; nothing
             * here keeps them consistent with each other.
             */
            @SerializedName("friendCount")
            private int friendCount;
            @SerializedName("followCount")
            private int followCount;
            @SerializedName("fanCount")
            private int fanCount;
            /**
             * Time is kept as a string here, while the post models in this package hold time as an
             * integer.
             */
            @SerializedName("time")
            private String time;

            /**
             * The setters let code build or patch an entry by hand; each one assigns a single
             * field and has no side effect.
             */
            public void setUserSid(String userSid) {
                this.userSid = userSid;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public void setGender(Integer gender) {
                this.gender = gender;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public void setJob(String job) {
                this.job = job;
            }

            public void setPcount(int pcount) {
                this.pcount = pcount;
            }

            public void setJobtype(Integer jobtype) {
                this.jobtype = jobtype;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setLogoSmall(String logoSmall) {
                this.logoSmall = logoSmall;
            }

            public void setLogoMedium(String logoMedium) {
                this.logoMedium = logoMedium;
            }

            public void setFriendCount(int friendCount) {
                this.friendCount = friendCount;
            }

            public void setFollowCount(int followCount) {
                this.followCount = followCount;
            }

            public void setFanCount(int fanCount) {
                this.fanCount = fanCount;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getUserSid() {
                return userSid;
            }

            public String getName() {
                return name;
            }

            public String getSignature() {
                return signature;
            }

            public Integer getGender() {
                return gender;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getJob() {
                return job;
            }

            public int getPcount() {
                return pcount;
            }

            public Integer getJobtype() {
                return jobtype;
            }

            public String getLogo() {
                return logo;
            }

            public String getLogoSmall() {
                return logoSmall;
            }

            public String getLogoMedium() {
                return logoMedium;
            }

            public int getFriendCount() {
                return friendCount;
            }

            public int getFollowCount() {
                return followCount;
            }

            public int getFanCount() {
                return fanCount;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
