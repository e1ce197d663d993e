/*
 * Gson reads two independent lists from the keys "topics" and "normalTopics". Topic carries an
 * image and a display flag, while NormalTopic holds only sid and title. Either list stays null
 * when its key is absent.
 */
package cn.alveria.data.entity.post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The topics a shop shows on top of its posts: banner topics and plain ones.
 */
public class PostBannerModel {

    @Expose
    @SerializedName("topics")
    private List<Topic> topics;
    @Expose
    @SerializedName("normalTopics")
    private List<NormalTopic> normalTopics;

    public List<Topic> getTopics() {
        return topics;
    }

    public List<NormalTopic> getNormalTopics() {
        return normalTopics;
    }

    /**
     * A banner topic.
     */
    public static class Topic {

        /**
         * sid is an int here, while TopicModel keeps sid as a string, so the same kind of id
         * arrives in two types.
         */
        @Expose
        @SerializedName("sid")
        private int sid;
        @Expose
        @SerializedName("title")
        private String title;
        /**
         * This is an int flag rather than a boolean, so an absent key reads as 0.
         */
        @Expose
        @SerializedName("titleIsShow")
        private int titleIsShow;
        @Expose
        @SerializedName("img2")
        private String img2;

        public int getSid() {
            return sid;
        }

        public String getTitle() {
            return title;
        }

        public int getTitleIsShow() {
            return titleIsShow;
        }

        public String getImg2() {
            return img2;
        }
    }

    /**
     * A plain topic.
     */
    public static class NormalTopic {

        /**
         * NormalTopic has no image field, so code that shows banner topics cannot take a
         * NormalTopic without conversion.
         */
        @Expose
        @SerializedName("sid")
        private int sid;
        @Expose
        @SerializedName("title")
        private String title;

        public int getSid() {
            return sid;
        }

        public String getTitle() {
            return title;
        }
    }
}
