/*
 * Pairs a featured topic's header with its list of pinned posts, filled by Gson from the "posts"
 * and "topic" keys. Neither field has @Expose, so a Gson that requires it would skip both.
 */
package cn.alveria.data.base.entity.guangguang;

import cn.alveria.data.base.entity.post.PostModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChoicenessTopicsListModel {

    @SerializedName(value = "posts")
    private List<PostModel> posts;//置顶话题

    @SerializedName(value = "topic")
    private ChoicenessTopicInfoModel topic;

    public void setPosts(List<PostModel> posts) {
        this.posts = posts;
    }

    public List<PostModel> getPosts() {
        return posts;
    }

    public ChoicenessTopicInfoModel getTopic() {
        return topic;
    }

    public void setTopic(ChoicenessTopicInfoModel topic) {
        this.topic = topic;
    }
}
