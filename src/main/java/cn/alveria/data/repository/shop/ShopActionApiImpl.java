/*
 * Wraps two callback-based ShopApi calls, the Wi-Fi log post and the shop report, as RxJava
 * Observables of LoadResult. Observable.create runs subscribe once per subscriber, so each
 * subscription emits loading and then issues a fresh request whose callback emits success or
 * error; subscribing twice sends the request twice. Neither stream calls onComplete or onError, so
 * a failed request arrives as an ordinary value.
 */
package cn.alveria.data.repository.shop;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.ShopApi;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.store.LoadResult;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ShopActionApiImpl implements ShopActionApi {

    private ShopApi service;
    private SourceProvider userRepository;

    public ShopActionApiImpl(ShopApi service, SourceProvider userRepository) {
        this.service = service;
        this.userRepository = userRepository;
    }

    @Override
    public Observable<LoadResult> postWifiLog(final String shopId, final String ssid, final String bssid) {
        return Observable.create(new ObservableOnSubscribe<LoadResult>() {
            @Override
            public void subscribe(final ObservableEmitter<LoadResult> emitter) throws Exception {
                // Loading is emitted during subscribe, before the request is started, so
                // subscribers always receive it first.
                emitter.onNext(LoadResult.loading());
                service.postWifiLog(shopId, ssid, bssid, new Callback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        emitter.onNext(LoadResult.success());
                    }

                    @Override
                    public void onError(Throwable th) {
                        // The Throwable is dropped; subscribers learn only that the post failed,
                        // not why.
                        emitter.onNext(LoadResult.error());
                    }
                });
            }
        });
    }

    @Override
    public Observable<LoadResult> reportShop(final String shopId, final int mark, final String title, final int isAnonymous,
                                             final boolean attachCurrent, final String content, final String images, final String tags) {
        // Parameters pass straight through to ShopApi.reportShop in the same order, with the user
        // sid inserted just before the callback.
        return Observable.create(new ObservableOnSubscribe<LoadResult>() {
            @Override
            public void subscribe(final ObservableEmitter<LoadResult> emitter) throws Exception {
                emitter.onNext(LoadResult.loading());
                // The user sid is read at subscribe time, so the report is tied to whoever is
                // signed in when the request goes out.
                service.reportShop(shopId, mark, title, isAnonymous, attachCurrent,
                        content, images, tags, userRepository.provide().getUserSid(),
                        new Callback<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                emitter.onNext(LoadResult.success());
                            }

                            @Override
                            public void onError(Throwable th) {
                                // As in postWifiLog, the cause is discarded and only
                                // LoadResult.error() is emitted.
                                emitter.onNext(LoadResult.error());
                            }
                        });
            }
        });
    }
}
