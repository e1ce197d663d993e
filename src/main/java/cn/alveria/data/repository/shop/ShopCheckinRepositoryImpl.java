/*
 * Lists the users checked in at a shop through the generic ListSource cache, storing Topic items
 * in a DataStore keyed by title. Each public method puts the numeric shop id into the request
 * extras and hands the request to ListSource: loadCheckinUsers calls observe, checkinShop calls
 * refresh and checkoutShop calls loadMore. CheckinUsersFetcher turns a request into a
 * ShopApi.getCheckinUsers call for a page of 20, removes the signed-in user from the result, and
 * maps the remaining entries to Topic items.
 */
package cn.alveria.data.repository.shop;

import android.text.TextUtils;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.ShopApi;
import cn.alveria.data.entity.shop.CheckinUsersModel;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.user.mapper.CheckinUsersMapper;
import cn.alveria.data.store.DataStore;
import cn.alveria.data.store.KeyResolver;
import cn.alveria.data.store.ListLoader;
import cn.alveria.data.store.ListSource;
import cn.alveria.data.store.LoadRequest;
import cn.alveria.data.store.LoadResult;
import cn.alveria.model.topic.Topic;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ShopCheckinRepositoryImpl extends ListSource<Topic> implements ShopCheckinRepository {

    public ShopCheckinRepositoryImpl(DataStore<Topic> dataStore,
                                     ShopApi service,
                                     SourceProvider userRepository) {
        super(dataStore, new CheckinUsersFetcher(service, new CheckinUsersMapper(), userRepository), new KeyResolver<Topic>() {
            @Override
            public String keyOf(Topic value) {
                // The title is the cache key, so two Topic items with the same title produce the
                // same key.
                return value.getTitle();
            }
        });
    }

    private static class CheckinUsersFetcher implements ListLoader<Topic> {

        private ShopApi service;
        private CheckinUsersMapper checkinUsersMapper;
        private SourceProvider userRepository;

        public CheckinUsersFetcher(ShopApi service,
                                   CheckinUsersMapper checkinUsersMapper,
                                   SourceProvider userRepository) {
            this.service = service;
            this.checkinUsersMapper = checkinUsersMapper;
            this.userRepository = userRepository;
        }

        @Override
        public void load(LoadRequest request, final Callback<List<Topic>> callback) {
            // The shop id comes from the extras rather than the request key, mode and timestamp
            // come from the request, the page size is fixed at 20, and the long timestamp is
            // narrowed to int by the cast.
            service.getCheckinUsers(request.getExtras().getInt("shopId"), request.getMode(), 20,
                    (int) request.getTimestamp(), new Callback<CheckinUsersModel>() {
                        @Override
                        public void onSuccess(CheckinUsersModel response) {
                            // Kept entries go into a new list, so a null users list from the
                            // server yields an empty mapped list rather than an error.
                            List<CheckinUsersModel.UsersEntity> list = new ArrayList<>();
                            if (response.getUsers() != null) {
                                for (CheckinUsersModel.UsersEntity user : response.getUsers()) {
                                    //剔除自己
                                    if (!TextUtils.equals(userRepository.provide().getUserSid(), user.getUserSid())) {
                                        // An entry is kept only when its sid differs from the
                                        // signed-in user's; TextUtils.equals treats two nulls as
                                        // equal, and the current sid is fetched again for every
                                        // entry.
                                        list.add(user);
                                    }
                                }
                            }
                            callback.onSuccess(checkinUsersMapper.mapList(list));
                        }

                        @Override
                        public void onError(Throwable th) {
                            callback.onError(th);
                        }
                    });
        }
    }

    @Override
    public Observable<List<Topic>> loadCheckinUsers(String shopId) {
        LoadRequest request = new LoadRequest();
        // Integer.parseInt runs at call time, so a non-numeric shopId throws NumberFormatException
        // to the caller before any Observable is returned.
        request.getExtras().putInt("shopId", Integer.parseInt(shopId));
        return observe(request);
    }

    @Override
    public Observable<LoadResult> checkinShop(String shopId) {
        LoadRequest request = new LoadRequest();
        request.getExtras().putInt("shopId", Integer.parseInt(shopId));
        return refresh(request);
    }

    @Override
    public Observable<LoadResult> checkoutShop(String shopId) {
        LoadRequest request = new LoadRequest();
        request.getExtras().putInt("shopId", Integer.parseInt(shopId));
        return loadMore(request);
    }
}
