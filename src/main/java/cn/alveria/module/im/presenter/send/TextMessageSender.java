/*
 * Sends a plain text message from the current user. send builds it, and both send and resend run
 * deliver. deliver marks the message delivering, records it as the conversation's last message,
 * publishes it, saves it to recent-chat history and finally passes it to the chat service.
 */
package cn.alveria.module.im.presenter.send;

import cn.alveria.data.base.api.ChatService;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatTextMessage;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.ChatMessageStore;
import rx.subjects.PublishSubject;

public class TextMessageSender {
    private PublishSubject<XMPPChatMessage> publisher;
    private ChatService remoteChatApi;
    private SourceProvider accountRepository;
    private ChatMessageStore conversationStore;
    private ChatHistoryRepository recentChatStore;

    public TextMessageSender(PublishSubject<XMPPChatMessage> publisher, ChatService remoteChatApi,
                             SourceProvider accountRepository, ChatMessageStore conversationStore, ChatHistoryRepository recentChatStore) {
        this.publisher = publisher;
        this.remoteChatApi = remoteChatApi;
        this.accountRepository = accountRepository;
        this.conversationStore = conversationStore;
        this.recentChatStore = recentChatStore;
    }

    public void send(String packetId, String from, String to, String text) {

        XMPPChatTextMessage message = new XMPPChatTextMessage();
        message.isPostByMyself = true;
        message.packetId = packetId;
        message.text = text;
        message.from = from;
        message.to = to;
        message.master = accountRepository.provide().getMaster();
        deliver(message);
    }

    public void resend(XMPPChatTextMessage xmppChatTextMessage) {
        // Records the packetId against the recipient conversation and reuses the same object,
        // whose status deliver resets to delivering.
        conversationStore.putString(xmppChatTextMessage.to, xmppChatTextMessage.packetId);
        deliver(xmppChatTextMessage);
    }

    private void deliver(XMPPChatTextMessage message) {
        // The status is set first, so the store, subscribers and history all get the delivering
        // state before the network send.
        message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING;
        conversationStore.putLastMessage(message.to, message);

        publisher.onNext(message);

        recentChatStore.saveMessage(message);

        remoteChatApi.sendMessage(message);
    }
}
