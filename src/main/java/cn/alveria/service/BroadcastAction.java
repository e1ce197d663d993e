/*
 * Constant action strings for Smackable.sendBroadcast; RoomMessageQueue broadcasts JOIN_CHATROOM
 * after join attempts and the CHAT_MESSAGE text after message changes.
 */
package cn.alveria.service;

public final class BroadcastAction {
    public static final String JOIN_CHATROOM = "action_xmpp_join_chatroom";
    public static final String BADGE_UPDATE = "action_badge_update_messagee";
    public static final String CONNECTION_STATUS = "action_xmpp_connection_status";
    public static final String CHAT_MESSAGE = "action_chat_messagee";
}
