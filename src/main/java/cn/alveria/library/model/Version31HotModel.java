/*
 * Gson reads the "data" array into Datum items, and the "users" array of each item into User
 * objects that carry only a thumbnail URL.
 */
package cn.alveria.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot places near the user (version31/hot): each place with its picture, the number of users
 * there and some of those users.
 */
public class Version31HotModel extends AbstractDataModel {

    /**
     * Starts as an empty list, so with no "data" key getData() returns an empty list rather than
     * null; an explicit JSON null still replaces it with null.
     */
    @Expose
    private List<Datum> data = new ArrayList<>();

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        @Expose
        private String id;
        @Expose
        private String largeimg;
        /**
         * user is the count of users at the place. It can be larger than users.size(), because
         * users holds only some of them.
         */
        @Expose
        private int user;
        /**
         * Also starts empty, so a place with no "users" key yields an empty list.
         */
        @Expose
        private List<User> users = new ArrayList<>();

        public String getId() {
            return id;
        }

        public String getLargeimg() {
            return largeimg;
        }

        public int getUser() {
            return user;
        }

        public List<User> getUsers() {
            return users;
        }
    }

    public static class User {
        @SerializedName("logo_thumb2")
        @Expose
        private String logoThumb2;

        public String getLogoThumb2() {
            return logoThumb2;
        }
    }
}
