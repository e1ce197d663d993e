/*
 * Builds a scrolling feed screen on one RecyclerView, whose VirtualLayoutManager and
 * DelegateAdapter chain an ads block, a shop block, five pairs of hot-shop and post blocks (a
 * friends block after the first pair, a themes block after the fourth) and a closing topics block.
 * onCreateView binds the views and their listeners, onActivityCreated builds the adapters, city
 * dialog, post mapper and presenter from the injected fields, and onReady asks the presenter for
 * its view proxy. The presenter then calls back through GuangguangView, and each callback replaces
 * one adapter's data and notifies it. Scrolling fades in the top bar and slides the send-post
 * button away, while city picks and session changes force a refresh.
 */
package cn.alveria.module.guangguang.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.c.a.error.AppException;
import cn.alveria.c.a.error.CauseException;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.Router;
import cn.alveria.domain.model.Post;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.app.AppSessionSource;
import cn.alveria.data.repository.app.model.Area;
import cn.alveria.data.repository.guangguang.GuangRepositoryImpl;
import cn.alveria.data.repository.post.mapper.PostMapper;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.data.store.DataStore;
import cn.alveria.module.base.ObserverBaseFragment;
import cn.alveria.module.guangguang.items.AdvtItem;
import cn.alveria.module.guangguang.items.AreaCodeItem;
import cn.alveria.module.guangguang.items.PaymentItem;
import cn.alveria.module.guangguang.items.ShopItem;
import cn.alveria.module.guangguang.items.ThemeItem;
import cn.alveria.module.guangguang.items.TopicItem;
import cn.alveria.module.guangguang.items.TopicsItem;
import cn.alveria.module.guangguang.presenter.GuangGuangPresenter;
import cn.alveria.module.guangguang.widget.GuangCityDialog;
import cn.alveria.module.guangguang.widget.adapter.AdsDelegateAdapter;
import cn.alveria.module.guangguang.widget.adapter.RecommendFriendDelegateAdapter;
import cn.alveria.module.guangguang.widget.adapter.HotShopWrapperAdapter;
import cn.alveria.module.guangguang.widget.adapter.ShopActivityAdapter;
import cn.alveria.module.guangguang.widget.adapter.HotShopDelegateAdapter;
import cn.alveria.module.guangguang.widget.adapter.HotTopicDelegateAdapter;
import cn.alveria.module.mine.item.FriendItem;
import cn.alveria.module.post.VLayoutPostAdapter;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.common.KeyboardUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 商圈
 */
public class GuangguangFragment extends ObserverBaseFragment implements GuangguangView {

    /**
     * Bound in onCreateView; it gets its layout manager and the chained adapter in
     * onActivityCreated.
     */
    RecyclerView recyclerView;
    //region 顶部标题栏，渐变效果
    View topBarBgView;
    /**
     * Its text turns white or dark at the same scroll threshold as cityView.
     */
    TextView titleView;
    /**
     * Shows the current city name, set both by showCities and by a pick in the city dialog.
     */
    TextView cityView;
    ImageView arrowView;
    /**
     * Clicking it opens the city dialog; showCities hides it when there is no usable city list or
     * area.
     */
    LinearLayout cityLayout;
    /**
     * Its height is subtracted from the first item's height to get the distance over which the top
     * bar fades in.
     */
    FrameLayout topBarView;
    //endregion

    //region //顶部刷新，加载，网络错误状态
    SwipeRefreshLayout refreshView;
    View loadingView;
    /**
     * Made visible only by showError with a CauseException, and hidden again by showLoading,
     * showRefreshing, showShops and other errors.
     */
    View networkUnavailableView;
    //endregion
    //region 发帖
    LinearLayout sendPostView;
    /**
     * Set at the start of each show or hide animation, always opposite to sendPostHidden; both
     * start false, so the first drag in either direction animates.
     */
    private boolean sendPostShown;
    private boolean sendPostHidden;
    /**
     * The last animator started on the button, cancelled before a new one starts so two animations
     * never drive translationY at once.
     */
    private ObjectAnimator sendPostAnimator;
    //endregion

