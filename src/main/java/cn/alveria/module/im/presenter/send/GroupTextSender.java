/*
 * Sends a plain group text message through the chat room API. sendTextMessage builds a new
 * message, resendTextMessage reuses an existing one, and both go through deliverTextMessage. That
 * method stores and publishes the message as delivering and calls sendRoomMessage. On the reply it
 * sets delivered or failed, updates the stored copy and publishes the same object again. The
 * caller gets no callback; results are seen only through the subject and the store.
 */
package cn.alveria.module.im.presenter.send;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.ChatRoomApi;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupChatTextMessage;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.chat.ChatMessageRepository;
import rx.subjects.PublishSubject;

public class GroupTextSender {
    private PublishSubject<XMPPChatMessage> messageSubject;
    private ChatRoomApi chatRemoteService;
    private SourceProvider accountRepository;
    private ChatMessageRepository chatLocalRepository;

    public GroupTextSender(PublishSubject<XMPPChatMessage> messageSubject, ChatRoomApi chatRemoteService, SourceProvider accountRepository, ChatMessageRepository chatLocalRepository) {
        this.messageSubject = messageSubject;
        this.chatRemoteService = chatRemoteService;
        this.accountRepository = accountRepository;
        this.chatLocalRepository = chatLocalRepository;
    }

    public void sendTextMessage(String packetId, String from, String to, String text) {
        XMPPGroupChatTextMessage message = new XMPPGroupChatTextMessage();
        message.isPostByMyself = true;
        message.packetId = packetId;
        message.text = text;
        message.from = from;
        message.to = to;
        deliverTextMessage(message);
    }

    /**
     * The stored entry keyed by room and packetId is deleted first, then the same object, packetId
     * unchanged, is saved again as delivering and sent.
     */
    public void resendTextMessage(XMPPGroupChatTextMessage message) {
        chatLocalRepository.deleteMessage(message.to, message.packetId);
        deliverTextMessage(message);
    }

    private void deliverTextMessage(final XMPPGroupChatTextMessage message) {
        // The status is set before saving, so both the stored copy and the first published event
        // show delivering.
        message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING;
        chatLocalRepository.saveMessage(message.to, message);
        messageSubject.onNext(message);
        chatRemoteService.sendRoomMessage(
            message.to,
            accountRepository.provide().getUserId(),
            message.packetId,
            message.text,
            new Callback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED;
                    chatLocalRepository.updateMessage(message.to, message);
                    messageSubject.onNext(message);
                }

                @Override
                public void onError(Throwable e) {
                    // Failure only changes the status; the message keeps its fields, so
                    // resendTextMessage can send it again.
                    message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED;
                    chatLocalRepository.updateMessage(message.to, message);
                    messageSubject.onNext(message);
                }
            });
    }
}
