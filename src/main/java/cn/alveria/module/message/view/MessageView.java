/*
 * Callbacks a message list screen exposes to the code driving it: replacing the list, confirming
 * and removing an entry at a position, and opening the screens reachable from it.
 */
package cn.alveria.module.message.view;

import cn.alveria.module.message.model.MessageItem;

import java.util.List;

public interface MessageView {
    void setMessages(List<MessageItem> messages);

    void openVisitorList();

    void openSystemMessages();

    void showDeleteDialog(int position, MessageItem item);

    void removeMessage(int position, MessageItem item);

    void openFeeds();

    void openLianAssistant();

    void openCommentMessages();

    void openShopAssistant();

    void openChat(String partner);
}
