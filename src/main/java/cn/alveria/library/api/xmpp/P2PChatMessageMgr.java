package cn.alveria.library.api.xmpp;

import cn.alveria.library.api.XMPPChatMessage;

/**
 * The single-chat store: adds local web messages, marks voice messages as played, and drops the
 * in-memory lists when a chat screen closes.
 */
public class P2PChatMessageMgr extends XMPPChatMessageMgr {

    /**
     * Adds a locally made web message under a freshly built packet id.
     */
    public void addLocalWebMessage(String from, final String to, String title, String url, String descr, String text, String image) {
        addLocalWebMessage(XMPPChatImpl.buildPacketId(), from, to, title, url, descr, text, image);
    }

    /**
     * Stored as already delivered and sent by this user, stamped with the current local time.
     */
    public void addLocalWebMessage(String packetId, String from, final String to, String title, String url, String descr, String text, String image) {
        XMPPChatMessage.XMPPChatWebMessage msg = new XMPPChatMessageImpl.XMPPChatWebMessageImpl();
        msg.packetId = packetId;
        msg.title = title;
        msg.webUrl = url;
        msg.description = descr;
        msg.text = text;
        msg.imageUrl = image;
        msg.ts = System.currentTimeMillis();
        msg.from = from;
        msg.to = to;
        msg.isPostByMyself = true;
        msg.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED;
        addChat(to, msg);
    }

    /**
     * Marks the voice message as played, in memory and in the store.
     */
    public void setVoiceAsRead(String uid, String packetId) {
        XMPPChatMessage msg = getChatFromPacketId(uid, packetId);
        if (msg instanceof XMPPChatMessage.XMPPChatVoiceMessage) {
            ((XMPPChatMessage.XMPPChatVoiceMessage) msg).hasPlayed = true;
            addChat(uid, msg);
        }
    }

    public void clear() {
        uiChatArray.clear();
    }
}
