/*
 * Holds a post's sid, an int empiricalScore and a list of topics, each mapped by Gson from the key
 * of the same name.
 */
package cn.alveria.data.entity.post;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostSendModel {

    /**
     * empiricalScore : 2
     * sid : 4ea4ef87-34a4-4f76-9df4-aa1b863e39d5
     * topics : [{"title":"心情好"},{"title":"无意识","isStandard":1}]
     */
    @SerializedName(value = "sid")
    private String sid;
    /**
     * A missing empiricalScore reads as 0, while a missing sid or topics key leaves null.
     */
    @SerializedName(value = "empiricalScore")
    private int empiricalScore;
    @SerializedName(value = "topics")
    private List<PostTopicModel> topics;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTopics(List<PostTopicModel> topics) {
        this.topics = topics;
    }

    public List<PostTopicModel> getTopics() {
        return topics;
    }

    public int getEmpiricalScore() {
        return empiricalScore;
    }

    public void setEmpiricalScore(int empiricalScore) {
        this.empiricalScore = empiricalScore;
    }
}
