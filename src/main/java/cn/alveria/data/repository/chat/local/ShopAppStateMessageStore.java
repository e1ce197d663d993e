package cn.alveria.data.repository.chat.local;

/**
 * Local store of the shop chat: app state messages and the shop's own message, plus a contact
 * flag per shop.
 */
public interface ShopAppStateMessageStore extends ChatMessageStore {

    void setShopFlag(String shopId, boolean contact);
}
