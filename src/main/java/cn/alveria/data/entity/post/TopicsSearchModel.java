/*
 * Gson reads a "topics" array into TopicsBean entries, each with a title, an image and two int
 * counts.
 */
package cn.alveria.data.entity.post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Topics found for a shop or a title.
 */
public class TopicsSearchModel {

    /**
     * The initializer runs through the implicit no-arg constructor, so the list stays empty when
     * the key is absent, but a JSON null still sets it to null.
     */
    @Expose
    @SerializedName("topics")
    private List<TopicsBean> topics = new ArrayList<>();

    public List<TopicsBean> getTopics() {
        return topics;
    }

    /** A topic with its picture and post and read counts. */
    public static class TopicsBean {
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("postCount")
        private int postCount;
        @Expose
        @SerializedName("readCount")
        private int readCount;
        @Expose
        @SerializedName("img")
        private String img;

        public String getTitle() {
            return title;
        }

        public int getPostCount() {
            return postCount;
        }

        public int getReadCount() {
            return readCount;
        }

        public String getImg() {
            return img;
        }
    }
}
