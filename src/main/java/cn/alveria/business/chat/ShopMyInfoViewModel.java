/*
 * Builds the view data for a shop's info screen by combining the shop record with the shop's chat
 * messages, and exposes it as LiveData. The constructor starts that load at once on a new thread,
 * and the zipped result is delivered on the main thread and posted to infoData. onCleared clears
 * the subscription. The zip function picks one app card: a prized app first, else the apps the
 * user took part in, else a default card whose content depends on the shop record. updateShopInfo
 * and refresh only forward calls to the two repositories.
 */
package cn.alveria.business.chat;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.shop.ShopMyInfoModel;
import cn.alveria.data.repository.chat.ShopChatRepository;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.shop.model.ShopAppInfo;
import cn.alveria.module.shop.model.ShopMyInfoViewData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.List;

public class ShopMyInfoViewModel extends ViewModel {

    /**
     * Holds the load subscription so onCleared can clear it when the ViewModel is discarded.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private MutableLiveData<ShopMyInfoViewData> infoData = new MutableLiveData<>();

    private ShopChatRepository chatRepository;
    private ShopRepository shopRepository;
    private String shopId;

    public ShopMyInfoViewModel(String shopId,
                               ShopChatRepository chatRepository,
                               ShopRepository shopRepository) {
        this.shopId = shopId;
        this.chatRepository = chatRepository;
        this.shopRepository = shopRepository;

        // The load starts here rather than on first observation, so it runs once per ViewModel
        // instance.
        subscriptions.add(
                loadShopInfo(shopId)
                        .subscribe(infoData::postValue, throwable -> {
                            // A failed load leaves infoData without a value.
                        })
        );
    }

    public LiveData<ShopMyInfoViewData> getInfoData() {
        return infoData;
    }

    /**
     * Only clears the shop flag in the chat repository; it does not reload infoData.
     */
    public void refresh() {
        chatRepository.setShopFlag(shopId, false);
    }

    public void updateShopInfo(ShopMyInfoViewData myInfoViewData) {
        // The result is ignored in both callbacks. The local save below runs whether or not the
        // call succeeds.
        shopRepository.markAppAdvtRead(null, shopId, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });

        chatRepository.saveShopMessage(shopId, myInfoViewData.getAppType(),myInfoViewData.getAppId());
    }

    private Observable<ShopMyInfoViewData> loadShopInfo(String shopId) {
        // zip waits for one item from each source and pairs them, so if either source errors the
        // whole load errors and the constructor's error handler receives it.
        return Observable.zip(
                chatRepository.getShopInfo(shopId),
                chatRepository.getMessages(shopId),
                (ShopMyInfoModel info, List<XMPPChatMessage> messages) -> {

                    ArrayMap<String, XMPPChatMessage.XMPPShopAppStateMessage> participated = new ArrayMap<>();
                    ArrayMap<String, XMPPChatMessage.XMPPShopAppStateMessage> prized = new ArrayMap<>();

                    for (XMPPChatMessage message : messages) {
                        if (!(message instanceof XMPPChatMessage.XMPPShopAppStateMessage)) {
                            continue;
                        }

                        XMPPChatMessage.XMPPShopAppStateMessage stateMessage =
                                ((XMPPChatMessage.XMPPShopAppStateMessage) message);
                        // Only state messages whose appType is "1" are considered, and the key
                        // joins type and id: type "1" with id "42" gives "1-42".
                        if (!TextUtils.equals(stateMessage.appType, "1")) {
                            continue;
                        }

                        String mapKey = stateMessage.appType + "-" + stateMessage.appId;
                        // Once an app is marked prized, later messages for it are skipped, so a
                        // prized state is never replaced by a participated one. A participated
                        // entry recorded earlier for the same key stays in participated.
                        if (prized.containsKey(mapKey)) {
                            continue;
                        }

                        // For state "1", a later message with the same key overwrites the earlier
                        // one. Other states fall through and are ignored.
                        if (TextUtils.equals(stateMessage.appState, "1")) {
                            participated.put(mapKey, stateMessage);
                            continue;
                        }

                        if (TextUtils.equals(stateMessage.appState, "2")) {
                            prized.put(mapKey, stateMessage);
                            continue;
                        }
                    }

                    ShopAppInfo appInfo;
                    // valueAt(0) takes the first entry in ArrayMap index order, which follows key
                    // hashes rather than message order, so with several prized apps only one of
                    // them is shown.
                    if (prized.size() > 0) {
                        XMPPChatMessage.XMPPShopAppStateMessage stateMessage = prized.valueAt(0);
                        appInfo = new ShopAppInfo();
                        appInfo.setIcon(stateMessage.icon);
                        appInfo.setTitle(stateMessage.appName + "已开奖");
                        appInfo.setUrl(stateMessage.url);
                        appInfo.setCount(0);
                        appInfo.setShopId(stateMessage.shopId);
                        appInfo.setAppType(stateMessage.appType);
                        appInfo.setAppId(stateMessage.appId);
                        appInfo.setJoined(true);
                    } else if (participated.size() > 0) {
                        XMPPChatMessage.XMPPShopAppStateMessage stateMessage = participated.valueAt(0);
                        appInfo = new ShopAppInfo();
                        appInfo.setIcon(stateMessage.icon);
                        // Title and count both carry the number of distinct participated apps;
                        // three keys give count 3.
                        appInfo.setTitle("我参与的 " + participated.size());
                        appInfo.setUrl(stateMessage.url);
                        appInfo.setCount(participated.size());
                        appInfo.setShopId(stateMessage.shopId);
                        appInfo.setAppType(stateMessage.appType);
                        appInfo.setAppId(stateMessage.appId);
                        appInfo.setJoined(true);
                    } else {
                        appInfo = new ShopAppInfo();
                        // Null shop info falls into the else branch, so the card gets the other
                        // title, joined false and no URL.
                        if(info != null && info.getHasGeatia() == 1){
                            appInfo.setTitle("试试手气");
                            appInfo.setUrl(info.getDefaultGetariaUrl());
                            appInfo.setJoined(true);
                        }else{
                            appInfo.setTitle("敬请期待");
                            appInfo.setJoined(false);
                        }
                    }

                    return new ShopMyInfoViewData(info, appInfo);
                }
        ).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        subscriptions.clear();
    }
}
