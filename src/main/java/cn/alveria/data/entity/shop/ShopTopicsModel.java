/*
 * Wraps a list of TopicModel entries in the field topics, which stays null until it is set or
 * deserialized.
 */
package cn.alveria.data.entity.shop;

import cn.alveria.data.entity.guangguang.TopicModel;

import java.util.List;

public class ShopTopicsModel {

    private List<TopicModel> topics;

    public void setTopics(List<TopicModel> topics) {
        this.topics = topics;
    }

    public List<TopicModel> getTopics() {
        return topics;
    }

}
