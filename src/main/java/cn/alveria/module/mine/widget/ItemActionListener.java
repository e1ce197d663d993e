/*
 * Two callbacks through which a row passes its Topic onward.
 */
package cn.alveria.module.mine.widget;

import cn.alveria.model.topic.Topic;

public interface ItemActionListener {
    void onPrimaryAction(Topic topic);
    void onSecondaryAction(Topic topic);
}
