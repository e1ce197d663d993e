/*
 * Gson reads the reply's "data" object into DataEntity and its "topics" array into ShopTopicModel
 * items. getData() or getTopics() returns null when its key is missing.
 */
package cn.alveria.library.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopTopicsModel extends AbstractDataModel {

    @SerializedName("data")
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * Holds the shop's topics under "data".
     */
    public static class DataEntity {
        @SerializedName("topics")
        private List<ShopTopicModel> topics;

        public List<ShopTopicModel> getTopics() {
            return topics;
        }
    }
}
