/*
 * Abstract chat-manager contract on top of XMPPChatUI: subclasses keep badge and unread counters
 * for feed, chat, system, coupon, visit, follower and room events, store incoming chat messages,
 * and update a sent message's status by packet id.
 */
package cn.alveria.library.api.xmpp;

import cn.alveria.library.api.XMPPChatMessage;
import cn.alveria.library.api.XMPPChatUI;

public abstract class XMPPChatMgr extends XMPPChatUI {

	public abstract void increaseTallyFeedBadge();

	public abstract void increaseTallyChatUnread(String uid);

	public abstract void increaseTallySystemMessageUpdate();

	public abstract void increaseCouponReceived();

	public abstract void increaseTallyWhoVisitMe();

	public abstract void increaseTallyWhoAddMe();

	public abstract void increaseTallyRoomChatMessageReceived();

	public abstract void addChat(final String from, final XMPPChatMessage message);

	public abstract boolean updateChatStatus(String mTo, String packetId, XMPPChatMessage.MessageStatus status);

}
