package cn.alveria.module.im.presenter;

import cn.alveria.data.base.chat.ChatClient;

/**
 * The composite message filter on the chat client's incoming messages: group messages first,
 * then one-to-one chat, then notices.
 */
public class MessageFilterImpl extends CompositeMessageFilter {

    public MessageFilterImpl(ChatClient client,
                             GroupMessageHandler groupMessageHandler,
                             ChatMessageHandler chatMessageHandler,
                             MessageDispatcher messageDispatcher) {
        super(client, groupMessageHandler, chatMessageHandler, messageDispatcher);
    }
}
