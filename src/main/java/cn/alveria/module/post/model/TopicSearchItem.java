/*
 * Wraps topic search beans so the topic list can read each topic's title, post count, read count
 * and image URL through getters that read straight from the bean.
 */
package cn.alveria.module.post.model;

import cn.alveria.data.entity.post.TopicsSearchModel;

import java.util.ArrayList;
import java.util.List;

public class TopicSearchItem {

    private TopicsSearchModel.TopicsBean topic;

    /**
     * Builds one item per bean, in input order; an empty input gives an empty result list.
     */
    public static List<TopicSearchItem> fromTopics(List<TopicsSearchModel.TopicsBean> topics) {
        List<TopicSearchItem> result = new ArrayList<>();
        for (TopicsSearchModel.TopicsBean topic : topics){
            result.add(new TopicSearchItem(topic));
        }
        return result;
    }

    public TopicSearchItem(TopicsSearchModel.TopicsBean topic) {
        this.topic = topic;
    }

    public String getTitle(){
        return topic.getTitle();
    }

    public int getPostCount(){
        return topic.getPostCount();
    }

    public int getReadCount(){
        return topic.getReadCount();
    }

    public String getImageUrl(){
        return topic.getImg();
    }
}
