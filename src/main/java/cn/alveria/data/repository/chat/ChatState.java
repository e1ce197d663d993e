package cn.alveria.data.repository.chat;

/**
 * The chat state that the message dispatcher binding names; no caller reads any member of it.
 */
public class ChatState {
}
