/*
 * Holds a topic id and a topic name, both strings read from "topicId" and "topicName"; either
 * stays null if its key is absent.
 */
package cn.alveria.data.entity.post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A #topic a post belongs to.
 */
public class PostTopicModel {

    @Expose
    @SerializedName("topicId")
    private String topicId;

    @Expose
    @SerializedName("topicName")
    private String topicName;

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }
}
