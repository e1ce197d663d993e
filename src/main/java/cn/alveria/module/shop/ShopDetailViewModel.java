/*
 * Loads everything a shop detail screen shows for one shopId and exposes each piece as LiveData.
 * The constructor subscribes to two repository streams that keep feeding shopDetail and
 * recommendPosts, then starts one-shot loads. Each load method posts its data into a shared field
 * and also returns a fresh LiveData<LoadResult> that tracks only that call. RxJava 2 subscriptions
 * put their Disposable into one CompositeDisposable that onCleared clears. refresh repeats most
 * loads, and the navigate and fire methods post one-off values that the screen observes.
 */
package cn.alveria.module.shop;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.coupon.SiteCouponInfo;
import cn.alveria.data.entity.guangguang.GuangAdsModel;
import cn.alveria.data.entity.post.SiteRecommendPostInfoModel;
import cn.alveria.data.entity.shop.CheckinsModel;
import cn.alveria.data.entity.shop.RecommendShopModel;
import cn.alveria.data.repository.app.AppSessionSource;
import cn.alveria.data.repository.app.model.Area;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.repository.guangguang.GuangRepositoryImpl;
import cn.alveria.data.repository.post.mapper.PostMapper;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.data.repository.shop.mapper.ShopMapper;
import cn.alveria.data.store.DataStore;
import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;
import cn.alveria.model.shop.ShopDetail;
import cn.alveria.library.location.LocAccuracy;
import cn.alveria.library.location.LocationInfo;
import cn.alveria.library.location.LocationManager;
import cn.alveria.library.location.LocationResult;
import cn.alveria.module.coupon.model.CouponListModel;
import cn.alveria.module.guangguang.items.ThemeItem;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.post.model.GroupImageItem;
import cn.alveria.module.shop.model.RecommendShopItem;
import cn.alveria.module.shop.model.ShopBackgroundList;
import cn.alveria.util.LocationUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * View model of the shop details
 */

public class ShopDetailViewModel extends ViewModel {

    /**
     * Collects the Disposable of each RxJava 2 subscription made here (getShop, observeSiteUgc,
     * loadSiteAliveInfo, loadSiteUgc) so onCleared can end them together; the location
     * subscription in loadCheckins uses the older rx Observer and is not added here.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Latest shop detail from the getShop stream; fireShopGuideEvent and fireShopPostsEvent read
     * it directly.
     */
    private MutableLiveData<ShopDetail> shopDetail = new MutableLiveData<>();

    //coupons of the shop
    private MutableLiveData<CouponListModel> coupon = new MutableLiveData<>();

    //recommended shops
    private MutableLiveData<List<RecommendShopItem>> shops = new MutableLiveData<>();

    //shop posts
    private MutableLiveData<ShopBackgroundList> shopPosts = new MutableLiveData<>();

    //shop chat posts
    private MutableLiveData<List<Post>> chatPosts = new MutableLiveData<>();

    //shop follower posts
    private MutableLiveData<List<Post>> recommendPosts = new MutableLiveData<>();

    //shop themes
    private MutableLiveData<List<ThemeItem>> guangThemes = new MutableLiveData<>();

    //shop checkins
    private MutableLiveData<CheckinsModel> checkins = new MutableLiveData<>();

    //to trigger navigation to my coupons activity
    private MutableLiveData<String> navEvent = new MutableLiveData<>();

    /**
     * Receives a snapshot of shopDetail each time fireShopGuideEvent runs; because LiveData keeps
     * its last value, an observer attached later still receives the last snapshot.
     */
    private MutableLiveData<ShopDetail> shopGuideEvent = new MutableLiveData<>();

    /**
     * Same pattern as shopGuideEvent, posted by fireShopPostsEvent.
     */
    private MutableLiveData<ShopDetail> shopPostsEvent = new MutableLiveData<>();

    /**
     * Carries the fixed string posted by navigateToThemes.
     */
    private MutableLiveData<String> themesNav = new MutableLiveData<>();

    private ShopRepository shopRepository;
    /**
     * Passed on only to the PostMapper built in the constructor.
     */
    private DataStore<Post> dataSource;
    private String shopId;
    private CouponRepository couponRepository;
    private GuangRepositoryImpl adsRepository;
    private PostRepository postRepository;
    private AppSessionSource areaRepository;
    private SourceProvider userRepository;
    private GroupChatPresenter chatPresenter;
    private PostMapper postMapper;
    private ShopMapper shopMapper;
    /**
     * Holds the LoadResult of the constructor's loadShopInfo call only; refresh and direct
     * loadShopInfo calls return their own LiveData and do not replace this one.
     */
    private LiveData<LoadResult> shopInfo;

