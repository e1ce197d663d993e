/*
 * Turns a group image chat message into share data, using the current account's nickname for the
 * fallback summary, and hands it to the base share fragment.
 */
package cn.alveria.module.post.actions;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.module.base.component.ShareFragment;

public class GroupImageFragment extends ShareFragment implements GroupImageActions {
    /**
     * Set by GroupImageFragmentInjector and read on every share for the nickname.
     */
    SourceProvider repository;
    ShareContentFactory shareContentFactory = new ShareContentFactory();

    @Override
    public void shareGroupImage(XMPPChatMessage.XMPPGroupImageMessage groupImageMessage) {
        // Sharing goes to the moments share; forwarding below sends the same data through
        // shareLink.
        shareWeChatMoments(shareContentFactory.createGroupImageShareContent(groupImageMessage,
                repository.provide()
                          .getNickname()));
    }

    @Override
    public void forwardGroupImage(XMPPChatMessage.XMPPGroupImageMessage groupImageMessage) {
        shareLink(shareContentFactory.createGroupImageShareContent(groupImageMessage,
                repository.provide()
                          .getNickname()));
    }
}
