/*
 * Callback for a tap on one topic row, given the bound item.
 */
package cn.alveria.module.guangguang.widget.holder;

import cn.alveria.module.guangguang.items.TopicListItem;

public interface TopicItemListener {

    void onTopicClick(TopicListItem item);
}