    /**
     * Assigns dependencies and starts every load; the load calls come last because they read
     * couponRepository, adsRepository, areaRepository, chatPresenter, userRepository and both
     * mappers, which would still be null if the loads ran earlier.
     */
    public ShopDetailViewModel(ShopRepository shopRepository,
                               DataStore<Post> dataSource,
                               String shopId,
                               CouponRepository couponRepository,
                               GuangRepositoryImpl adsRepository,
                               PostRepository postRepository,
                               AppSessionSource areaRepository,
                               SourceProvider userRepository,
                               GroupChatPresenter chatPresenter) {
        this.shopRepository = shopRepository;
        this.dataSource = dataSource;
        this.shopId = shopId;
        // Subscribed before the other fields are assigned; it only touches disposables and
        // shopDetail, which are set at their declarations, so this early position is allowed.
        this.shopRepository.getShop(shopId)
                .subscribe(new io.reactivex.Observer<ShopDetail>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(ShopDetail value) {
                        // Feeds shopDetail, which fireShopGuideEvent and fireShopPostsEvent read later;
                        // until this emits, those events carry null.
                        shopDetail.postValue(value);
                    }

                    // Errors are swallowed here, so on failure shopDetail simply keeps its previous
                    // value (null on first load).
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        this.couponRepository = couponRepository;
        this.adsRepository = adsRepository;

        this.postRepository = postRepository;
        // loadRecommendStatus calls loadSiteUgc and reports only a LoadResult, so the post list
        // itself arrives through this stream; errors are ignored and recommendPosts keeps its last
        // list.
        this.postRepository.observeSiteUgc(shopId)
                .subscribe(new io.reactivex.Observer<List<Post>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(List<Post> value) {
                        recommendPosts.postValue(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        this.areaRepository = areaRepository;

        this.userRepository = userRepository;


        this.chatPresenter = chatPresenter;

        // Built here, once userRepository and dataSource are known, because loadShopPosts hands it
        // to ShopBackgroundList.fromModel.
        postMapper = new PostMapper(userRepository, dataSource);
        shopMapper = new ShopMapper();

        // Chat posts load with emitFromStore true here, and only this path loads checkins.
        shopInfo = loadShopInfo();
        loadCoupon();
        loadShops();
        loadShopPosts();
        loadChatPosts();
        loadRecommendStatus();
        loadThemes();
        loadCheckins();

    }

    /**
     * Reloads chat posts with refreshChatPosts (not from the store), and skips follower posts and
     * checkins. Returns the result of this shop info load, which getShopInfo does not expose.
     */
    public LiveData<LoadResult> refresh() {
        LiveData<LoadResult> result = loadShopInfo();
        loadCoupon();
        loadShops();
        loadShopPosts();
        refreshChatPosts();
        loadRecommendStatus();
        loadThemes();
        return result;
    }

    public LiveData<LoadResult> getShopInfo() {
        return shopInfo;
    }


    public LiveData<ShopDetail> getShopDetail() {
        return shopDetail;
    }


    /**
     * Loads shop info.
     */
    public LiveData<LoadResult> loadShopInfo() {
        // Unlike the callback-based loads, no loading state is posted first, so the returned
        // LiveData has no value until loadSiteAliveInfo emits or fails.
        MutableLiveData<LoadResult> result = new MutableLiveData<>();

        // loadSiteAliveInfo reloads the shop detail and reports only the load status;
        // the detail itself reaches shopDetail through the getShop stream.
        shopRepository.loadSiteAliveInfo(shopId)
                .subscribe(new io.reactivex.Observer<LoadResult>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(LoadResult value) {
                        // Each LoadResult that loadSiteAliveInfo emits is forwarded in order.
                        result.postValue(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.postValue(LoadResult.error());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return result;
    }

    public LiveData<CouponListModel> getCoupon() {
        return coupon;
    }

    /**
     * Loads coupon data
     */
    public LiveData<LoadResult> loadCoupon() {
        // Each call returns a new LiveData, so observers of an earlier call's result do not see
        // this one.
        MutableLiveData<LoadResult> result = new MutableLiveData<>();

        // postValue hands the value to the main thread later; if the callback posts success before
        // that dispatch, observers may see only success, since LiveData keeps just the last
        // pending posted value.
        result.postValue(LoadResult.loading());

        couponRepository.fetchSiteCouponInfo(null, shopId, new Callback<SiteCouponInfo>() {
            @Override
            public void onSuccess(SiteCouponInfo data) {
                result.postValue(LoadResult.success());
                // Replaces the whole coupon model with one built from this response; on error
                // coupon keeps its previous value.
                coupon.postValue(CouponListModel.of(data));
            }

            @Override
            public void onError(Throwable e) {
                result.postValue(LoadResult.error());
            }
        });

        return result;
    }


    public LiveData<List<RecommendShopItem>> getShops() {
        return shops;
    }

    /**
     * Loads recommended shops
     */
    public LiveData<LoadResult> loadShops() {
        MutableLiveData<LoadResult> result = new MutableLiveData<>();
        result.postValue(LoadResult.loading());
        shopRepository.loadRecommendShop(null, shopId, new Callback<RecommendShopModel>() {
            @Override
            public void onSuccess(RecommendShopModel data) {
                result.postValue(LoadResult.success());
                // toShopItems never returns null, so shops receives an empty list when the
                // response or its shop list is null.
                shops.postValue(toShopItems(data));
            }

            @Override
            public void onError(Throwable e) {
                result.postValue(LoadResult.error());
            }
        });
        return result;
    }

    /**
     * Pairs each raw ShopsBean with its form mapped by shopMapper, keeping response order; for
     * example, a response with three shops yields three items, and a null model or null shop list
     * yields an empty list.
     */
    private List<RecommendShopItem> toShopItems(RecommendShopModel data) {
        List<RecommendShopItem> items = new LinkedList<>();

        if (data != null && data.getShops() != null) {
            for (RecommendShopModel.ShopsBean shop : data.getShops()) {
                items.add(new RecommendShopItem(shop, shopMapper.toRecommendShop(shop)));
            }
        }

        return items;
    }

    public LiveData<ShopBackgroundList> getShopPosts() {
        return shopPosts;
    }

    /**
     * Loads shop posts
     */
    public LiveData<LoadResult> loadShopPosts() {
        MutableLiveData<LoadResult> result = new MutableLiveData<>();
        result.postValue(LoadResult.loading());

        postRepository.loadSiteRecommendPost(null, shopId, new Callback<SiteRecommendPostInfoModel>() {
            @Override
            public void onSuccess(SiteRecommendPostInfoModel data) {
                result.postValue(LoadResult.success());
                // Converts the response with postMapper; on error shopPosts is left unchanged.
                shopPosts.postValue(ShopBackgroundList.fromModel(data, postMapper));
            }

            @Override
            public void onError(Throwable e) {
                result.postValue(LoadResult.error());
            }
        });

        return result;
    }


    public LiveData<List<Post>> getChatPosts() {
        return chatPosts;
    }

    /**
     * Loads chat posts
     */
    private LiveData<LoadResult> loadChatPosts() {
        // Passes true to fetchChatPosts, which forwards it to loadMessagesPage as emitFromStore;
        // only the constructor calls this, while refresh uses refreshChatPosts with false.
        MutableLiveData<LoadResult> result = new MutableLiveData<>();
        result.postValue(LoadResult.loading());

        fetchChatPosts(true, shopId, new Callback<List<Post>>() {
            @Override
            public void onSuccess(List<Post> data) {
                result.postValue(LoadResult.success());
                chatPosts.postValue(data);
            }

            @Override
            public void onError(Throwable e) {
                result.postValue(LoadResult.error());
            }
        });

        return result;
    }


    /**
     * Reloads chat posts.
     */
    public LiveData<LoadResult> refreshChatPosts() {
        // Mirrors loadChatPosts except that it passes false for emitFromStore; both write into the
        // same chatPosts field, so the last callback to finish decides its value.
        MutableLiveData<LoadResult> result = new MutableLiveData<>();
        result.postValue(LoadResult.loading());

        fetchChatPosts(false, shopId, new Callback<List<Post>>() {
            @Override
            public void onSuccess(List<Post> data) {
                result.postValue(LoadResult.success());
                chatPosts.postValue(data);
            }

            @Override
            public void onError(Throwable e) {
                result.postValue(LoadResult.error());
            }
        });

        return result;
    }


    public LiveData<List<Post>> getRecommendPosts() {
        return recommendPosts;
    }

    /**
     * Loads post recommendation status
     */
    public LiveData<LoadResult> loadRecommendStatus() {
        // Reports only the status of loadSiteUgc; the posts reach recommendPosts through the
        // observeSiteUgc subscription made in the constructor.
        MutableLiveData<LoadResult> result = new MutableLiveData<>();
        result.postValue(LoadResult.loading());

        postRepository.loadSiteUgc(shopId)
                .subscribe(new io.reactivex.Observer<LoadResult>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(LoadResult value) {
                        result.postValue(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.postValue(LoadResult.error());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return result;
    }


    /**
     * Adapts the presenter's chat-message callback to a post callback: on success
     * GroupImageItem.fromMessages turns the messages into posts using userRepository, and errors
     * pass through unchanged.
     */
    private void fetchChatPosts(boolean emitFromStore, String shopId, Callback<List<Post>> callback) {
        chatPresenter.loadMessagesPage(emitFromStore, shopId, new Callback<List<XMPPChatMessage>>() {
            @Override
            public void onSuccess(List<XMPPChatMessage> data) {
                List<Post> posts = GroupImageItem.fromMessages(data, userRepository);
                callback.onSuccess(posts);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }


    public LiveData<List<ThemeItem>> getGuangThemes() {
        return guangThemes;
    }

    /**
     * Loads site guang ads
     */
    public LiveData<LoadResult> loadThemes() {
        MutableLiveData<LoadResult> result = new MutableLiveData<>();
        result.postValue(LoadResult.loading());

        // With no area in the session, both codes stay empty strings and the ads request is sent
        // with them.
        Area area = areaRepository.getArea();
        String areaCode = "";
        String provinceCode = "";

        if (area != null) {
            areaCode = area.getCityCode();
            provinceCode = area.getProvinceCode();
        }

        // The location is read from the last known value here, unlike loadCheckins, which requests
        // a new one.
        adsRepository.fetchRecommendAds(null,
                LocationManager.getInstance().getLastLocation(),
                areaCode,
                provinceCode,
                new Callback<GuangAdsModel>() {
                    @Override
                    public void onSuccess(GuangAdsModel data) {
                        // Success is reported even when data is null; in that case guangThemes
                        // keeps its previous list.
                        result.postValue(LoadResult.success());
                        if (data == null) return;
                        // A new list is built for each response, one ThemeItem per RecommendThemes
                        // entry, and it replaces the previous contents rather than adding to them.
                        List<ThemeItem> items = new ArrayList<>();
                        for (GuangAdsModel.RecommendThemes theme : data.getRecommendThemes()) {
                            items.add(new ThemeItem(theme));
                        }
                        guangThemes.postValue(items);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.postValue(LoadResult.error());
                    }
                });

        return result;
    }

    public LiveData<CheckinsModel> getCheckins() {
        return checkins;
    }

    /**
     * Loads checkins at the current location, falling back to the last known one
     */
    private void loadCheckins() {
        // Requests a location with the arguments false, HIGH and 5000; errors from this request
        // are ignored, and in that case no checkin request is made.
        LocationManager.getInstance().getLocation(false, LocAccuracy.HIGH, 5000)
                .subscribe(new rx.Observer<LocationResult<LocationInfo>>() {
                    @Override
                    public void onNext(LocationResult<LocationInfo> result) {
                        // When LocationUtils flags the result as an error, the last known location
                        // is used instead, so a failed fix still leads to a checkin request.
                        if (LocationUtils.isLocationError(result)) {
                            LocationInfo location = LocationManager.getInstance().getLastLocation();

                            checkin(location);
                        } else {
                            checkin(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Shared by both branches of onNext: loads checkins for this shop with the
                    // given location, passing 0 as the third argument, and posts the model on
                    // success, while errors leave checkins unchanged; it also calls
                    // loadVersionGuess, whose callbacks change no state here.
                    private void checkin(LocationInfo location) {
                        shopRepository.loadCheckins(null, shopId, 0, location, new Callback<CheckinsModel>() {
                            @Override
                            public void onSuccess(CheckinsModel data) {
                                checkins.postValue(data);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });

                        shopRepository.loadVersionGuess(null, shopId, new Callback<String>() {
                            @Override
                            public void onSuccess(String data) {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
                    }
                });
    }

    public LiveData<String> getNavEvent() {
        return navEvent;
    }

    /**
     * Posts a fixed marker string; observers attached later also receive it, since LiveData keeps
     * the last value.
     */
    public void navigateToMyCoupon() {
        navEvent.postValue("navToMyCoupon");
    }


    public LiveData<ShopDetail> getShopGuideEvent() {
        return shopGuideEvent;
    }

    public void fireShopGuideEvent() {
        // getValue sees only the value already delivered on the main thread, not one still pending
        // from postValue.
        shopGuideEvent.postValue(shopDetail.getValue());
    }


    public LiveData<ShopDetail> getShopPostsEvent() {
        return shopPostsEvent;
    }

    public void fireShopPostsEvent() {
        shopPostsEvent.postValue(shopDetail.getValue());
    }

    public LiveData<String> getThemesNav() {
        return themesNav;
    }

    public void navigateToThemes() {
        // Like navigateToMyCoupon, posts a fixed marker string on its own LiveData.
        themesNav.postValue("navToThemes");
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes every collected subscription, including the getShop and observeSiteUgc
        // streams, while leaving the container usable.
        disposables.clear();
    }
}
