/*
 * Sends an emoji chat message from the current user. send builds the message, and both send and
 * resend pass it through deliver. deliver marks the message delivering, records it as the
 * conversation's last message, publishes it, saves it to recent-chat history and then hands it to
 * the chat service. This class makes no later status change.
 */
package cn.alveria.module.im.presenter.send;

import cn.alveria.data.base.api.ChatService;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatEmojiMessage;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.ChatMessageStore;
import rx.subjects.PublishSubject;

public class EmojiMessageSender {
    private PublishSubject<XMPPChatMessage> publisher;
    private ChatService remoteChatApi;
    private SourceProvider accountRepository;
    private ChatMessageStore conversationStore;
    private ChatHistoryRepository recentChatStore;

    public EmojiMessageSender(PublishSubject<XMPPChatMessage> publisher, ChatService remoteChatApi,
                              SourceProvider accountRepository, ChatMessageStore conversationStore, ChatHistoryRepository recentChatStore) {
        this.publisher = publisher;
        this.remoteChatApi = remoteChatApi;
        this.accountRepository = accountRepository;
        this.conversationStore = conversationStore;
        this.recentChatStore = recentChatStore;
    }

    public void send(String packetId, String from, String to, String text) {

        XMPPChatEmojiMessage message = new XMPPChatEmojiMessage();
        message.isPostByMyself = true;
        message.packetId = packetId;
        message.text = text;
        message.from = from;
        message.to = to;
        message.master = accountRepository.provide().getMaster();

        message.url = "";

        deliver(message);
    }

    public void resend(XMPPChatEmojiMessage xmppChatEmojiMessage) {
        // Before redelivery, the packetId is recorded against the recipient conversation. deliver
        // then resets the status to delivering, so the same object can be retried.
        conversationStore.putString(xmppChatEmojiMessage.to, xmppChatEmojiMessage.packetId);
        deliver(xmppChatEmojiMessage);
    }

    private void deliver(XMPPChatEmojiMessage message) {
        // The status is set before the store write and the publish, so both see the delivering
        // state; the network send comes last, after the message is already visible locally.
        message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING;
        conversationStore.putLastMessage(message.to, message);

        publisher.onNext(message);

        recentChatStore.saveMessage(message);

        remoteChatApi.sendMessage(message);
    }
}
