package cn.alveria.entities;

/**
 * One row of the conversation list (adapter.ConversationListAdapter): the last message with a
 * chat partner (a row of the user chat table, entities.db.UserChat) and the count of unread ones.
 */
public class ChatMessage {
	private long _id;
	private String jid2;
	private String username2;
	private String message;
	private String time;
	private int type;
	private int typeDetail;
	private int status;
	private int badgeCount;

	public long get_id() {
		return _id;
	}

	public String getJid2() {
		return jid2;
	}

	public String getUsername2() {
		return username2;
	}

	public String getMessage() {
		return message;
	}

	public String getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public int getTypeDetail() {
		return typeDetail;
	}

	public int getStatus() {
		return status;
	}

	public int getBadgeCount() {
		return badgeCount;
	}
}
