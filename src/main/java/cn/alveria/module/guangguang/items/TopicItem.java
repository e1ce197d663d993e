package cn.alveria.module.guangguang.items;

import cn.alveria.data.entity.guangguang.TopicModel;

/**
 * The type Topic item.
 */
public class TopicItem {

    /**
     * May be null; the getters then return an empty string.
     */
    private TopicModel topic;

    /**
     * Instantiates a new Topic item.
     *
     * @param topic the topic
     */
    public TopicItem(TopicModel topic) {
        this.topic = topic;
    }

    /**
     * Gets image.
     *
     * @return the image
     */
    public String getImage() {
        // The image comes from the model's img field; a null field value is passed through.
        return topic == null ? "" : topic.getImg();
    }

    /**
     * Gets title.
     *
     * @return the title
     */
    public String getTitle() {
        return topic == null ? "" : topic.getTitle();
    }
}
