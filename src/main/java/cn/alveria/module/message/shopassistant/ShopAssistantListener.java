/*
 * Callbacks for a shop assistant card: a tap on the whole card, and a tap on a link inside it.
 */
package cn.alveria.module.message.shopassistant;

import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPShopAssistantMessage;

public interface ShopAssistantListener {
    void onMessageClick(XMPPShopAssistantMessage message);

    void onLinkClick(String url);
}
