/*
 * Sends a group emoji message through the chat room API. sendEmojiMessage builds a new message,
 * resendEmojiMessage reuses an existing one, and both go through deliverEmojiMessage. That method
 * stores and publishes the message as delivering and posts its text with sendSoundMessage. On the
 * reply it sets delivered or failed, updates the stored copy and publishes the message again. No
 * callback reaches the caller, so status changes are seen only through the subject and the store.
 */
package cn.alveria.module.im.presenter.send;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.ChatRoomApi;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupChatEmojiMessage;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.chat.ChatMessageRepository;
import rx.subjects.PublishSubject;

public class GroupEmojiSender {
    private PublishSubject<XMPPChatMessage> messageSubject;
    private ChatRoomApi chatRemoteService;
    private SourceProvider accountRepository;
    private ChatMessageRepository chatLocalRepository;

    public GroupEmojiSender(PublishSubject<XMPPChatMessage> messageSubject, ChatRoomApi chatRemoteService, SourceProvider accountRepository, ChatMessageRepository chatLocalRepository) {
        this.messageSubject = messageSubject;
        this.chatRemoteService = chatRemoteService;
        this.accountRepository = accountRepository;
        this.chatLocalRepository = chatLocalRepository;
    }

    public void sendEmojiMessage(String packetId, String from, String to, String text) {
        XMPPGroupChatEmojiMessage message = new XMPPGroupChatEmojiMessage();
        message.isPostByMyself = true;
        message.packetId = packetId;
        message.text = text;
        message.from = from;
        message.to = to;
        deliverEmojiMessage(message);
    }

    /**
     * The stored copy keyed by room and packetId is deleted first, then the same object, packetId
     * unchanged, goes through delivery again and is saved anew as delivering.
     */
    public void resendEmojiMessage(XMPPGroupChatEmojiMessage message) {
        chatLocalRepository.deleteMessage(message.to, message.packetId);
        deliverEmojiMessage(message);
    }

    private void deliverEmojiMessage(final XMPPGroupChatEmojiMessage message) {
        message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING;
        chatLocalRepository.saveMessage(message.to, message);
        messageSubject.onNext(message);
        // The user id comes from the current account at send time, not from message.from.
        chatRemoteService.sendSoundMessage(message.to, accountRepository.provide().getUserId(),
            message.packetId, message.text, new Callback<Object>() {

                @Override
                public void onSuccess(Object o) {
                    // The same captured object is mutated and published again, so observers
                    // holding it see the new status.
                    message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED;
                    chatLocalRepository.updateMessage(message.to, message);
                    messageSubject.onNext(message);
                }

                @Override
                public void onError(Throwable e) {
                    // Failure is recorded only as a status; the message keeps its packetId, so
                    // resendEmojiMessage can send it again.
                    message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED;
                    chatLocalRepository.updateMessage(message.to, message);
                    messageSubject.onNext(message);
                }
            });
    }
}
