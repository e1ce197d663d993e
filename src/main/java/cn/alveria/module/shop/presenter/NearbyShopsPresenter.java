/*
 * Loads shops near the device's current location and hands them to the view. onInit shows the
 * loading state and starts the chain: locate, query the repository with that location, convert
 * models to items on a new thread, then deliver the items on the main thread. When excludeId is
 * set, the shop with that id is dropped from the results. shopConverter must be set before a
 * result arrives, since the conversion step calls it.
 */
package cn.alveria.module.shop.presenter;

import android.text.TextUtils;

import cn.alveria.component.lifecycle.LifecyclePresenter;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.shop.AroundmeShopsModel;
import cn.alveria.data.exception.WrappedException;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.library.location.LocAccuracy;
import cn.alveria.library.location.LocationInfo;
import cn.alveria.library.location.LocationManager;
import cn.alveria.library.location.LocationResult;
import cn.alveria.module.shop.model.AroundmeShopItem;
import cn.alveria.module.shop.model.AroundmeShopMapper;
import cn.alveria.module.shop.view.NearbyShopsView;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

public class NearbyShopsPresenter extends LifecyclePresenter<NearbyShopsView> {


    private ShopRepository repository;
    private AroundmeShopMapper shopConverter;
    /**
     * Compared as a string with each model's id; null or empty means no filtering.
     */
    private String excludeId;

    public NearbyShopsPresenter(NearbyShopsView view, ShopRepository repository) {
        setView(view);
        this.repository = repository;
    }


    public void setShopConverter(AroundmeShopMapper shopConverter) {
        this.shopConverter = shopConverter;
    }

    public void setExcludeId(String excludeId) {
        this.excludeId = excludeId;
    }

    @Override
    protected void onInit() {
        super.onInit();
        getView().showLoading();
        loadNearbyShops();
    }

    public void loadNearbyShops() {
        LocationManager.getInstance().getLocation(false, LocAccuracy.MEDIUM, 5000)
                .map(new Func1<LocationResult<LocationInfo>, LocationInfo>() {
                    @Override
                    public LocationInfo call(LocationResult<LocationInfo> locationInfoLocationResult) {
                        // A result without data becomes an error, so the chain stops before any
                        // repository call and ends in onError.
                        if (locationInfoLocationResult.getData() == null) {
                            throw new RuntimeException("locate failed.");
                        }
                        return locationInfoLocationResult.getData();
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(new Func1<LocationInfo, Observable<List<AroundmeShopsModel>>>() {
                    @Override
                    public Observable<List<AroundmeShopsModel>> call(final LocationInfo locationInfo) {

                        return Observable.create(new Observable.OnSubscribe<List<AroundmeShopsModel>>() {
                            @Override
                            public void call(final Subscriber<? super List<AroundmeShopsModel>> subscriber) {
                                repository.loadAroundmeShops(null, locationInfo, new Callback<List<AroundmeShopsModel>>() {

                                    @Override
                                    public void onSuccess(List<AroundmeShopsModel> result) {
                                        subscriber.onNext(result);
                                        subscriber.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        subscriber.onError(e);
                                    }
                                });
                            }
                        });
                    }
                })
                .observeOn(rx.schedulers.Schedulers.newThread())
                .map(new Func1<List<AroundmeShopsModel>, List<AroundmeShopItem>>() {
                    @Override
                    public List<AroundmeShopItem> call(List<AroundmeShopsModel> aroundmeShops) {
                        List<AroundmeShopItem> list;
                        // Example: with excludeId "12" and models with ids 11 and 12, only the
                        // item for 11 is kept. With no excludeId, the converter's toItems takes
                        // the whole list.
                        if (TextUtils.isEmpty(excludeId)) {
                            list = shopConverter.toItems(aroundmeShops);
                        } else {
                            list = new ArrayList<>();
                            for (AroundmeShopsModel model : aroundmeShops) {
                                if (!TextUtils.equals(String.valueOf(model.getId()), excludeId)) {
                                    list.add(shopConverter.toItem(model));
                                }
                            }
                        }
                        return list;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AroundmeShopItem>>() {
                    @Override
                    public void onCompleted() {
                        getView().hideLoading();
                    }

                    // Any error, including a failed location, hides loading; only a
                    // WrappedException also shows the network-unavailable state.
                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        if (e instanceof WrappedException) {
                            getView().showNetworkUnavailable();
                        }
                    }

                    @Override
                    public void onNext(List<AroundmeShopItem> shopItems) {
                        getView().showShops(shopItems);
                    }
                });

    }

}
