package cn.alveria.data.repository.chat;

import android.text.TextUtils;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.shop.ShopMyInfoModel;
import cn.alveria.data.repository.chat.local.ShopAppStateMessageStore;
import cn.alveria.data.repository.chat.util.MessageQuery;
import cn.alveria.data.repository.shop2.ShopRepository;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Shop chat on the ShopAppStateMessageStore: app state messages in one table (keyed by packet id,
 * told apart by shopId), the message saved for each shop in another (keyed by shop id); the shop's
 * "my info" comes from the shop repository.
 */
public class ShopChatRepositoryImpl implements ShopChatRepository {
    private static final String STATE_TABLE = "shop_app_state";
    private static final String SHOP_MESSAGE_TABLE = "shop_message";

    private ShopAppStateMessageStore store;
    private ShopRepository shopRepository;

    public ShopChatRepositoryImpl(ShopAppStateMessageStore store, ShopRepository shopRepository) {
        this.store = store;
        this.shopRepository = shopRepository;
    }

    @Override
    public void saveShopMessage(String shopId, String avatarId, String text) {
        XMPPChatMessage.XMPPChatTextMessage message = new XMPPChatMessage.XMPPChatTextMessage();
        message.packetId = shopId;
        message.from = shopId;
        message.senderAvatar = avatarId;
        message.text = text;
        store.saveMessage(SHOP_MESSAGE_TABLE, message);
    }

    @Override
    public void saveShopAppState(XMPPChatMessage.XMPPShopAppStateMessage shopAppState) {
        store.saveMessage(STATE_TABLE, shopAppState);
    }

    @Override
    public XMPPChatMessage getShopMessage(String shopId) {
        XMPPChatMessage message = store.getMessage(SHOP_MESSAGE_TABLE, shopId);
        return message != null ? message : store.getMessage(STATE_TABLE, shopId);
    }

    @Override
    public Observable<List<XMPPChatMessage>> getMessages(final String roomId) {
        return Observable.create(new Observable.OnSubscribe<List<XMPPChatMessage>>() {
            @Override
            public void call(Subscriber<? super List<XMPPChatMessage>> subscriber) {
                MessageQuery query = new MessageQuery.Builder()
                        .setTable(STATE_TABLE)
                        .setAscending(true)
                        .build();
                List<XMPPChatMessage> messages = new ArrayList<>();
                for (XMPPChatMessage message : store.queryMessages(query)) {
                    if (message instanceof XMPPChatMessage.XMPPShopAppStateMessage
                            && TextUtils.equals(((XMPPChatMessage.XMPPShopAppStateMessage) message).shopId, roomId)) {
                        messages.add(message);
                    }
                }
                XMPPChatMessage shopMessage = store.getMessage(SHOP_MESSAGE_TABLE, roomId);
                if (shopMessage != null) {
                    messages.add(shopMessage);
                }
                subscriber.onNext(messages);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<ShopMyInfoModel> getShopInfo(final String shopId) {
        return Observable.create(new Observable.OnSubscribe<ShopMyInfoModel>() {
            @Override
            public void call(final Subscriber<? super ShopMyInfoModel> subscriber) {
                shopRepository.loadShopMyInfo(Integer.parseInt(shopId), new Callback<ShopMyInfoModel>() {
                    @Override
                    public void onSuccess(ShopMyInfoModel model) {
                        subscriber.onNext(model);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // No info: the shop card shows its default entry.
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public void setShopFlag(String shopId, boolean contact) {
        store.setShopFlag(shopId, contact);
    }
}
