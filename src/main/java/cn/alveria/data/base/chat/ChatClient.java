package cn.alveria.data.base.chat;

import cn.alveria.data.base.api.ChatService;

/**
 * The chat connection of the signed-in user: the ChatService that the XMPP client implements.
 */
public interface ChatClient extends ChatService {
}
