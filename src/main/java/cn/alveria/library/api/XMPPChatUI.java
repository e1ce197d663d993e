package cn.alveria.library.api;

/**
 * What the screens read from the chat service: the message stores (single chat, history, comments,
 * room chat, room messages being sent, visits) and the unread counters.
 */
public abstract class XMPPChatUI {

	/**
	 * Messages kept per uid (user, room or a fixed list id), newest first.
	 */
	public static abstract class XMPPChatMessager {

		public abstract int getChatCount(String uid);

		public abstract XMPPChatMessage getChat(String uid, int index);

		protected abstract XMPPChatMessage getChatFromPacketId(String uid, String packetId);

		protected abstract void addChat(String uid, XMPPChatMessage msg);

		public abstract void removeChat(String uid, String packetId);

		public abstract void removeUser(String uid);

		public abstract void load(String uid, int count, XMPPChat.MessageLoadListener listener);
	}

	/**
	 * Unread counters.
	 */
	public static abstract class XMPPChatTally {

		public abstract int getTallyCommentReceived();

		public abstract int getTallyCouponReceived();

		public abstract void zeroTallyChatUnread(String uid);

		public abstract void zeroTallyCommentReceived();

		public abstract void zeroTallyCouponReceived();
	}

	public abstract XMPPChatMessager getChatMessager();

	public abstract XMPPChatMessager getChatHistory();

	public abstract XMPPChatMessager getCommentMessager();

	public abstract XMPPChatMessager getRoomChatMessager();

	public abstract XMPPChatMessager getRoomChatSendingMessager();

	public abstract XMPPChatMessager getVisitMessager();

	public abstract XMPPChatTally getChatTally();
}
