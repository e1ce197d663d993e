package cn.alveria.module.im.presenter;

import cn.alveria.data.entity.chat.XMPPChatMessage;

/**
 * 消息过滤器
 */
public interface MessageFilter {
    /** True when the message was taken here, so no later filter gets it. */
    boolean handle(XMPPChatMessage message);
}
