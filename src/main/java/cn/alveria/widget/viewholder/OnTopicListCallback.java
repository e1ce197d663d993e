/*
 * One action, showTopic, given the TopicData of the topic row acted on.
 */
package cn.alveria.widget.viewholder;

import cn.alveria.model.TopicData;

public interface OnTopicListCallback {

    void showTopic(final TopicData topicData);

}