    /**
     * 切换城市对话框
     */
    GuangCityDialog cityDialog;

    /**
     * These seven fields are filled by GuangguangFragmentInjector and read when onActivityCreated
     * builds the adapters, mapper and presenter.
     */
    GuangRepositoryImpl guangRepository;
    UserRepository userRepository;
    AppSessionSource appSessionSource;
    ToastHelper toastHelper;
    DataStore<Post> dataStore;
    PostActions postActions;
    SourceProvider sourceProvider;

    /**
     * Created in onActivityCreated; the refresh, scroll and click listeners set in onCreateView
     * reach it only when they fire later.
     */
    GuangGuangPresenter presenter;

    private VirtualLayoutManager layoutManager;
    /**
     * Indexed by moduleIndex 0 to 4; showPostModule uses the index directly, so any other index
     * throws ArrayIndexOutOfBoundsException.
     */
    private VLayoutPostAdapter[] postAdapters;//帖子
    /**
     * Paired with postAdapters by the same index 0 to 4 and fed by showPaymentModule.
     */
    private HotShopWrapperAdapter[] hotShopWrappers;//热门店铺，包装类
    //----基础适配器
    private AdsDelegateAdapter advtAdapter;//广告
    private RecommendFriendDelegateAdapter friendAdapter;//朋友在这里玩
    private HotShopDelegateAdapter shopAdapter;//店铺
    private HotTopicDelegateAdapter topicAdapter;//推荐话题
    private ShopActivityAdapter shopActivityAdapter;//店铺活动
    private PostMapper postMapper;

    @Override
    public void showData(List<ShopItem> data) {
        // The shop list from IncrementalView lands in the shop block.
        showShops(data);
    }

    @Override
    public void showIncrementalData(List<ShopItem> data) {
        // Goes to showIncrementalShops, whose body is empty.
        showIncrementalShops(data);
    }

    @Override
    public void showIncrementalError(AppException appException) {

    }

    @Override
    public void showIncrementalLoading() {

    }

