/*
 * Drives the home screen that shows nearby shops as a row of buildings, together with an ad entry,
 * a banner, a tips bar, coupon popups and a QR scanner entry. Shop loads start in requestShops
 * through lianlianApi.refresh, and their results arrive on the observable subscribed in onReady,
 * which updates the overlay and tips and then passes the shops through showShops, toBuildings and
 * showBuildings. After the buildings are shown, questions for the first shops are stored in
 * questionsByShop for the click handler, and checkCoupons may pop a coupon dialog or popup.
 * Boolean flags and locateState stop each async load from starting twice while one is running.
 * Resume, session changes, refresh() and the denial callbacks re-enter this load path, while pull
 * to refresh and the offline view go back through the permission request.
 */
package cn.alveria.module.lianlian;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.c.audio.BooleanPrefs;
import cn.alveria.component.lifecycle.LifecycleEvent;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.host.ActivityResult;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.app.AdModel;
import cn.alveria.data.entity.app.QRCodeModel;
import cn.alveria.data.entity.coupon.CouponModel;
import cn.alveria.data.entity.shop.AroundmeShopsModel;
import cn.alveria.data.entity.shop.LianlianAdsModel;
import cn.alveria.data.entity.shop.ShopQuestionsModel;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.account.prefs.CouponNotifyPrefs;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.data.repository.app.AppSessionSource;
import cn.alveria.data.repository.app.ad.AdCache;
import cn.alveria.data.repository.app.model.Area;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.library.location.LocationManager;
import cn.alveria.library.location.LocationResult;
import cn.alveria.module.base.ObserverBaseFragment;
import cn.alveria.module.coupon.model.CouponItemModel;
import cn.alveria.module.lianlian.coupon.NearbyCouponPopup;
import cn.alveria.module.lianlian.coupon.RecentCouponDialog;
import cn.alveria.module.shop.model.SiteQuestionsData;
import cn.alveria.util.DateUtils2;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.common.CollectionUtils;
import cn.alveria.view.buildings.BuildingItem;
import cn.alveria.view.buildings.BuildingsView;
import cn.alveria.view.buildings.LianlianView;
import cn.alveria.widget.common.ContentWrapper;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 楼群
 */

public class LianlianFragment extends ObserverBaseFragment {
    /**
     * initView fills these view references from R.layout.fragment_lianlian, and the async
     * callbacks check refreshLayout for null before they touch any of them.
     */
    SwipeRefreshLayout refreshLayout;
    LianlianView lianlianView;
    View tipsView;
    TextView tipsContentView;
    View scanView;
    View showAdView;
    View searchView;
    ImageView adViewRight;
    /**
     * Wraps lianlianView in a ContentWrapper and owns the offline view; it is created in initView,
     * so every method that uses it needs initView to have run first.
     */
    private NetworkStateHolder overlay;

    Context context;

    LianlianAdLoader adLoader;

    ShopRepository shopRepository;

    Lianlian lianlianApi;

    CouponRepository couponRepository;

    AppRepository qrCodeRepository;

    SourceProvider userRepository;

    AppSessionSource areaStore;

    ToastHelper toaster;

    /**
     * Each flag is set when its load starts and cleared in that load's callbacks, so a second call
     * made while one is running returns at once: adLoading covers loadAds, bannerLoading covers
     * loadBanner and couponChecking covers checkCoupons. shopOpening blocks a second shop launch
     * until onLifecycleResume clears it.
     */
    boolean adLoading = false;
    boolean bannerLoading = false;
    boolean shopOpening = false;
    boolean couponChecking = false;
    /**
     * 0 means no shop request is running, 1 an automatic request and 2 a manual refresh.
     * requestShops sets it, and it goes back to 0 in showShops, on a non-success result in
     * updateOverlay, and when the shop subscription is dropped at pause.
     */
    int locateState = 0;
    /**
     * Holds questions per shop, which the building click handler looks up by shop id.
     * loadQuestions replaces the whole array on each successful load, and a click removes the
     * entry it used.
     */
    private SparseArray<SiteQuestionsData> questionsByShop = new SparseArray<>(0);
    /**
     * Set by onLocationDenied and onLocationNeverAskAgain; once it is true,
     * requestLocationPermission shows the explanation dialog before asking again.
     */
    private boolean locationRationaleShown = false;
    /**
     * Kept as a single instance so the delayed posts from updateTips can be removed by reference
     * in onDestroyView.
     */
    private final Runnable hideTipsTask = new Runnable() {
        @Override
        public void run() {
            hideTips();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lianlian, container, false);

        initView(view);
        return view;
    }

