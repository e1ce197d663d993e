/*
 * Pairs one chat message with an int type code so a list can pick how to display it.
 */
package cn.alveria.module.chat;

import cn.alveria.data.entity.chat.XMPPChatMessage;

public class ChatMessageHolder {

    public static int TYPE_TEXT = 1;
    public static int TYPE_IMAGE = 2;
    public static int TYPE_AUDIO = 3;
    private int type;
    private XMPPChatMessage message;

    /**
     * The type is stored as given, and nothing checks it against the TYPE constants.
     */
    public ChatMessageHolder(int type, XMPPChatMessage message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public XMPPChatMessage getMessage() {
        return message;
    }
}