    /**
     * The order in which adapters are added to the DelegateAdapter is their order on screen.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // With false, the DelegateAdapter keeps the item view types of its sub-adapters apart
        // instead of treating them as one shared type space.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);

        advtAdapter = new AdsDelegateAdapter(getActivity(), getImageLoader());
        delegateAdapter.addAdapter(advtAdapter);

        shopAdapter = new HotShopDelegateAdapter(getActivity(), getImageLoader());
        delegateAdapter.addAdapter(shopAdapter);

        // The loop below fills indices 0 to 4. Screen order is ads, shops, wrapper0, posts0,
        // friends, wrapper1, posts1, wrapper2, posts2, wrapper3, posts3, themes, wrapper4, posts4,
        // topics, which makes 15 sub-adapters.
        hotShopWrappers = new HotShopWrapperAdapter[5];
        postAdapters = new VLayoutPostAdapter[5];
        //共5组模块
        for (int i = 0; i <= 4; i++) {
            //热门商铺
            HotShopWrapperAdapter hotShopWrapper = new HotShopWrapperAdapter(i, getActivity(), getImageLoader());
            hotShopWrappers[i] = hotShopWrapper;
            delegateAdapter.addAdapter(hotShopWrapper);
            //帖子
            VLayoutPostAdapter postAdapter = new VLayoutPostAdapter(postActions);
            postAdapter.setImageLoader(getImageLoader());
            postAdapter.setShowTime(false);
            postAdapter.setShowComments(false);
            //间距
            postAdapter.setSpacing(KeyboardUtils.dpToPx(getContext(), 10f));
            postAdapters[i] = postAdapter;
            delegateAdapter.addAdapter(postAdapter);

            // The friends block follows the first pair and the themes block follows the fourth, so
            // both appear once.
            if (i == 0) {
                friendAdapter = new RecommendFriendDelegateAdapter(getActivity(), getImageLoader());
                delegateAdapter.addAdapter(friendAdapter);
            } else if (i == 3) {
                shopActivityAdapter = new ShopActivityAdapter(getActivity(), getImageLoader());
                delegateAdapter.addAdapter(shopActivityAdapter);
            }
        }
        topicAdapter = new HotTopicDelegateAdapter(getActivity(), getImageLoader());
        delegateAdapter.addAdapter(topicAdapter);

        recyclerView.setAdapter(delegateAdapter);

        //城市弹框
        cityDialog = new GuangCityDialog(getActivity(), getImageLoader());
        cityDialog.setOnCityClickListener(new GuangCityDialog.OnCityClickListener() {
            // The dialog closes and the label updates at once; the area is saved before the
            // refresh is requested.
            @Override
            public void onCityClick(int position, String cityName, String cityCode) {
                cityDialog.dismiss();
                cityView.setText(cityName);
                presenter.saveArea(cityCode, cityName);
                presenter.forceRefresh();
            }
        });

        // Shares the injected dataStore with the presenter below.
        postMapper = new PostMapper(sourceProvider, dataStore);

        // The presenter gets this fragment as its GuangguangView, so its data comes back through
        // the show* methods.
        presenter = new GuangGuangPresenter(getActivity(), this, guangRepository, userRepository, postMapper, dataStore);
        presenter.setActivity(getActivity());
        presenter.setFragment(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(AppResources.LayoutRes.fragment_guangguang, container, false);
        //主列表
        recyclerView = (RecyclerView) view.findViewById(AppResources.IdRes.mainList);
        //顶部标题栏
        topBarBgView = view.findViewById(AppResources.IdRes.topBarBgView);
        titleView = (TextView) view.findViewById(AppResources.IdRes.titleView);
        cityView = (TextView) view.findViewById(AppResources.IdRes.cityView);
        arrowView = (ImageView) view.findViewById(AppResources.IdRes.arrowView);
        cityLayout = (LinearLayout) view.findViewById(AppResources.IdRes.cityLayout);
        topBarView = (FrameLayout) view.findViewById(AppResources.IdRes.topBarView);
        refreshView = (SwipeRefreshLayout) view.findViewById(AppResources.IdRes.refreshView);
        loadingView = view.findViewById(AppResources.IdRes.loadingView);
        networkUnavailableView = view.findViewById(AppResources.IdRes.networkUnavailableView);
        sendPostView = (LinearLayout) view.findViewById(AppResources.IdRes.sendPostView);

        //下拉刷新，风格颜色
        refreshView.setColorSchemeColors(ResourcesCompat.getColor(getResources(), AppResources.Color2.loading_progress, null));
        //下啦刷新监听
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Starts a forced reload; hideRefreshing stops the spinner when the presenter is done.
            @Override
            public void onRefresh() {
                presenter.forceRefresh();
            }
        });
        //列表滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Tracks how far the first item has scrolled under the top bar. With a 600 px first
            // item and a 100 px bar the range is 500, so a top of -250 gives offset 250 and
            // fraction 0.5. If the first item is off screen (null view) the fraction is 1, and a
            // range of zero or less also ends at 1, which avoids dividing by zero.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                View v = recyclerView.getLayoutManager().findViewByPosition(0);
                float middleOffset = 1f;
                if (v != null) {
                    int offset = -v.getTop();
                    int tabScrollRange = v.getHeight() - topBarView.getHeight();
                    if (offset < 0) {
                        middleOffset = 0f;
                    } else if (offset < tabScrollRange) {
                        middleOffset = (0f + offset) / tabScrollRange;
                    } else {
                        middleOffset = 1f;
                    }
                }
                // Below 0.8 the bar is still mostly clear, so the text stays white over the
                // content. From 0.8 on it switches to dark.
                if (middleOffset < 0.8f) {
                    titleView.setTextColor(Color.parseColor("#ffffff"));
                    cityView.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    titleView.setTextColor(Color.parseColor("#333333"));
                    cityView.setTextColor(Color.parseColor("#333333"));
                }
                topBarBgView.setAlpha(middleOffset);

                // Only a finger drag moves the button, not a fling. dy > 0 is a drag toward the
                // end of the list and hides it; dy of zero or less shows it.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (dy > 0) {//向下滚动
                        // These flags are updated when an animation starts, so during a running
                        // 200ms animation a drag in the same direction does not start another one.
                        if (!sendPostHidden) {
                            hideSendPostView(sendPostView);
                        }
                    } else {
                        if (!sendPostShown) {
                            showSendPostView(sendPostView);
                        }
                    }
                }
            }
        });

        //位置点击监听
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityDialog();
            }
        });


        return view;
    }

    /**
     * Relies on the presenter already having been created in onActivityCreated.
     */
    @Override
    public void onReady() {
        super.onReady();
        presenter.createViewProxy();
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        //设置title文案初始颜色
        topBarBgView.post(new Runnable() {
            @Override
            public void run() {
                topBarBgView.setAlpha(0);
                titleView.setTextColor(Color.parseColor("#ffffff"));
                cityView.setTextColor(Color.parseColor("#ffffff"));
            }
        });

        //发帖
        sendPostView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUgcEdit();
            }
        });


    }

    /**
     * 打开发帖编辑页，带上当前店铺信息
     */
    private void openUgcEdit() {
        // When the session has no shop, all three extras stay empty strings. A null id also
        // becomes an empty string, while name and address are passed as returned.
        String shopName = "", shopId = "", shopReference = "";
        if (appSessionSource.getAroundmeShops() != null) {
            shopName = appSessionSource.getAroundmeShops().getName();
            shopId = appSessionSource.getAroundmeShops().getId() == null ? "" : appSessionSource.getAroundmeShops().getId() + "";
            shopReference = appSessionSource.getAroundmeShops().getAddr();
        }

        // The editor route gets the current shop as its default and is allowed to show shop
        // selection. The navigation callback ignores both the result and any error.
        Router.getInstance().createRequest("/ugcEdit")
                .putBoolean("SHOW_SELECT_SHOP", true)
                .putString("SHOP_NAME", shopName)
                .putString("SHOP_ID", shopId)
                .putString("SHOP_ADDRESS", shopReference)
                .navigate(getActivity(), new RouteCallback() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    @Override
    protected void onSessionChanged() {
        // A changed session triggers a forced reload of every block.
        super.onSessionChanged();
        //刷新
        presenter.forceRefresh();
    }

    @Override
    public void initLayout() {
        super.initLayout();
    }

    @Override
    public void showAdverts(List<AdvtItem> advertItems) {
        // Each show* callback replaces one adapter's data and redraws that whole adapter.
        advtAdapter.setAds(advertItems);
        advtAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTopics(List<TopicItem> topicItems) {
        topicAdapter.setTopics(topicItems);
        topicAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCities(List<AreaCodeItem> cityItems, Area area) {
        // The selector shows only with a non-empty city list and an area whose name and code are
        // both non-empty. An area with an empty code, for example, hides the selector and leaves
        // the dialog's list as it was.
        if (cityItems != null && cityItems.size() > 0 && area != null
                && !TextUtils.isEmpty(area.getCityName()) && !TextUtils.isEmpty(area.getCityCode())) {
            cityDialog.setCities(cityItems);
            cityLayout.setVisibility(View.VISIBLE);
            cityView.setText(area.getCityName());
            // the themes block opens the topic list of the city shown
            shopActivityAdapter.setCityCode(area.getCityCode());
            shopActivityAdapter.notifyDataSetChanged();
        } else {
            cityLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFriends(List<FriendItem> friendItems) {
        friendAdapter.setFriends(friendItems);
        friendAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPaymentModule(int moduleIndex, PaymentItem paymentItem) {
        // moduleIndex picks one of the five hot-shop wrappers (0 to 4), matching showPostModule's
        // index for the post block next to it.
        hotShopWrappers[moduleIndex].setHotShops(paymentItem);
        hotShopWrappers[moduleIndex].notifyDataSetChanged();
    }

    @Override
    public void showPostModule(int moduleIndex, List<Post> posts) {
        postAdapters[moduleIndex].setPosts(posts);
        postAdapters[moduleIndex].notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // The error view is hidden first so that the loading view is not shown over it.
        networkUnavailableView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Only clears the error view; a user pull turns the spinner on through SwipeRefreshLayout
     * itself.
     */
    @Override
    public void showRefreshing() {
        networkUnavailableView.setVisibility(View.GONE);
    }

    @Override
    public void hideRefreshing() {
        refreshView.setRefreshing(false);
    }

    public void showShops(List<ShopItem> shopItems) {
        networkUnavailableView.setVisibility(View.GONE);
        shopAdapter.setShops(shopItems);
        shopAdapter.notifyDataSetChanged();
    }

    public void showIncrementalShops(List<ShopItem> extra) {

    }

    @Override
    public void showError(AppException exception) {
        // Only a CauseException counts as a network failure here; any other AppException hides the
        // error view.
        if (exception instanceof CauseException) {
            networkUnavailableView.setVisibility(View.VISIBLE);
        } else {
            networkUnavailableView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideIncrementalLoading() {

    }

    @Override
    public void showThemes(List<ThemeItem> themeItems) {
        // Fills the themes block that follows the fourth module pair.
        shopActivityAdapter.setShops(themeItems);
        shopActivityAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHotTopics(List<TopicsItem> hotTopics) {
        // Copies into a list of TopicItem, which compiles because TopicsItem is a TopicItem
        // subtype; a null list throws in the ArrayList constructor.
        topicAdapter.setTopics(new ArrayList<TopicItem>(hotTopics));
        topicAdapter.notifyDataSetChanged();
    }

    public void showCityDialog() {
        // Recreates the dialog only if it is missing; normally the one from onActivityCreated is
        // reused.
        if (cityDialog == null) {
            cityDialog = new GuangCityDialog(getActivity(), getImageLoader());
        }
        cityDialog.show();
    }


    /**
     * 显示发帖按钮
     */
    private void showSendPostView(final View view) {
        // The button slides up from where it currently is back to 0, its resting place;
        // hideSendPostView slides it down to its own height plus its bottom padding.
        ObjectAnimator showAnimation = ObjectAnimator.ofFloat(view, "translationY",
                view.getTranslationY(), 0);
        // The flags flip on start rather than on end, so a drag during the 200 ms run does not
        // restart the same animation.
        showAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                sendPostShown = true;
                sendPostHidden = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // A running hide is cancelled; because the new animation starts from the current
        // translationY, the button reverses from where it stopped.
        if (sendPostAnimator != null) {
            sendPostAnimator.cancel();
        }
        sendPostAnimator = showAnimation;
        showAnimation.setDuration(200).start();
    }

    /**
     * 隐藏发帖按钮
     */
    private void hideSendPostView(final View view) {
        // Uses the same cancel-then-start pattern as showSendPostView. For example, a 120 px
        // button with 24 px bottom padding slides 144 px down.
        ObjectAnimator hideAnimation = ObjectAnimator.ofFloat(view, "translationY",
                view.getTranslationY(), sendPostView.getHeight() + sendPostView.getPaddingBottom());
        hideAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                sendPostShown = false;
                sendPostHidden = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        if (sendPostAnimator != null) {
            sendPostAnimator.cancel();
        }
        sendPostAnimator = hideAnimation;
        hideAnimation.setDuration(200).start();
        if (sendPostView == null) {
            return;
        }
    }
}
