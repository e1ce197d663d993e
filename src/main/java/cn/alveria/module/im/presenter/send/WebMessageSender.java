/*
 * Sends a web or card share from the current user. send builds the message, and deliver marks it
 * delivering, records it as the conversation's last message, publishes it and saves it to
 * recent-chat history. A shareType of "0" is then marked delivered locally with no network call.
 * Any other type is posted through the chat-room API, and its result marks the message delivered
 * or failed, stores it with putMessage, republishes it and is passed on to the caller's callback.
 */
package cn.alveria.module.im.presenter.send;

import android.text.TextUtils;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.ChatRoomApi;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatWebMessage;
import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.ChatMessageStore;
import rx.subjects.PublishSubject;

public class WebMessageSender {
    private PublishSubject<XMPPChatMessage> publisher;
    private ChatRoomApi remoteWebApi;
    private ChatMessageStore conversationStore;
    private ChatHistoryRepository recentChatStore;

    public WebMessageSender(PublishSubject<XMPPChatMessage> publisher, ChatRoomApi remoteWebApi, ChatMessageStore conversationStore, ChatHistoryRepository recentChatStore) {
        this.publisher = publisher;
        this.remoteWebApi = remoteWebApi;
        this.conversationStore = conversationStore;
        this.recentChatStore = recentChatStore;
    }

    public void send(String packetId, String from, String to, String title, String webUrl, String description, String text, String imageUrl, String shareType, final Callback<Object> callback) {

        XMPPChatWebMessage message = new XMPPChatWebMessage();
        message.packetId = packetId;
        message.title = title;
        message.webUrl = webUrl;
        message.description = description;
        message.text = text;// 消息显示
        message.imageUrl = imageUrl;
        message.ts = System.currentTimeMillis();
        message.from = from;// 当前用户
        message.to = to;// 会话id
        message.isPostByMyself = true;
        message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED;

        message.shareType = shareType;

        deliver(message, callback);
    }

    private void deliver(final XMPPChatWebMessage message, final Callback<Object> callback) {
        message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING;
        conversationStore.putLastMessage(message.to, message);
        publisher.onNext(message);

        recentChatStore.saveMessage(message);

        // 普通的聊天
        if (TextUtils.equals(message.shareType, "0")) {
            message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED;
            conversationStore.putMessage(message.to, message);
            publisher.onNext(message);
            // The caller's callback is invoked on every path, so it must be non-null; the local
            // path reports success with a null result.
            callback.onSuccess(null);
            return;
        }
        // 网页和名片分享类型
        remoteWebApi.sendShareToChat(message.packetId, message.to, message.title, message.description, message.imageUrl, message.webUrl, message.from, message.shareType, new Callback<Object>() {
            @Override
            public void onError(Throwable e) {
                message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED;
                conversationStore.putMessage(message.to, message);
                publisher.onNext(message);

                callback.onError(e);
            }

            @Override
            public void onSuccess(Object o) {
                message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED;
                conversationStore.putMessage(message.to, message);
                publisher.onNext(message);

                callback.onSuccess(o);
            }
        });
    }
}
