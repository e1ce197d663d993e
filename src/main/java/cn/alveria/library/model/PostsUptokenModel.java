package cn.alveria.library.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply carrying the upload token of a photo (Qiniu) under "data".
 */
public class PostsUptokenModel extends AbstractDataModel {

    @SerializedName("data")
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        @SerializedName("token")
        private String token;

        public String getToken() {
            return token;
        }
    }
}
