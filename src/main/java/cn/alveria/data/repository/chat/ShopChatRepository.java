/*
 * Contract for chat with shops: saving a shop's text message and app-state message, reading the
 * stored message for a shop, observing a room's messages, fetching shop info as an Observable, and
 * setting whether a shop is a contact. The two nested classes are small holders that pair an id
 * with its data.
 */
package cn.alveria.data.repository.chat;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.shop.ShopMyInfoModel;

import rx.Observable;

import java.util.List;

public interface ShopChatRepository {
    /**
     * Pairs a shop id with its info. Both fields are set once in the constructor and have no
     * setters.
     */
    class ShopInfoPair {
        private String shopId;
        private ShopMyInfoModel shopInfo;

        public ShopInfoPair(String shopId, ShopMyInfoModel shopInfo) {
            this.shopId = shopId;
            this.shopInfo = shopInfo;
        }

        public String getShopId() {
            return shopId;
        }

        public ShopMyInfoModel getShopInfo() {
            return shopInfo;
        }
    }

    /**
     * Pairs a room id with its message list. The list is stored by reference and not copied, so
     * later changes made by the caller show through getMessages.
     */
    class MessageListPair {
        private String roomId;
        private List<XMPPChatMessage> messages;

        public MessageListPair(String roomId, List<XMPPChatMessage> messages) {
            this.roomId = roomId;
            this.messages = messages;
        }

        public String getRoomId() {
            return roomId;
        }

        public List<XMPPChatMessage> getMessages() {
            return messages;
        }
    }

    /**
     * 保存和商家的消息
     *
     * @param shopId 商店Id
     * @param text   文本内容
     */
    void saveShopMessage(String shopId, String avatarId, String text);

    /**
     * 保存聊天状态信息
     *
     * @param shopAppState 聊天状态
     */
    void saveShopAppState(XMPPChatMessage.XMPPShopAppStateMessage shopAppState);

    /**
     * 获取和商家的消息
     *
     * @return 消息
     */
    XMPPChatMessage getShopMessage(String shopId);

    /**
     * 获取和商家的消息
     *
     * @param roomId 消息群ID
     * @return 消息观察者
     */
    Observable<List<XMPPChatMessage>> getMessages(String roomId);

    /**
     * 请求商店信息
     *
     * @param shopId 商店Id
     * @return Observable
     */
    Observable<ShopMyInfoModel> getShopInfo(String shopId);

    /**
     * 设置和商家的聊天标记
     *
     * @param shopId  店铺的ID
     * @param contact 是否是联系人
     */
    void setShopFlag(String shopId, boolean contact);
}
