/*
 * Wraps topic search beans so a view can read each topic's title.
 */
package cn.alveria.module.post.model;

import cn.alveria.data.entity.post.TopicsSearchModel;

import java.util.ArrayList;
import java.util.List;

public class SearchTopicItem {

    private TopicsSearchModel.TopicsBean topic;

    /**
     * Builds one item per bean, in input order; an empty input gives an empty list, and each item
     * keeps its bean rather than a copy.
     */
    public static List<SearchTopicItem> fromTopics(List<TopicsSearchModel.TopicsBean> topics) {
        List<SearchTopicItem> result = new ArrayList<>();
        for (TopicsSearchModel.TopicsBean topic : topics){
            result.add(new SearchTopicItem(topic));
        }
        return result;
    }

    public SearchTopicItem(TopicsSearchModel.TopicsBean topic) {
        this.topic = topic;
    }

    public String title(){
        return topic.getTitle();
    }

}
