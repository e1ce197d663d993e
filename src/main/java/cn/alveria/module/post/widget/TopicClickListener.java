/*
 * Callback for a topic tap, reporting the topic's sid as a string.
 */
package cn.alveria.module.post.widget;

public interface TopicClickListener {
    void onTopicClick(String sid);
}
