package cn.alveria.library.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply carrying the id of the post just sent under "data".
 */
public class PostSendModel extends AbstractDataModel {

    @SerializedName("data")
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        @SerializedName("sid")
        private String sid;

        public String getSid() {
            return sid;
        }
    }
}
