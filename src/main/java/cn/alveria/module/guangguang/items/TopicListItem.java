package cn.alveria.module.guangguang.items;

import cn.alveria.data.entity.guangguang.GuangRecommendTopicListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Topic list item.
 */
public class TopicListItem {
    /**
     * Unlike the other items, no getter guards against null, so a null topic fails on the first
     * getter call.
     */
    private GuangRecommendTopicListModel.RecommendTopicItem topic;

    /**
     * Instantiates a new Topic list item.
     *
     * @param topic the topic
     */
    public TopicListItem(GuangRecommendTopicListModel.RecommendTopicItem topic) {
        this.topic = topic;
    }

    /**
     * From list list.
     *
     * @param items the items
     * @return the list
     */
    public static List<TopicListItem> fromList(List<GuangRecommendTopicListModel.RecommendTopicItem> items) {
        // Always returns a mutable list, empty for null input, with one wrapper per element in the
        // same order.
        List<TopicListItem> list = new ArrayList<>();
        if (items != null) {
            for (GuangRecommendTopicListModel.RecommendTopicItem item : items) {
                // Null elements are wrapped too, and their getters will then throw.
                list.add(new TopicListItem(item));
            }
        }
        return list;
    }

    /**
     * Gets image.
     *
     * @return the image
     */
    public String getImage() {
        return topic.getImage();
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return topic.getName();
    }

    /**
     * Gets sid.
     *
     * @return the sid
     */
    public String getSid() {
        return topic.getSid();
    }
}
