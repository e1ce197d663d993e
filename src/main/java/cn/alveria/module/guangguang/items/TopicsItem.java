package cn.alveria.module.guangguang.items;

import cn.alveria.data.entity.guangguang.GuangAdsModel;

/**
 * The type Topics item.
 */
public class TopicsItem {
    /**
     * Holds the topics model only; this class exposes no getters for it.
     */
    private GuangAdsModel.Topics topics;

    /**
     * Instantiates a new Topics item.
     *
     * @param topics the topics
     */
    public TopicsItem(GuangAdsModel.Topics topics) {
        this.topics = topics;
    }
}
