/*
 * Declares the two actions offered on a group image chat message: sharing it and forwarding it.
 */
package cn.alveria.module.post.actions;

import cn.alveria.data.entity.chat.XMPPChatMessage;

public interface GroupImageActions {
    void shareGroupImage(XMPPChatMessage.XMPPGroupImageMessage groupImageMessage);

    void forwardGroupImage(XMPPChatMessage.XMPPGroupImageMessage groupImageMessage);
}
