package cn.alveria.module.im.presenter;

import cn.alveria.data.bus.SimpleBus;
import cn.alveria.data.entity.chat.XMPPChatMessage;

/**
 * Bus of the group chat messages that the group message handler stores and publishes.
 */
public class GroupMessageBus extends SimpleBus<XMPPChatMessage> {
}
