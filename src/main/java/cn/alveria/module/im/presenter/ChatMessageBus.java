package cn.alveria.module.im.presenter;

import cn.alveria.data.bus.SimpleBus;
import cn.alveria.data.entity.chat.XMPPChatMessage;

/**
 * Bus of the one-to-one chat messages that the message handler stores and publishes.
 */
public class ChatMessageBus extends SimpleBus<XMPPChatMessage> {
}
