/*
 * Drives the browse page. A one-shot location request runs first, and when it answers or fails,
 * several independent loads start: area codes, adverts, topic list, recommended themes, the post
 * and payment modules, friends, hot topics and the first shop page. Each result is converted into
 * item objects and handed to the view. The four Rx loads share one CompositeSubscription, which is
 * cleared before each reload and on pause; the callback-based loads are not tracked. The post list
 * shown at each module position is cached in itemsByPosition, so a post change arriving from the
 * DataStore stream can replace the matching post and re-render only that module.
 */
package cn.alveria.module.guangguang.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.alveria.component.lifecycle.LifecyclePresenter;
import cn.alveria.domain.model.Post;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.guangguang.GuangAdsModel;
import cn.alveria.data.entity.guangguang.GuangGuangModel;
import cn.alveria.data.entity.guangguang.GuangHotTopicsEntity;
import cn.alveria.data.entity.guangguang.GuangShopsModel;
import cn.alveria.data.entity.guangguang.TopicModel;
import cn.alveria.data.entity.user.FindFriendsModel;
import cn.alveria.data.repository.app.model.Area;
import cn.alveria.data.repository.guangguang.GuangRepository;
import cn.alveria.data.repository.post.mapper.PostMapper;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.data.store.DataStore;
import cn.alveria.data.store.ValueChange;
import cn.alveria.library.location.LocAccuracy;
import cn.alveria.library.location.LocationInfo;
import cn.alveria.library.location.LocationManager;
import cn.alveria.library.location.LocationResult;
import cn.alveria.module.guangguang.items.AdvtItem;
import cn.alveria.module.guangguang.items.AreaCodeItem;
import cn.alveria.module.guangguang.items.PaymentItem;
import cn.alveria.module.guangguang.items.ShopItem;
import cn.alveria.module.guangguang.items.ThemeItem;
import cn.alveria.module.guangguang.items.TopicItem;
import cn.alveria.module.guangguang.items.TopicsItem;
import cn.alveria.module.guangguang.view.GuangguangView;
import cn.alveria.module.mine.item.FriendItem;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.common.CollectionUtils;
import cn.alveria.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class GuangGuangPresenter extends LifecyclePresenter<GuangguangView> {

    /**
     * Application context taken in the constructor and passed to the repository loads; it is set
     * to null in onDestroyed.
     */
    Context appContext;
    Activity activity;
    Fragment fragment;

    GuangRepository guangRepository; //逛一逛页数据
    UserRepository friendsRepository; //发现朋友数据
    PostMapper postMapper; //帖子转换
    DataStore<Post> dataSource; //帖子变更

    /**
     * Holds only the DataStore subscription, which is added in onSubscribe; it is cleared in
     * onDestroyed so that post changes stop reaching the view.
     */
    io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Holds the four Rx loads started by loadAllModules; it is cleared at the start of each
     * loadAllModules and in onPause, so replies from an earlier round or after pausing are
     * dropped.
     */
    rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Page counter for the shop list; it is reset before each first-page load and advanced only
     * when a page comes back non-empty.
     */
    LoadingDialog paginator;

    /**
     * Maps a module position (0 to 4) to the post list last shown there; onValueChange mutates
     * these same list objects in place.
     */
    ArrayMap<Integer, List<Post>> itemsByPosition = new ArrayMap<>();

    public GuangGuangPresenter(Context context, GuangguangView view, GuangRepository guangRepository, UserRepository friendsRepository,
                               PostMapper postMapper, DataStore<Post> dataSource) {
        super(view);
        this.appContext = context.getApplicationContext();
        this.guangRepository = guangRepository;
        this.friendsRepository = friendsRepository;
        this.postMapper = postMapper;
        this.dataSource = dataSource;
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        this.paginator = new LoadingDialog();

        // Subscribing in the constructor lets post edits made elsewhere update modules that are
        // already displayed; onError and onComplete do nothing.
        dataSource.observe().subscribe(new io.reactivex.Observer<ValueChange<Post>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                // Keeps the Disposable so that onDestroyed can end this subscription.
                disposables.add(disposable);
            }

            @Override
            public void onNext(ValueChange<Post> value) {
                onValueChange(value);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    //帖子变更时替换缓存模块中的对应帖子
    private void onValueChange(ValueChange<Post> change) {
        // Changes that are null or carry no value are ignored.
        if (change == null) return;
        if (change.getValue() == null) return;
        // Scans the cached modules and matches posts by id with the null-tolerant
        // TextUtils.equals. On the first match it swaps the post in place, re-sends that module's
        // whole list and returns, so a post cached in two modules is updated only in the first one
        // found. For example, if modules 0 and 2 both hold id "p1", only one of them is
        // re-rendered.
        for (int k : itemsByPosition.keySet()) {
            for (int i = 0; i < itemsByPosition.get(k).size(); i++) {
                if (TextUtils.equals(itemsByPosition.get(k).get(i).getId(), change.getValue().getId())) {
                    List<Post> items = itemsByPosition.get(k);
                    items.set(i, change.getValue());
                    getView().showPostModule(k, items);
                    return;
                }
            }
        }
    }

    /**
     * Replaces any earlier list for the same position, so each reload's lists supersede the
     * previous ones for positions that are shown again.
     */
    private void cacheItems(int position, List<Post> items) {
        itemsByPosition.put(position, items);
    }

    //保存地区
    public void saveArea(String cityCode, String cityName) {
        // Builds an Area holding only the code and name and stores it in the repository; every
        // later load reads it back through getArea, so the next refresh uses the chosen city.
        Area area = new Area();
        area.setCityCode(cityCode);
        area.setCityName(cityName);
        guangRepository.setArea(area);
    }

    /**
     * Last known fix from the shared LocationManager; it can be null, and loadHotTopics turns that
     * case into latitude and longitude 0.
     */
    private LocationInfo getCurrentLocation() {
        return LocationManager.getInstance().getLastLocation();
    }

    private Area getArea() {
        return guangRepository.getArea();
    }

    /**
     * Error handler shared by the four Rx loads; each failure shows its own error and does not
     * cancel the other loads.
     */
    private rx.functions.Action1<Throwable> showErrorAction() {
        return new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable t) {
                ErrorHandler.showError(t);
            }
        };
    }

    /**
     * Clearing first cancels any loads still running from the previous round. The four requests
     * then run independently, each delivering on the main thread, and they can reply in any order.
     */
    private void loadAllModules() {
        subscriptions.clear();
        // The raw Action1 casts the reply to the list type. A null or empty list still calls
        // showCities, with an empty list, so the view always receives the saved area.
        subscriptions.add(guangRepository.getAreaCodes(getCurrentLocation(), getArea()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                showAreaCodes((List<GuangAdsModel.AreaCodesBean>) o);
            }

            public void showAreaCodes(List<GuangAdsModel.AreaCodesBean> items) {
                if (items != null && items.size() != 0) {
                    getView().showCities(toAreaItems(items), getArea());
                } else {
                    getView().showCities(new ArrayList<AreaCodeItem>(), getArea());
                }
            }
        }, showErrorAction()));
        subscriptions.add(guangRepository.getAdverts(getCurrentLocation(), getArea()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                showAdverts((List<GuangAdsModel.Advts>) o);
            }

            // toAdItems turns a null list into an empty one, so the view always receives a list.
            public void showAdverts(List<GuangAdsModel.Advts> items) {
                getView().showAdverts(toAdItems(items));
            }
        }, showErrorAction()));
        subscriptions.add(guangRepository.getTopics(getCurrentLocation(), getArea()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                showTopics((List<GuangAdsModel.Topics>) o);
            }

            public void showTopics(List<GuangAdsModel.Topics> items) {
                getView().showHotTopics(toTopicItems(items));
            }
        }, showErrorAction()));
        subscriptions.add(guangRepository.getRecommendThemes(getCurrentLocation(), getArea()).
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        showThemes((List<GuangAdsModel.RecommendThemes>) o);
                    }

                    public void showThemes(List<GuangAdsModel.RecommendThemes> items) {
                        getView().showThemes(toThemeItems(items));
                    }
                }, showErrorAction()));
    }

    /**
     * First display: loads behind the full loading indicator rather than the pull-to-refresh one.
     */
    public void createViewProxy() {
        requestLocationThenLoad(false);
    }

    /**
     * Same loading path as createViewProxy, except that the refresh indicator is shown.
     */
    public void forceRefresh() {
        requestLocationThenLoad(true);
    }

    /**
     * Data loads once the location request answers; on error it loads with the last known
     * location. The 5000 is the request timeout passed to the location manager.
     */
    private void requestLocationThenLoad(final boolean isRefresh) {
        // The timeout's answer comes on a background thread; the loads touch the view, so they
        // run on the main thread.
        LocationManager.getInstance().getLocation(false, LocAccuracy.MEDIUM, 5000).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Observer<LocationResult<LocationInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Both callbacks load in the same way. The modules read the location through
                // getLastLocation rather than from locationResult, so failure and success differ
                // only in whatever last location the manager holds.
                loadAllModules();
                loadShops(isRefresh);
            }

            @Override
            public void onNext(LocationResult<LocationInfo> locationResult) {
                loadAllModules();
                loadShops(isRefresh);
            }
        });
    }

    /**
     * Resets paging to the first page and starts the modules, friends and hot-topic loads
     * alongside the first shop page. isRefresh only chooses which indicator to show; both
     * indicators are hidden on every reply.
     */
    private void loadShops(final boolean isRefresh) {
        paginator.reset();
        loadModules();
        loadFriends();
        loadHotTopics();
        if (isRefresh) {
            getView().showRefreshing();
        } else {
            getView().showLoading();
        }
        guangRepository.loadShops(true, getCurrentLocation(), getArea(), paginator.getPage(), new Callback<List<GuangShopsModel.PmEntity.ObjectsEntity>>() {
            @Override
            public void onSuccess(List<GuangShopsModel.PmEntity.ObjectsEntity> objectsEntities) {
                getView().hideRefreshing();
                getView().hideLoading();
                // A non-empty page advances the paginator so the next request asks for the
                // following page. A null or empty page shows an empty list and leaves the page
                // unchanged.
                if (objectsEntities != null && objectsEntities.size() != 0) {
                    paginator.nextPage();
                    getView().showData(toShopItems(objectsEntities));
                } else {
                    getView().showData(new LinkedList<ShopItem>());
                }
            }

            @Override
            public void onError(Throwable t) {
                getView().hideRefreshing();
                getView().hideLoading();
                ErrorHandler.showError(t);
            }
        });
    }

    private void loadModules() {
        // An empty city code is sent when no area is saved; the location passed along may be null.
        String cityCode = "";
        if (guangRepository.getArea() != null) {
            cityCode = guangRepository.getArea().getCityCode();
        }
        guangRepository.loadGuangGuang(appContext, getCurrentLocation(), cityCode, new Callback<GuangGuangModel>() {
            @Override
            public void onSuccess(GuangGuangModel guangGuangModel) {
                // A null model is ignored, so modules that are already shown stay as they are.
                if (guangGuangModel != null) {
                    showModules(guangGuangModel);
                }
            }

            @Override
            public void onError(Throwable t) {
                ErrorHandler.showError(t);
            }
        });

    }

    private void loadFriends() {
        friendsRepository.findFriends(appContext, false, new Callback<List<FindFriendsModel>>() {
            @Override
            public void onSuccess(List<FindFriendsModel> findFriendsModels) {
                // A null or empty result still calls showFriends with an empty list, so stale
                // friends are cleared.
                if (!CollectionUtils.isEmpty(findFriendsModels)) {
                    getView().showFriends(FriendItem.fromFriends(findFriendsModels));
                } else {
                    getView().showFriends(Collections.<FriendItem>emptyList());
                }
            }

            @Override
            public void onError(Throwable t) {
                ErrorHandler.showError(t);
            }
        });
    }

    /**
     * Public, so the view can refresh the hot-topic row on its own without reloading the rest of
     * the page.
     */
    public void loadHotTopics() {
        String cityCode = "";
        if (guangRepository.getArea() != null) {
            cityCode = guangRepository.getArea().getCityCode();
        }
        LocationInfo locationInfo = getCurrentLocation();
        double latitude = locationInfo == null ? 0 : locationInfo.getLatitude();
        double longitude = locationInfo == null ? 0 : locationInfo.getLongitude();
        // Asks for hot topics with the same fallbacks as loadModules; the row shows the first page
        // (page 2 left it empty whenever this reply came after the adverts' topics).
        guangRepository.loadHotTopics(false, latitude, longitude, cityCode, "", 1, new Callback<GuangHotTopicsEntity>() {
            @Override
            public void onSuccess(GuangHotTopicsEntity guangHotTopicsEntity) {
                // A null entity clears the row; a non-null entity whose object list is null also
                // yields an empty list, through toHotTopicItems.
                if (guangHotTopicsEntity != null) {
                    List<TopicItem> topicItems = toHotTopicItems(guangHotTopicsEntity.getObjects());
                    getView().showTopics(topicItems);
                } else {
                    getView().showTopics(Collections.<TopicItem>emptyList());
                }
            }

            @Override
            public void onError(Throwable t) {
                ErrorHandler.showError(t);
            }
        });
    }

    @Override
    protected void onPause() {
        getView().hideRefreshing();
        subscriptions.clear();
    }

    @Override
    protected void onDestroyed() {
        super.onDestroyed();
        disposables.clear();
        appContext = null;
    }

    //最多展示前五个模块
    private void showModules(GuangGuangModel model) {
        // Each branch shows positions 0 to n−1 for n up to 5. With 7 modules only positions 0 to 4
        // are shown; with none, nothing is shown and the cache is left unchanged.
        if (model.getObjects().size() == 1) {
            showModule(0, model);
        } else if (model.getObjects().size() == 2) {
            showModule(0, model);
            showModule(1, model);
        } else if (model.getObjects().size() == 3) {
            showModule(0, model);
            showModule(1, model);
            showModule(2, model);
        } else if (model.getObjects().size() == 4) {
            showModule(0, model);
            showModule(1, model);
            showModule(2, model);
            showModule(3, model);
        } else if (model.getObjects().size() >= 5) {
            showModule(0, model);
            showModule(1, model);
            showModule(2, model);
            showModule(3, model);
            showModule(4, model);
        }
    }

    /**
     * Converts one module's posts, pushes the post part and the payment part for the same
     * position, then caches the post list so that onValueChange can find those posts later.
     */
    private void showModule(int position, GuangGuangModel model) {
        List<Post> posts =
                postMapper.toPostItems(model.getObjects().get(position).getPosts());
        PaymentItem paymentItem = toPaymentModule(model.getObjects().get(position));
        getView().showPostModule(position, posts);
        getView().showPaymentModule(position, paymentItem);
        cacheItems(position, posts);
    }


    /**
     * Each converter below turns null input into an empty LinkedList; otherwise it builds one item
     * per entity, keeping the order.
     */
    private List<ShopItem> toShopItems(List<GuangShopsModel.PmEntity.ObjectsEntity> entities) {
        List<ShopItem> shopItems = new LinkedList<>();
        if (entities != null) {
            for (GuangShopsModel.PmEntity.ObjectsEntity entity : entities) {
                ShopItem item = new ShopItem(entity);
                shopItems.add(item);
            }
        }
        return shopItems;
    }

    private List<AdvtItem> toAdItems(List<GuangAdsModel.Advts> entities) {
        List<AdvtItem> adItems = new LinkedList<>();
        if (entities != null) {
            for (GuangAdsModel.Advts entity : entities) {
                AdvtItem item = new AdvtItem(entity);
                adItems.add(item);
            }
        }
        return adItems;
    }

    private List<TopicsItem> toTopicItems(List<GuangAdsModel.Topics> entities) {
        List<TopicsItem> topicsItems = new LinkedList<>();
        if (entities != null) {
            for (GuangAdsModel.Topics entity : entities) {
                TopicsItem item = new TopicsItem(entity);
                topicsItems.add(item);
            }
        }
        return topicsItems;
    }

    private List<ThemeItem> toThemeItems(List<GuangAdsModel.RecommendThemes> entities) {
        List<ThemeItem> themesItems = new LinkedList<>();
        if (entities != null) {
            for (GuangAdsModel.RecommendThemes entity : entities) {
                ThemeItem item = new ThemeItem(entity);
                themesItems.add(item);
            }
        }
        return themesItems;
    }

    private List<AreaCodeItem> toAreaItems(List<GuangAdsModel.AreaCodesBean> entities) {
        List<AreaCodeItem> areaCodeItems = new LinkedList<>();
        if (entities != null) {
            for (GuangAdsModel.AreaCodesBean entity : entities) {
                AreaCodeItem item = new AreaCodeItem(entity);
                areaCodeItems.add(item);
            }
        }
        return areaCodeItems;
    }

    /**
     * Wraps the whole module object; the payment part is built from the same element of getObjects
     * as the posts.
     */
    private PaymentItem toPaymentModule(GuangGuangModel.ObjectsPaymentModule paymentModule) {
        return new PaymentItem(paymentModule);
    }

    private List<TopicItem> toHotTopicItems(List<TopicModel> objectsEntities) {
        List<TopicItem> items = new LinkedList<>();
        if (objectsEntities != null) {
            for (TopicModel entity : objectsEntities) {
                TopicItem item = new TopicItem(entity);
                items.add(item);
            }
        }
        return items;
    }
}
