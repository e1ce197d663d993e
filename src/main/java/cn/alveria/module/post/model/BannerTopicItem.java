/*
 * Wraps each topic of a post banner in an item whose accessors read straight through to that
 * topic, so views get its sid, title, title visibility flag and second image URL without touching
 * the entity.
 */
package cn.alveria.module.post.model;

import cn.alveria.data.entity.post.PostBannerModel;

import java.util.ArrayList;
import java.util.List;

public class BannerTopicItem {
    
    private PostBannerModel.Topic topic;

    /**
     * Builds one item per banner topic, in the banner's order; a banner with no topics yields an
     * empty list.
     */
    public static List<BannerTopicItem> fromBanner(PostBannerModel postBanner) {
        List<BannerTopicItem> items = new ArrayList<>();
        for (PostBannerModel.Topic topic : postBanner.getTopics()) {
            items.add(new BannerTopicItem(topic));
        }
        return items;
    }

    public BannerTopicItem(PostBannerModel.Topic topic) {
        this.topic = topic;
    }

    public int sid() {
        return topic.getSid();
    }

    public String title() {
        return topic.getTitle();
    }

    public int titleVisibility() {
        return topic.getTitleIsShow();
    }

    public String image2Url() {
        return topic.getImg2();
    }
}
