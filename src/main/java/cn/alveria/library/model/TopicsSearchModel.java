/*
 * Uses the same data.topics shape as ShopTopicsModel, with its own nested DataEntity; either level
 * is null when its key is missing.
 */
package cn.alveria.library.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of topics/search: the matching topics under data.topics.
 */
public class TopicsSearchModel extends AbstractDataModel {

    @SerializedName("data")
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        @SerializedName("topics")
        private List<ShopTopicModel> topics;

        public List<ShopTopicModel> getTopics() {
            return topics;
        }
    }
}
