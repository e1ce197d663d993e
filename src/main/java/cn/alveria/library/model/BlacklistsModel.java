/*
 * Gson reads the reply's "data" array into Datum objects. The field has no initializer, so
 * getData() returns null when the key is missing.
 */
package cn.alveria.library.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the users this user has blocked, each with the time it was blocked (seconds).
 */
public class BlacklistsModel extends AbstractDataModel {

    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        @SerializedName("logo_thumb")
        private String logoThumb;

        /**
         * time is a boxed Long, so a missing time reads as null rather than 0, and unboxing it
         * without a check throws a NullPointerException.
         */
        @SerializedName("time")
        private Long time;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogoThumb() {
            return logoThumb;
        }

        public Long getTime() {
            return time;
        }
    }
}
