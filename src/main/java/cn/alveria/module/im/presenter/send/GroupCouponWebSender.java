/*
 * Sends a room notice with coupon and web-page details for the current user. sendCouponWebMessage
 * fills an XMPPGroupWebMessage and passes it to deliverWebMessage. deliverWebMessage stores the
 * message as delivering, publishes it on the shared subject and calls createRoomNotice on the chat
 * room API. The remote callback sets the final status, updates the stored copy, publishes the same
 * object again and then forwards the result to the caller's callback.
 */
package cn.alveria.module.im.presenter.send;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.ChatRoomApi;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupWebMessage;
import cn.alveria.data.entity.coupon.CouponKind;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.chat.ChatMessageRepository;
import cn.alveria.util.common.TimeUtils;
import rx.subjects.PublishSubject;

public class GroupCouponWebSender {
    /**
     * Shared stream that observers watch; every status change of a message is pushed here as the
     * same object instance.
     */
    private PublishSubject<XMPPChatMessage> messageSubject;
    private ChatRoomApi chatRemoteService;
    private SourceProvider accountRepository;
    private ChatMessageRepository chatLocalRepository;

    public GroupCouponWebSender(PublishSubject<XMPPChatMessage> messageSubject,
                                ChatRoomApi chatRemoteService,
                                SourceProvider accountRepository,
                                ChatMessageRepository chatLocalRepository) {
        this.messageSubject = messageSubject;
        this.chatRemoteService = chatRemoteService;
        this.accountRepository = accountRepository;
        this.chatLocalRepository = chatLocalRepository;
    }

    public void sendCouponWebMessage(String packetId, String from, String to, String title, String webUrl,
                                     String description, String text, String imageUrl, String power,
                                     CouponKind kind, String shareType, Callback<Object> cb) {
        XMPPGroupWebMessage message = new XMPPGroupWebMessage();
        message.packetId = packetId;
        message.title = title;
        message.webUrl = webUrl;
        message.description = description;
        message.text = text;
        message.imageUrl = imageUrl;
        // ts is in wall-clock milliseconds, while the remote call below gets the send time
        // converted to seconds.
        message.ts = System.currentTimeMillis();
        message.from = from;
        message.to = to;
        message.power = power;
        // kind must not be null, because getCode runs before anything is stored or sent. The code
        // is stored as an int and sent as its decimal string.
        message.kind = kind.getCode();
        message.isPostByMyself = true;
        message.shareType = shareType;
        deliverWebMessage(message, cb);
    }

    private void deliverWebMessage(final XMPPGroupWebMessage message, final Callback<Object> cb) {
        // Status is set, then saved, then published, so the first event observers receive already
        // shows delivering; the callbacks later call updateMessage with the same room and message.
        message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING;
        chatLocalRepository.saveMessage(message.to, message);
        messageSubject.onNext(message);
        chatRemoteService.createRoomNotice(
                message.packetId,
                accountRepository.provide().getUserId(),
                message.to,
                message.title,
                message.description,
                message.imageUrl,
                message.webUrl,
                TimeUtils.toSeconds(System.currentTimeMillis()),
                message.power,
                String.valueOf(message.kind),
                message.shareType,
                new Callback<Object>() {

                    @Override
                    public void onSuccess(Object o) {
                        // The local store and observers are brought up to date before the caller's
                        // callback runs, so the caller sees the final status already applied.
                        message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED;
                        chatLocalRepository.updateMessage(message.to, message);
                        messageSubject.onNext(message);
                        cb.onSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the message is marked failed and published again before the
                        // error is passed on; nothing is retried here.
                        message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED;
                        chatLocalRepository.updateMessage(message.to, message);
                        messageSubject.onNext(message);
                        cb.onError(e);
                    }
                });
    }
}
