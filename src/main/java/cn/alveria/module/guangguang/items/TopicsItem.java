package cn.alveria.module.guangguang.items;

import cn.alveria.data.entity.guangguang.GuangAdsModel;

/**
 * The type Topics item.
 */
public class TopicsItem extends TopicItem {
    /**
     * Holds the topics model; the hot topic row reads its picture and title through TopicItem's
     * getters.
     */
    private GuangAdsModel.Topics topics;

    /**
     * Instantiates a new Topics item.
     *
     * @param topics the topics
     */
    public TopicsItem(GuangAdsModel.Topics topics) {
        super(null);
        this.topics = topics;
    }

    @Override
    public String getImage() {
        return topics.getPic();
    }

    @Override
    public String getTitle() {
        return topics.getTopicTitle();
    }
}
