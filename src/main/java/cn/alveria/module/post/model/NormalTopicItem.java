/*
 * Wraps each normal topic of a post banner in an item that exposes the topic's sid and title to
 * views.
 */
package cn.alveria.module.post.model;

import cn.alveria.data.entity.post.PostBannerModel;

import java.util.ArrayList;
import java.util.List;

public class NormalTopicItem {
    
    private PostBannerModel.NormalTopic topic;

    /**
     * Builds one item per normal topic, in the banner's order; an empty topic list yields an empty
     * result.
     */
    public static List<NormalTopicItem> fromBanner(PostBannerModel postBanner) {
        List<NormalTopicItem> items = new ArrayList<>();
        for (PostBannerModel.NormalTopic topic : postBanner.getNormalTopics()) {
            items.add(new NormalTopicItem(topic));
        }
        return items;
    }

    public NormalTopicItem(PostBannerModel.NormalTopic topic) {
        this.topic = topic;
    }

    public int sid() {
        return topic.getSid();
    }

    public String title() {
        return topic.getTitle();
    }

}
