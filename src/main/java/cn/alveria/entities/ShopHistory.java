/*
 * Holds one chat-room history message as four strings: sender id, text, send time and packet id.
 * sendTime stays a string, so it must be parsed before it is compared or used in arithmetic.
 */
package cn.alveria.entities;

/**
 * 场所聊天室的一条历史消息：[发送人id, 内容, 发送时间(秒), 消息id]
 */
public class ShopHistory {

	private String senderId;
	private String message;
	private String sendTime;
	private String packetId;

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getPacketId() {
		return packetId;
	}

	public void setPacketId(String packetId) {
		this.packetId = packetId;
	}
}
