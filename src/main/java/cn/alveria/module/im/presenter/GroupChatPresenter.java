/*
 * Operations a group chat screen uses: incoming and sent message streams, history and paged
 * loading, read marking, counts, deletion, and sending text, emoji, voice, image, post, mixed and
 * coupon messages. Methods that take raw content build a new message. Methods that take a message
 * object send an existing message again.
 */
package cn.alveria.module.im.presenter;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupChatEmojiMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupChatTextMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupImageMessage;
import cn.alveria.data.entity.coupon.CouponKind;
import cn.alveria.module.im.presenter.uploader.PgcPostData;

import java.util.List;

public interface GroupChatPresenter {

    rx.Observable<XMPPChatMessage> observeIncomingMessages();

    rx.Observable<XMPPChatMessage> observeSentMessages();

    rx.Observable<List<XMPPChatMessage>> loadHistory(String userId);

    void markConversationRead(String userId, String timestamp);

    void sendGroupTextFile(String text, String to);

    void sendGroupText(XMPPGroupChatTextMessage message);

    void sendGroupEmojiFile(String emoji, String to);

    void sendGroupEmoji(XMPPGroupChatEmojiMessage message);

    void sendGroupVoice(String path, String desc, List<String> sendPaths, List<String> realUrl,
                        String to, int duration, String originPath, String friendlyName);

    void sendGroupImage(XMPPGroupImageMessage message);

    void sendPgcPost(String path, String desc, PgcPostData data, String to);

    void updateGroupImage(XMPPGroupImageMessage message);

    /**
     * forward selects the paging direction, and results come back through handler rather than as a
     * return value.
     */
    void loadMessagesPage(boolean forward, String conversation, Callback<List<XMPPChatMessage>> handler);

    /**
     * Mixed and coupon sends report their outcome through handler; the other send methods give the
     * caller nothing back.
     */
    void sendMixedMessage(String text, String img, String homeUrl, String userId, String homeId,
            String title, String desc, Callback<Object> handler);

    void sendCouponMessage(String text, String img, String homeUrl, String userId, String homeId,
            String title, String desc, CouponKind kind, String couponId,
            Callback<Object> handler);

    void queryCount(String userId, int size, Callback<Integer> callback);

    void updateCount(String userId, int size, Callback<Integer> callback);

    void deleteMessageAsync(String message);

    void deleteConversation(String userId);
}