    private void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        lianlianView = (LianlianView) view.findViewById(R.id.lianlianView);
        tipsView = view.findViewById(R.id.tipsView);
        tipsContentView = (TextView) view.findViewById(R.id.tipsContentView);
        scanView = view.findViewById(R.id.qrCodeScanner);
        showAdView = view.findViewById(R.id.showAdView);
        searchView = view.findViewById(R.id.showSearchView);
        adViewRight = (ImageView) view.findViewById(R.id.adViewRight);

        refreshLayout.setColorSchemeColors(ResourcesCompat.getColor(getResources(), R.color.loading_progress, null));
        // Pulling down goes back through the permission request instead of fetching shops
        // directly, so a permission check comes before each pull refresh.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestLocation();
            }
        });
        lianlianView.setOnBuildingClickListener(new BuildingsView.OnBuildingClickListener() {
            @Override
            public void onBuildingClick(BuildingItem building, boolean isGuide) {
                // Returns if the fragment is detached or a shop launch is already under way;
                // shopOpening stays true until onLifecycleResume, so rapid taps open only one shop
                // screen.
                if (getActivity() == null || shopOpening) return;

                //如果有问一下,携带数据过去
                SiteQuestionsData siteQuestionsData = questionsByShop.get(building.getHeight());
                // getHeight holds the shop id, as toBuildings sets it. The questions entry is
                // removed before launch so it goes to the shop screen once, and a later tap opens
                // the shop without it until loadQuestions refills the array.
                if (siteQuestionsData != null) {
                    shopOpening = true;
                    questionsByShop.remove(building.getHeight());
                    Router.getInstance().createRequest("/shop")
                            .withParam("SHOP_ID", building.getHeight() + "")
                            .withParam("SHOP_QUESTIONS", Parcels.wrap(siteQuestionsData))
                            .start(getActivity());
                    // The fade transition is applied only on the path that carries questions.
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }else {
                    shopOpening = true;
                    Router.getInstance().createRequest("/shop")
                            .withParam("SHOP_ID", building.getHeight() + "")
                            .start(getActivity());
                }

                // Tapping the guide building clears its label and records HOME_ENTER, so
                // showBuildingGuideLabel stops showing the label.
                if (isGuide) {
                    lianlianView.setBuildingGuideLabel(null);
                    BooleanPrefs.putBoolean(getActivity(), "guide_config", "HOME_ENTER", true);
                }
            }
        });
        // Buildings load their images through the fragment's shared image loader.
        lianlianView.setBuildingsImageLoader(new BuildingsView.ImageLoader() {
            @Override
            public void loadImage(ImageView imageView, String url) {
                getImageLoader().display(url, imageView);
            }
        });


        // The overlay is built with the application context, so getActivity() must be non-null
        // when initView runs; attachView then wraps lianlianView and starts with the offline view
        // hidden.
        overlay = new NetworkStateHolder(getActivity().getApplicationContext());
        overlay.attachView(lianlianView);

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.getInstance().createRequest("/shopSearch").start(getActivity());
            }
        });
        // Tapping the ad entry opens the first ad held by adLoader, and does nothing when none are
        // loaded yet.
        showAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFirstAd();
            }
        });
        scanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the scanner with SCAN_ALBUM set. Only an ActivityResult with RESULT_OK is
                // handled, and its RESULT extra goes to handleQrCode; cancels and errors are
                // ignored.
                Router.getInstance().createRequest("/scanQR")
                        .withParam("SCAN_ALBUM", true)
                        .start(getActivity(), new RouteCallback() {
                            @Override
                            public void onSuccess(Object response) {
                                if (response instanceof ActivityResult) {
                                    ActivityResult activityResult = (ActivityResult) response;
                                    if (activityResult.getResultCode() == Activity.RESULT_OK) {
                                        String result = activityResult.getData().getStringExtra("RESULT");
                                        handleQrCode(result);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the permission-gated load as soon as the view exists, then shows the guide label
        // unless HOME_ENTER has already been recorded.
        requestLocation();
        showBuildingGuideLabel();
    }

    @Override
    protected void onReady() {
        super.onReady();

        // Both subscriptions end at ON_PAUSE. doOnUnsubscribe resets locateState so that a request
        // still pending at pause cannot leave requestShops blocked after the fragment comes back.
        lianlianApi.getShopsObservable()
                .compose(bindUntilEvent(LifecycleEvent.ON_PAUSE))
                .doOnUnsubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        locateState = 0;
                    }
                })
                .subscribe(new rx.Observer<LocationResult<List<AroundmeShopsModel>>>() {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(LocationResult<List<AroundmeShopsModel>> listLocationResult) {
                // Returns without touching any view when refreshLayout is null.
                if (refreshLayout == null) return;

                // The result code is mapped to a ResultType. Overlay and tips are updated before
                // the shops are shown, so a non-success type has already set locateState to 0, and
                // any data that comes with it is shown without the manual-refresh animation.
                Lianlian.ResultType type = Lianlian.ResultType.fromCode(listLocationResult.getCode());
                List<AroundmeShopsModel> data = listLocationResult.getData();

                updateOverlay(type);
                updateTips(type);

                if (data != null) {
                    saveFirstArea(data);
                    showShops(data);
                }
            }

            // Any non-success type clears locateState, and the spinner stops for every type. Only
            // NETWORK_UNAVAILABLE shows the offline view. SUCCEED hides it, and every other type
            // hides it through resetBuildings, which also shows the locating result.
            private void updateOverlay(Lianlian.ResultType type) {
                if (type != Lianlian.ResultType.SUCCEED) locateState = 0;
                refreshLayout.setRefreshing(false);

                switch (type) {
                    case SUCCEED:
                        overlay.dismissOffline();
                        break;
                    case NO_LOCATE_PERMISSION:
                        overlay.resetBuildings();
                        break;
                    case LOCATE_FAILED:
                        overlay.resetBuildings();
                        break;
                    case NETWORK_UNAVAILABLE:
                        overlay.showOffline();
                        break;
                    default:
                        overlay.resetBuildings();
                }
            }

            // SUCCEED hides the tip and clears its listener and text. NO_LOCATE_PERMISSION keeps
            // the tip until it is tapped, and the tap opens app settings. Every other type shows a
            // message that hides itself after 3000 ms through hideTipsTask, or earlier when
            // tapped.
            private void updateTips(Lianlian.ResultType type) {
                switch (type) {
                    case SUCCEED:
                        hideTips();
                        tipsView.setOnClickListener(null);
                        tipsContentView.setText("");
                        break;
                    case NO_LOCATE_PERMISSION:
                        showTips();
                        tipsView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hideTips();
                                Router.getInstance().createRequest("/appSettings").start(getActivity());
                            }
                        });
                        tipsContentView.setText("定位服务未开启,让脸脸获取你的位置吧!去开启");
                        break;
                    case LOCATE_FAILED:
                        showTips();
                        tipsView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hideTips();
                            }
                        });
                        tipsContentView.setText("定位失败,换个姿势再来一次吧!");
                        tipsContentView.postDelayed(hideTipsTask, 3000);
                        break;
                    case NETWORK_UNAVAILABLE:
                        showTips();
                        tipsView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hideTips();
                            }
                        });
                        tipsContentView.setText("当前网络不可用,请检查你的网络设置");
                        tipsContentView.postDelayed(hideTipsTask, 3000);
                        break;
                    case GET_DATA_FAILED:
                        showTips();
                        tipsView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hideTips();
                            }
                        });
                        tipsContentView.setText("当前网络不可用,请检查你的网络设置");
                        tipsContentView.postDelayed(hideTipsTask, 3000);
                        break;
                    default:
                        showTips();
                        tipsView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hideTips();
                            }
                        });
                        tipsContentView.setText("当前网络不可用,请检查你的网络设置");
                        tipsContentView.postDelayed(hideTipsTask, 3000);
                }
            }

            // Only the first shop is used: its parent encoding becomes the province code and its
            // encoding the city code, and areaStore keeps both that shop and the area. An empty
            // list stores nothing.
            private void saveFirstArea(List<AroundmeShopsModel> data) {
                if (getActivity() == null) return;
                if (data.size() > 0) {
                    AroundmeShopsModel firstShop = data.get(0);
                    Area area = new Area();
                    area.setProvinceCode(firstShop.getParentEncoding());
                    area.setCityCode(firstShop.getEncoding());
                    areaStore.setAroundmeShops(firstShop);
                    areaStore.setArea(area);
                }
            }
        });

        // Each emission from the location observable switches the view to its locating state; the
        // emitted value is not read.
        lianlianApi.getLocationObservable()
                .compose(bindUntilEvent(LifecycleEvent.ON_PAUSE))
                .subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                if (refreshLayout == null) return;
                lianlianView.showLocating();
            }
        });
    }

    /**
     * isShow decides visibility. The image is set only for shown ads, and so is the click that
     * opens the link in the /web route, which is added only when the link is non-empty. A null
     * model leaves the view unchanged.
     */
    private void showAd(ImageView showAdView, AdModel adModel) {
        if (showAdView == null) return;

        if (adModel != null) {
            showAdView.setVisibility(adModel.isShow() ? View.VISIBLE : View.GONE);
            if (adModel.isShow()) {
                getImageLoader().displayUriWithListener(Uri.parse(adModel.getImgUrl()), showAdView, null);
                final String linkUrl = adModel.getLinkUrl();
                if (!TextUtils.isEmpty(linkUrl)) {
                    showAdView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Router.getInstance().createRequest("/web")
                                    .withParam("URL", linkUrl).start(getActivity());
                        }
                    });
                }
            }
        }
    }

    /**
     * The isShown guard keeps the slide-in from replaying on a tip that is already visible;
     * visibility is set when the animation starts so the 500 ms slide can be seen.
     */
    private void showTips() {
        if (tipsView.isShown()) return;
        YoYo.with(Techniques.SlideInUp)
                .duration(500)
                .withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        tipsView.setVisibility(View.VISIBLE);
                    }
                })
                .playOn(tipsView);
    }

    /**
     * Mirrors showTips: returns if the tip is already hidden, and sets GONE only when the 500 ms
     * slide-out ends.
     */
    private void hideTips() {
        if (!tipsView.isShown()) return;
        YoYo.with(Techniques.SlideOutDown)
                .duration(500)
                .withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (tipsView != null) {
                            tipsView.setVisibility(View.GONE);
                        }
                    }

                })
                .playOn(tipsView);
    }

    private void showBuildingGuideLabel() {
        // HOME_ENTER in the guide_config prefs is written by the guide building click; until then,
        // every new view shows the label.
        boolean homeEntered = BooleanPrefs.getBoolean(getActivity(), "guide_config", "HOME_ENTER", false);
        if (!homeEntered) {
            lianlianView.setBuildingGuideLabel("进入你所在的场所，发现更多乐趣");
        }
    }

    @Override
    public void onLifecycleResume() {
        super.onLifecycleResume();
        // Clearing shopOpening lets building clicks open shops again after a return from the shop
        // screen. Shops, banner and ads are then reloaded, and each load is skipped if it is
        // already running.
        shopOpening = false;
        requestShops(false);
        loadBanner();
        loadAds();
    }

    private void loadAds() {
        // Returns while a load is running; both onResult and onError clear adLoading.
        if (adLoading) return;

        adLoading = true;
        adLoader.loadAds(getActivity(), new LianlianAdLoader.LoadCallback() {
            @Override
            public void onResult(boolean success, boolean showPopup, List<LianlianAdsModel> ads, int index) {
                adLoading = false;
                if (showAdView == null) return;

                // The ad entry becomes visible only when loading succeeded, and the popup dialog
                // is built only when the loader asks for it.
                showAdView.setVisibility(success ? View.VISIBLE : View.GONE);

                if (showPopup) {
                    LianlianAdDialog adDialog = new LianlianAdDialog(getActivity(), getImageLoader(), adLoader, shopRepository);
                    // The popup shows the first ad not yet shown today, at the index the loader gives.
                    adDialog.setAd(ads.get(index));
                    adDialog.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                adLoading = false;
            }
        });
    }

    private void loadBanner() {
        // Loads ad slot "2" into adViewRight. A non-null result is shown and cached under the same
        // slot. A null result or an error falls back to the cached ad, and nothing changes when
        // the cache is empty.
        if (bannerLoading) return;

        bannerLoading = true;
        shopRepository.loadAd("2", new Callback<AdModel>() {
            @Override
            public void onSuccess(AdModel adModel) {
                if (refreshLayout == null) return;

                if (adModel != null) {
                    showAd(adViewRight, adModel);
                    AdCache.AdPrefsStore.saveAd(context, adModel, "2");
                } else {
                    AdModel localAd = AdCache.AdPrefsStore.loadAd(context, "2");
                    if (localAd != null) {
                        showAd(adViewRight, localAd);
                    }
                }
                bannerLoading = false;
            }

            @Override
            public void onError(Throwable throwable) {
                if (refreshLayout == null) return;

                AdModel localAd = AdCache.AdPrefsStore.loadAd(context, "2");
                if (localAd != null) {
                    showAd(adViewRight, localAd);
                }
                bannerLoading = false;
            }
        });
    }

    private void showFirstAd() {
        // The popup in loadAds uses the index from the loader, but a tap here always shows the
        // first ad in the list.
        List<LianlianAdsModel> ads = adLoader.getAds();
        if (ads == null || ads.size() == 0) return;

        LianlianAdDialog adDialog = new LianlianAdDialog(getActivity(), getImageLoader(), adLoader, shopRepository);
        adDialog.setAd(ads.get(0));
        adDialog.show();
    }

    private void requestLocation() {
        // Location loading starts from the permission helper, not from lianlianApi directly;
        // onViewCreated, pull to refresh and the offline view all come here.
        LianlianPermissionHelper.requestLocationPermission(LianlianFragment.this);
    }

    private void checkCoupons() {
        // Checks run only while the fragment is visible to the user, from hour 8 of the day
        // onward, and not while another check is in flight. On a new day the nearby check runs. On
        // the same day, the area check runs once at least 300000 ms (5 minutes) have passed since
        // the recent-notify time, and that check has its own one-hour limit. Example: a dialog at
        // 9:00 means a check at 9:03 does nothing, while one at 9:06 goes to fetchHourlyCoupons.
        if (!getUserVisibleHint()) return;

        CouponNotifyPrefs couponNotifyPrefs = new CouponNotifyPrefs(getContext());

        if (couponChecking) return;

        if (DateUtils2.getHourOfDay(System.currentTimeMillis()) < 8) return;

        if (!DateUtils2.isSameDay(couponNotifyPrefs.getRecentlyNotifyTime(), System.currentTimeMillis())) {
            couponChecking = true;
            fetchCoupons(couponNotifyPrefs);
        } else if (System.currentTimeMillis() - couponNotifyPrefs.getRecentlyNotifyTime() >= 1000 * 60 * 5) {
            couponChecking = true;
            fetchHourlyCoupons(couponNotifyPrefs);
        }
    }

    private void fetchCoupons(final CouponNotifyPrefs couponNotifyPrefs) {
        couponRepository.fetchNearbyCoupons(getContext(), LocationManager.getInstance().getLastLocation(), new Callback<List<CouponModel>>() {
            @Override
            public void onSuccess(List<CouponModel> couponModels) {
                if (refreshLayout == null) return;

                // couponChecking is cleared before the visibility check, so a result that arrives
                // while the fragment is hidden does not block later checks.
                couponChecking = false;
                if (!getUserVisibleHint()) return;

                // A non-empty list records the time, which stops further nearby checks for today,
                // and shows every coupon in one dialog; an empty list falls through to the area
                // check.
                if (!CollectionUtils.isEmpty(couponModels)) {
                    couponNotifyPrefs.setRecentlyNotifyTime(System.currentTimeMillis());
                    ArrayList<CouponItemModel> couponItemModels = new ArrayList<>();
                    for (CouponModel couponModel : couponModels) {
                        couponItemModels.add(new CouponItemModel(couponModel));
                    }
                    final RecentCouponDialog dialog = new RecentCouponDialog(getActivity());
                    dialog.setImageLoader(getImageLoader())
                            .setCoupons(couponItemModels)
                            .setOnCouponClickListener(new RecentCouponDialog.OnRecentCouponClickListener() {
                                @Override
                                public void onCouponClick(CouponItemModel couponItemModel) {
                                    // Each coupon opens its detail screen by number and closes the
                                    // dialog.
                                    Router.getInstance().createRequest("/couponDetail")
                                            .withParam("COUPON_NUMBER", couponItemModel.getNumber())
                                            .start(getActivity());
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    fetchHourlyCoupons(couponNotifyPrefs);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (refreshLayout == null) return;

                couponChecking = false;
                ErrorHandler.showError(throwable);
            }
        });
    }

    private void fetchHourlyCoupons(final CouponNotifyPrefs couponNotifyPrefs) {
        // Runs at most once an hour: if the nearby-notify time is less than 3600000 ms ago, the
        // check ends here and clears couponChecking. Example: a popup at 10:00 means a call at
        // 10:40 returns, while a call at 11:05 fetches.
        if (System.currentTimeMillis() - couponNotifyPrefs.getNearbyNotifyTime() < 1000 * 60 * 60) {
            couponChecking = false;
            return;
        }
        couponRepository.fetchCouponsByArea(getContext(), LocationManager.getInstance().getLastLocation(), new Callback<List<CouponModel>>() {
            @Override
            public void onSuccess(List<CouponModel> couponModels) {
                if (refreshLayout == null) return;
                couponChecking = false;
                // Only the first coupon of a non-empty list is shown, and only then is the hourly
                // time updated, so after an empty result the next check may fetch again.
                if (!CollectionUtils.isEmpty(couponModels)) {
                    couponNotifyPrefs.setNearbyNotifyTime(System.currentTimeMillis());
                    final CouponItemModel couponItemModel = new CouponItemModel(couponModels.get(0));

                    final NearbyCouponPopup popup = new NearbyCouponPopup(getActivity());
                    popup.setImageLoader(getImageLoader())
                            .bindCoupon(couponItemModel)
                            .setOnCouponClickListener(new NearbyCouponPopup.OnCouponClickListener() {
                                @Override
                                public void onCouponClick(CouponItemModel couponItemModel) {
                                    // A tap on the popup goes to the general coupon route, not to
                                    // the coupon's own detail.
                                    Router.getInstance().createRequest("/coupon").start(getActivity());
                                    popup.dismiss();
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (refreshLayout == null) return;
                couponChecking = false;
                ErrorHandler.showError(throwable);
            }
        });
    }

    private void handleQrCode(String url) {
        qrCodeRepository.loadQrCode(getContext(), url, new Callback<QRCodeModel>() {
            @Override
            public void onSuccess(QRCodeModel qrCodeModel) {
                if (refreshLayout == null) return;

                // Type 2 opens the shop by id. Type 1 opens the current user's own home when the
                // sids match and the other user's home otherwise. Type 4 opens the URL in the web
                // route, and any other type shows a toast that the code type is unsupported.
                switch (qrCodeModel.getType()) {
                    case 2:
                        Router.getInstance().createRequest("/shop")
                                .withParam("SHOP_ID", qrCodeModel.getShopId()).start(getActivity());
                        break;
                    case 1:
                        if (TextUtils.equals(userRepository.provide().getSid(), qrCodeModel.getUserSid())) {
                            Router.getInstance().createRequest("/selfHome").start(getActivity());
                        } else {
                            Router.getInstance().createRequest("/userHome")
                                    .withParam("USER_ID", qrCodeModel.getUserSid())
                                    .start(getActivity());
                        }
                        break;
                    case 4:
                        Router.getInstance().createRequest("/web")
                                .withParam("URL", qrCodeModel.getUrl()).start(getActivity());
                        break;
                    default:
                        toaster.showShort("当前版本不支持此类型的二维码，请获取最新版本的脸脸APP");
                        break;
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (refreshLayout == null) return;

                ErrorHandler.showError(throwable);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Removes the pending 3000 ms hideTips runnable posted in updateTips.
        tipsContentView.removeCallbacks(hideTipsTask);
        // Stops a tip slide that may still be running before the view is torn down.
        tipsView.clearAnimation();
        super.onDestroyView();
    }

    @Override
    protected void onSessionChanged() {
        super.onSessionChanged();
        // A new session reloads shops as an automatic request, which is skipped if a request is
        // already running.
        requestShops(false);
    }

    private List<BuildingItem> toBuildings(List<AroundmeShopsModel> data) {
        // Each shop becomes one BuildingItem, in order: height holds the shop id and width the
        // shop's user value, the title comes from getBt, and the first app entry, when present,
        // supplies the icon URL and the description.
        List<BuildingItem> buildingItems = new LinkedList<>();
        for (AroundmeShopsModel shop : data) {
            BuildingItem building = new BuildingItem();
            building.setHeight(shop.getId());
            building.setWidth(shop.getUser());
            String subtitle = shop.getName();

            // The subtitle defaults to the name. With namefmt [A] or [A, ""] it becomes A, and
            // with [A, B] it becomes A, a newline, then B; any entries after the second are
            // ignored.
            if (shop.getNamefmt() != null && shop.getNamefmt().size() > 0) {
                if (shop.getNamefmt().size() < 2 || TextUtils.isEmpty(shop.getNamefmt().get(1))) {
                    subtitle = shop.getNamefmt().get(0);
                } else {
                    subtitle = TextUtils.concat(shop.getNamefmt().get(0), "\n",
                            shop.getNamefmt().get(1)).toString();
                }
            }

            if (shop.getApp() != null && shop.getApp().size() > 0) {
                building.setImageUrl(shop.getApp().get(0).getIcon());
                building.setDescription(shop.getApp().get(0).getName());
            }

            building.setSubtitle(subtitle);
            building.setTitle(shop.getBt());
            buildingItems.add(building);
        }
        return buildingItems;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded so the helper can call back onLocationDenied or
        // related methods.
        LianlianPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void refresh() {
        // Manual refresh: the locating view is shown, and requestShops(true) marks the load as
        // manual so the buildings animate in when the result arrives.
        lianlianView.showLocating();
        requestShops(true);
        loadAds();
        loadBanner();
    }

    void requestLocationPermission(final permissions.dispatcher.PermissionRequest callback) {
        // Until location has been denied once, the request proceeds with no
        // explanation. After that, an explanation dialog comes first, and cancelling it calls cancel()
        // instead.
        if (!locationRationaleShown) {
            callback.proceed();
            return;
        }

        // The positive button continues the permission request and the negative one cancels it.
        new AlertDialog.Builder(getActivity())
                .setMessage("脸脸部分功能是基于地理位置的,允许应用定位可获得更完整的体验")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.cancel();
                    }
                })
                .show();
    }

    void onLocationDenied() {
        // Records that permission was refused so the next request explains itself first, then
        // loads shops, ads and banner anyway.
        locationRationaleShown = true;
        lianlianView.showLocating();
        requestShops(false);
        loadAds();
        loadBanner();
    }

    void onLocationNeverAskAgain() {
        // Handled the same way as a single denial: the rationale flag is set, and shops, ads and
        // banner load anyway.
        locationRationaleShown = true;
        lianlianView.showLocating();
        requestShops(false);
        loadAds();
        loadBanner();
    }

    private void requestShops(boolean manualRefresh) {
        // A manual refresh in flight blocks every new request. Otherwise a manual call takes over
        // even from a running automatic one, while an automatic call is dropped whenever any
        // request is running. Example: state 1 followed by refresh() gives state 2 and a new
        // request, and state 2 followed by onLifecycleResume simply returns.
        if (locateState == 2) return;

        if (manualRefresh) {
            locateState = 2;
        } else {
            if (locateState == 1) return;
            locateState = 1;
        }

        lianlianApi.refresh(manualRefresh);
    }

    private void showShops(List<AroundmeShopsModel> data) {
        // The manual flag is read before locateState is reset, so only the results of a manual
        // refresh animate.
        boolean isManualRefresh = locateState == 2;
        showBuildings(toBuildings(data), isManualRefresh);
        locateState = 0;
    }

    private void showBuildings(List<BuildingItem> buildingItems, boolean shouldAnimate) {
        // The offline view is hidden and the new list is set before questions and coupons are
        // requested for it.
        overlay.hideOffline();
        overlay.clearOverlay();
        lianlianView.setData(buildingItems);
        // questions are loaded for at most the first eight buildings
        loadQuestions(buildingItems.subList(0, Math.min(8, buildingItems.size())));
        checkCoupons();
        // A manual refresh shows the buildings after a 1000 ms delay, guarded against a destroyed
        // view; otherwise the view switches at once and the spinner stops here.
        if (shouldAnimate) {
            lianlianView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (lianlianView == null) return;
                    lianlianView.showBuildings();
                }
            }, 1000);
        } else {
            lianlianView.switchToBuildings(false);
            refreshLayout.setRefreshing(false);
        }
    }

    private void loadQuestions(List<BuildingItem> subList) {
        // Collects the shop ids stored in each building's height, in list order, for one batch
        // request; a failed load keeps the previous questionsByShop.
        int[] shopIds = new int[subList.size()];
        for (int i = 0; i < subList.size(); i++) {
            shopIds[i] = subList.get(i).getHeight();
        }
        shopRepository.loadShopQuestions(getContext(), shopIds, new Callback<ShopQuestionsModel>() {
            @Override
            public void onSuccess(ShopQuestionsModel shopQuestionsModels) {
                if (refreshLayout == null) return;
                LianlianFragment.this.questionsByShop = SiteQuestionsData.transform(shopQuestionsModels);
            }

            @Override
            public void onError(Throwable throwable) {
                if (refreshLayout == null) return;
            }
        });
    }

    /**
     * Tracks the offline view that belongs to the building list. Each state method toggles only
     * that view, and resetBuildings also asks lianlianView for its locating result.
     */
    private class NetworkStateHolder {
        View offlineView;
        ContentWrapper statusOverlay;

        NetworkStateHolder(Context context) {
            this.statusOverlay = new ContentWrapper(context);
            // Inflated without a parent; tapping it hides it and runs the permission-gated
            // location request again.
            this.offlineView = LayoutInflater.from(context).inflate(R.layout.network_unavailable, null);
            offlineView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideOffline();
                    requestLocation();
                }
            });
        }

        /**
         * Puts the target view inside the wrapper and starts in the online state.
         */
        void attachView(View target) {
            statusOverlay.setContent(target);
            hideOffline();
            clearOverlay();
        }

        void clearOverlay() {
        }

        void showOffline() {
            offlineView.setVisibility(View.VISIBLE);
        }

        void hideOffline() {
            offlineView.setVisibility(View.GONE);
        }

        void resetBuildings() {
            offlineView.setVisibility(View.GONE);
            lianlianView.showLocatingResult();
        }

        void dismissOffline() {
            offlineView.setVisibility(View.GONE);
        }
    }

}
