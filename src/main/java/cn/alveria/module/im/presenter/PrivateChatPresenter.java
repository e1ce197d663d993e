/*
 * Operations a one-to-one chat screen uses: incoming and sent message streams, history, unread
 * counts, saving, deleting and recalling messages, removing conversations, and sending text,
 * emoji, image, voice and mixed messages. Methods ending in File take raw content and build a new
 * message. The send methods that take a message object send an existing one again.
 */
package cn.alveria.module.im.presenter;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatEmojiMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatImageMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatTextMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatVoiceMessage;

import java.util.List;

public interface PrivateChatPresenter {

    rx.Observable<XMPPChatMessage> observeIncomingMessages();

    rx.Observable<XMPPChatMessage> observeSentMessages();

    rx.Observable<List<XMPPChatMessage>> loadHistory(String userId);

    void queryCount(String userId, int size, Callback<Integer> callback);

    void saveMessage(String userId, String content);

    void deleteMessage(String userId);

    /**
     * messageId names the single entry to remove within the user's conversation.
     */
    void recallMessage(String userId, String messageId);

    void deleteConversation(String userId);

    void sendTextFile(String text, String to);

    void sendText(XMPPChatTextMessage message);

    void sendEmojiFile(String emoji, String to);

    void sendEmoji(XMPPChatEmojiMessage message);

    void sendImageFile(String path, String desc, String to);

    void sendImage(XMPPChatImageMessage message);

    void sendVoiceFile(String path, String desc, int duration, String to);

    void sendVoice(XMPPChatVoiceMessage message);

    void sendMixedMessage(String text, String img, String homeUrl, String userId, String homeId, String title,
                          String desc, Callback<Object> handler);
}
