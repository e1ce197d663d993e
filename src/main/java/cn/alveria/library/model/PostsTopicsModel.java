/*
 * Gson reads the reply in three levels: the model holds "data", that object holds the "topics"
 * array, and each array item becomes a TopicsEntity. Any level is null when its key is missing, so
 * getData().getTopics() needs a null check at each step.
 */
package cn.alveria.library.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostsTopicsModel extends AbstractDataModel {

    @SerializedName("data")
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * Holds the topics of a shop's posts under "data".
     */
    public static class DataEntity {
        @SerializedName("topics")
        private List<TopicsEntity> topics;

        public List<TopicsEntity> getTopics() {
            return topics;
        }

        /**
         * One topic: its id, title, image and whether it opens as a post list.
         */
        public static class TopicsEntity {
            /**
             * The id arrives under the camel-case key "topicId", unlike the "sid" key that
             * ShopTopicModel uses for its id.
             */
            @SerializedName("topicId")
            private String topicId;

            @SerializedName("title")
            private String title;

            @SerializedName("img")
            private String img;

            /**
             * The JSON key is "isList" and the getter is also named isList(); a missing key leaves
             * false.
             */
            @SerializedName("isList")
            private boolean isList;

            public String getTopicId() {
                return topicId;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public boolean isList() {
                return isList;
            }
        }
    }
}
