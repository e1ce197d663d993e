/*
 * Profile fragment that shows the current member's header, counts and a paged list of footprints
 * under a collapsing app bar. Injected repositories and a view-model factory feed it. onCreate
 * gets an activity-scoped footprint view model, onCreateView binds views and clicks, and
 * onViewCreated stacks five adapters into one list and builds the presenter. The presenter pushes
 * member data back through showMemberInfo and setCouponsCount, while loadProfile and
 * loadFootprints observe load-state LiveData from the view model to stop the spinner or reset the
 * footer. Scroll and app-bar listeners fade in the collapsed top bar, toggle pull-to-refresh and
 * trigger paging near the list end, and routed pages that return result code 101 reload the
 * profile.
 */
package cn.alveria.module.mine.view;

import android.app.ProgressDialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.host.ActivityResult;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.footprint.FootprintRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.module.base.ObserverBaseFragment;
import cn.alveria.module.mine.item.ListItem;
import cn.alveria.module.mine.item.MemberInfo;
import cn.alveria.module.mine.presenter.MinePresenter;
import cn.alveria.module.mine.widget.CouponsAdapter;
import cn.alveria.module.mine.widget.FootprintsHeaderAdapter;
import cn.alveria.module.mine.widget.MinePageFootprintsLoadMore;
import cn.alveria.module.mine.widget.WalletPointsAdapter;
import cn.alveria.module.post.actions.FootprintActions;
import cn.alveria.module.user.MyFootprintViewModel;
import cn.alveria.module.user.footprint.FootprintItem;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.module.user.widget.footprint.FootprintAdapter;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.util.download.Downloader;
import cn.alveria.widget.dialog.DialogFactory;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.List;

/**
 * 类描述：我的页面
 * <p/>
 */
public class MineFragment extends ObserverBaseFragment implements MineOrdersView {
    /**
     * Must be set before onCreate, which passes it to ViewModelProviders; the injector sets it
     * from outside the class.
     */
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Built in onViewCreated, so refreshProfile calls from loadProfile and the route callbacks
     * need the view to have been created first.
     */
    private MinePresenter presenter;
    /**
     * Scoped to the host activity in onCreate, so other fragments of that activity that request
     * the same class get the same instance.
     */
    MyFootprintViewModel footprintViewModel;
    FootprintActions footprintActions;
    SingleChatRepository chatRepository;
    private VirtualLayoutManager layoutManager;
    private WalletPointsAdapter headerAdapter;
    private CouponsAdapter userStatsAdapter;
    private FootprintsHeaderAdapter tabAdapter;
    private FootprintAdapter footprintAdapter;
    private MinePageFootprintsLoadMore loadMoreView;
    private ProgressDialog progressDialog;
    /**
     * Holds the last refresh-state LiveData from the view model so its observer can be removed
     * before the next refresh subscribes.
     */
    private LiveData<LoadResult> refreshState;
    /**
     * Holds the last paging-state LiveData for the same reason, so only the newest request drives
     * the footer.
     */
    private LiveData<LoadResult> loadMoreState;

    // views
    AppBarLayout appBarLayout;
    View loadingView;
    SwipeRefreshLayout refreshLayout;
    RecyclerView contentList;
    ImageView headerBackground;
    View topBarLayout;
    View topBarDivider;
    ImageView settingsButton;
    UserAvatarView topAvatarView;
    TextView topNameView;
    UserAvatarView avatarView;
    TextView nameView;
    TextView signatureView;
    TextView followsCountView;
    TextView fansCountView;
    TextView collectCountView;
    View scrollToTopButton;
    ImageView userLevelView;
    CouponRepository couponRepository;
    AccountRepositoryImpl accountRepository;
    SourceProvider sessionRepository;
    FootprintRepository footprintRepository;
    Downloader downloader;
    ImageFileManager imageFileManager;
    ToastHelper toaster;

    /**
     * Remembers which settings icon is showing, so the image resource is swapped only when
     * progress crosses 0.4 and not on every offset event.
     */
    private boolean settingsIconDark = false;
    /**
     * Mirrors the scroll-to-top button's visibility, so setVisibility runs only when the state
     * flips.
     */
    private boolean scrollTopVisible = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to getActivity() keeps the view model and its footprint list alive across
        // recreation of this fragment's view.
        footprintViewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(MyFootprintViewModel.class);
        // LiveData delivers only while the fragment is at least started, which is after
        // onCreateView and onViewCreated have bound loadingView and footprintAdapter. Each
        // delivered list hides the initial loading view and replaces all footprint items.
        footprintViewModel.getFootprints().observe(this, new Observer<List<FootprintItem>>() {
            @Override
            public void onChanged(final List<FootprintItem> footprintItems) {
                hideLoadingView();
                setFootprints(footprintItems);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment machinery; the container only supplies
        // layout params.
        View root = inflater.inflate(AppResources.LayoutRes.fragment_mine, container, false);

        appBarLayout = root.findViewById(AppResources.IdRes.appBarLayout);
        loadingView = root.findViewById(AppResources.IdRes.loadingView);
        refreshLayout = root.findViewById(AppResources.IdRes.refreshView);
        contentList = root.findViewById(AppResources.IdRes.contentList);
        headerBackground = root.findViewById(AppResources.IdRes.headerBackground);
        topBarLayout = root.findViewById(AppResources.IdRes.topBarLayout);
        topBarDivider = root.findViewById(AppResources.IdRes.topBarDivider);
        settingsButton = root.findViewById(AppResources.IdRes.showSettings);
        topAvatarView = root.findViewById(AppResources.IdRes.userAvatarTop);
        topNameView = root.findViewById(AppResources.IdRes.userNameTop);
        avatarView = root.findViewById(AppResources.IdRes.userAvatar);
        nameView = root.findViewById(AppResources.IdRes.userName);
        signatureView = root.findViewById(AppResources.IdRes.userSignature);
        followsCountView = root.findViewById(AppResources.IdRes.followsCount);
        fansCountView = root.findViewById(AppResources.IdRes.fansCount);
        collectCountView = root.findViewById(AppResources.IdRes.collectCount);
        scrollToTopButton = root.findViewById(AppResources.IdRes.scrollToTop);
        userLevelView = root.findViewById(AppResources.IdRes.userLevelView);

        // The dialog is prepared here with a wait message and made dismissible by the user; this
        // method does not show it.
        progressDialog = DialogFactory.createProgressDialog(getActivity());
        progressDialog.setMessage("请稍等...");
        progressDialog.setCancelable(true);

        // The floating button and a tap on the top bar both jump back to the top.
        scrollToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                scrollToTop();
            }
        });
        topBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                scrollToTop();
            }
        });
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openSettings();
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openUserInfoEdit();
            }
        });
        // These rows are looked up inline because they are only needed for their click handlers.
        root.findViewById(AppResources.IdRes.followsView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openFollows();
            }
        });
        root.findViewById(AppResources.IdRes.fansView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openFans();
            }
        });
        root.findViewById(AppResources.IdRes.collectView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openCollection();
            }
        });
        root.findViewById(AppResources.IdRes.myQRCodeView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openQRCode();
            }
        });

        return root;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // DelegateAdapter lays out sub-adapters in insertion order, so the page reads header,
        // stats row, tab header, footprints, then the load-more footer. The paging listener
        // compares against the last adapter position, which is the footer.
        layoutManager = new VirtualLayoutManager(view.getContext());
        contentList.setLayoutManager(layoutManager);

        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        headerAdapter = new WalletPointsAdapter();
        headerAdapter.setListener(this);
        delegateAdapter.addAdapter(headerAdapter);
        userStatsAdapter = new CouponsAdapter(getImageLoader());
        userStatsAdapter.setListener(this);
        delegateAdapter.addAdapter(userStatsAdapter);
        tabAdapter = new FootprintsHeaderAdapter();
        tabAdapter.setListener(this);
        delegateAdapter.addAdapter(tabAdapter);
        footprintAdapter = new FootprintAdapter(footprintActions);
        footprintAdapter.setAllowLongPress(true);
        footprintAdapter.setSpanCount(KeyboardUtils.dpToPx(getContext(), 26.0F));
        delegateAdapter.addAdapter(footprintAdapter);
        loadMoreView = new MinePageFootprintsLoadMore(KeyboardUtils.dpToPx(getContext(), 26.0F));
        delegateAdapter.addAdapter(loadMoreView);

        contentList.setAdapter(delegateAdapter);

        // The presenter takes the injected coupon, account and chat repositories, so injection
        // must finish before the view is created.
        presenter = new MinePresenter(this, couponRepository, accountRepository, chatRepository);
        // Seeds the presenter with a freshly constructed ListItem before any refresh has supplied
        // member data.
        presenter.setProfile(new ListItem());
        footprintAdapter.setImageLoader(getImageLoader());

        bindScrollListeners();
    }

    private void bindScrollListeners() {
        contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                // Visibility follows tabAdapter.isLayoutEnabled(). The flag means a long scroll
                // calls setVisibility once per change instead of on every event.
                if (!scrollTopVisible && tabAdapter.isLayoutEnabled()) {
                    scrollTopVisible = true;
                    scrollToTopButton.setVisibility(View.VISIBLE);
                } else if (scrollTopVisible && !tabAdapter.isLayoutEnabled()) {
                    scrollTopVisible = false;
                    scrollToTopButton.setVisibility(View.GONE);
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(final AppBarLayout appBarLayout, final int i) {
                // AppBarLayout reports 0 when fully expanded and negative offsets as it collapses.
                // Swipe refresh is enabled only at 0, so pulling down on a partly collapsed bar
                // expands it instead of starting a refresh.
                if (i >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }

                // progress runs from 0 when expanded to 1 when collapsed. For a 400 px range and i
                // = -200, progress is 0.5 and the bar becomes white with alpha 127. The divider,
                // avatar and name get 0.25 because barAlpha squares progress, so they appear later
                // than the background.
                float progress = Math.abs(i) / (float) appBarLayout.getTotalScrollRange();
                float barAlpha = progress * progress;
                topBarLayout.setBackgroundColor(Color.argb((int) (255 * progress), 255, 255, 255));
                topBarDivider.setAlpha(barAlpha);//透明背景隐藏内部View 到top有背景色是才显示
                topAvatarView.setAlpha(barAlpha);
                topNameView.setAlpha(barAlpha);

                // The dark icon is used from progress 0.4 upward and the light one below it. With
                // a 400 px range the switch falls at an offset of -160.
                if (!settingsIconDark && progress >= 0.4) {
                    settingsIconDark = true;
                    settingsButton.setImageResource(AppResources.Drawable2.ic_settings_black);
                } else if (settingsIconDark && progress < 0.4) {
                    settingsIconDark = false;
                    settingsButton.setImageResource(AppResources.Drawable2.ic_settings);
                }
            }
        });
        // Pull-to-refresh takes the same path as loadData and refresh.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadProfile();
            }
        });
        contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                // Paging starts only while the footer is idle and the last visible position
                // reaches the final adapter position. With 20 items itemCount is 19, so a last
                // visible position of 19 triggers loadFootprints. lastPosition > 0 stops a list
                // showing only position 0, or nothing (-1), from paging.
                if (loadMoreView.isIdle()) {
                    int lastPosition = ((VirtualLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    int itemCount = recyclerView.getAdapter().getItemCount() - 1;
                    if (lastPosition > 0 && lastPosition >= itemCount) {
                        loadFootprints();
                    }
                }
            }
        });
    }

    private void loadProfile() {
        // The presenter reloads member data, which comes back through showMemberInfo and
        // setCouponsCount. The footprint refresh is driven separately by the view-model state
        // below.
        presenter.refreshProfile();

        // getRefreshState starts the load, so it is called once; the observer on the previous
        // state is removed first. A null result or any non-loading result ends the spinner, and
        // state 4 also shows the end tip.
        if (refreshState != null) refreshState.removeObservers(this);
        refreshState = footprintViewModel.getRefreshState();
        refreshState.observe(this, new Observer<LoadResult>() {
            @Override
            public void onChanged(final LoadResult loadResult) {
                if (loadResult == null) {
                    stopRefreshing();
                    return;
                }
                if (!loadResult.isLoading()) {
                    stopRefreshing();
                    if (loadResult.isState(4)) {
                        showFootprintsEnd();
                    }
                }
            }
        });
    }

    private void loadFootprints() {
        // The footer is set to loading before subscribing. The flag passed tells it whether the
        // footprint list is still empty.
        showLoadMore();
        // Removing the observer on the previous paging LiveData stops an older request from hiding
        // or ending the footer for the current one.
        if (loadMoreState != null) loadMoreState.removeObservers(this);
        loadMoreState = footprintViewModel.getLoadMoreState();
        loadMoreState.observe(this, new Observer<LoadResult>() {
            @Override
            public void onChanged(final LoadResult loadResult) {
                // A null or finished result puts the footer back to GONE. State 4 then switches it
                // to the end tip, overriding that GONE.
                if (loadResult == null) {
                    hideLoadMore();
                    return;
                }
                if (!loadResult.isLoading()) {
                    hideLoadMore();
                    if (loadResult.isState(4)) {
                        showFootprintsEnd();
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {
        loadProfile();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void refresh() {
        super.refresh();
        loadProfile();
    }

    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    public void showLoadMore() {
        // The boolean is true when the footprint adapter holds no items, as before the first page
        // arrives.
        loadMoreView.updateStatus(MinePageFootprintsLoadMore.Status.LOADING, footprintAdapter.getItemCount() == 0);
    }

    public void hideLoadMore() {
        loadMoreView.setStatus(MinePageFootprintsLoadMore.Status.GONE);
    }

    public void setFootprints(final List<FootprintItem> footprints) {
        footprintAdapter.setItems(footprints);
    }

    public void showFootprintsEnd() {
        loadMoreView.setEndTip("");
        // Reached from both refresh and paging when a load ends in state 4, again passing whether
        // no footprints are loaded.
        loadMoreView.updateStatus(MinePageFootprintsLoadMore.Status.SHOW_END_TIP, footprintAdapter.getItemCount() == 0);
    }

    @Override
    public void showMemberInfo(final MemberInfo member) {
        // The header and the collapsed top bar both get the nickname and avatar, so the faded-in
        // bar matches the header.
        nameView.setText(member.getNickname());
        topNameView.setText(member.getNickname());
        getImageLoader().displayAvatarCircle(member.getAvatar(), avatarView.getAvatarView());
        getImageLoader().displayAvatarCircle(member.getAvatar(), topAvatarView.getAvatarView());

        // Followed members get user type 3 and all others 0, on both avatar views.
        avatarView.setUserType(member.isFollowed() ? 3 : 0);
        topAvatarView.setUserType(member.isFollowed() ? 3 : 0);
        signatureView.setText(member.getSignature());
        // Each count is capped for display: 123456 shows as "99999", while 99999 and below show
        // their exact value.
        followsCountView.setText(member.getFollowerCount() > 99999 ? "99999" : String.valueOf(member.getFollowerCount()));
        fansCountView.setText(member.getFanCount() > 99999 ? "99999" : String.valueOf(member.getFanCount()));
        collectCountView.setText(member.getPostCount() > 99999 ? "99999" : String.valueOf(member.getPostCount()));

        headerAdapter.setPoints(member.getPoints());
        headerAdapter.setTip(member.getCoverUrl());

        // The level icon appears only for verified members with a non-empty level name. Every
        // other case hides it, so an icon from an earlier profile does not linger.
        if (member.isVerified()) {
            if (TextUtils.isEmpty(member.getLevelName())) {
                userLevelView.setVisibility(View.GONE);
            } else {
                userLevelView.setVisibility(View.VISIBLE);
                userLevelView.setImageResource(member.getLevelIcon());
            }
        } else {
            userLevelView.setVisibility(View.GONE);
        }

        // The wallet entry follows isVip on every member update.
        userStatsAdapter.setWalletVisible(member.isVip());
    }

    @Override
    public void setCouponsCount(final int count) {
        // The presenter reports the coupon count separately from the member info.
        userStatsAdapter.setCouponsCount(count);
    }

    public void scrollToTop() {
        // Stopping the scroll first keeps an ongoing fling from carrying the list away after the
        // jump. The app bar is then expanded without animation, so header and list are both back
        // at the top.
        contentList.stopScroll();
        layoutManager.scrollToPositionWithOffset(0, 0);
        appBarLayout.setExpanded(true, false);
    }

    public void openSettings() {
        // Opened without a callback, so returning from settings reloads nothing.
        Router.getInstance().createRequest("/settings").open(getActivity());
    }

    public void openUserInfoEdit() {
        Router.getInstance().createRequest("/userInfoEdit").open(getActivity(), new RouteCallback() {
            @Override
            public void onSuccess(final Object response) {
                if (response instanceof ActivityResult) {
                    // The profile is reloaded only when the returned result carries result code
                    // 101. Any other result, or an error, leaves the page unchanged.
                    if (((ActivityResult) response).getResultCode() == 101) {
                        presenter.refreshProfile();
                    }
                }
            }

            @Override
            public void onError(final Throwable e) {
            }
        });
    }

    public void openFollows() {
        // Opens the contact route on its follow tab. A 101 result reloads only the profile through
        // the presenter, not the footprints.
        Router.getInstance().createRequest("/contact").withParam("TAB", "Follow").open(getActivity(), new RouteCallback() {
            @Override
            public void onSuccess(final Object response) {
                if (response instanceof ActivityResult) {
                    if (((ActivityResult) response).getResultCode() == 101) {
                        presenter.refreshProfile();
                    }
                }
            }

            @Override
            public void onError(final Throwable e) {
            }
        });
    }

    public void openFans() {
        // Opens the same contact route on the fan tab, with the same 101 reload rule.
        Router.getInstance().createRequest("/contact").withParam("TAB", "Fan").open(getActivity(), new RouteCallback() {
            @Override
            public void onSuccess(final Object response) {
                if (response instanceof ActivityResult) {
                    if (((ActivityResult) response).getResultCode() == 101) {
                        presenter.refreshProfile();
                    }
                }
            }

            @Override
            public void onError(final Throwable e) {
            }
        });
    }

    public void openCollection() {
        // No callback, so returning from the collection page refreshes nothing.
        Router.getInstance().createRequest("/myCollection").open(getActivity());
    }

    public void openQRCode() {
        // Starts MyQRCodeActivity directly rather than through the router, building the intent
        // from the application context.
        startActivity(new Intent(getContext().getApplicationContext(), MyQRCodeActivity.class));
    }

    @Override
    public void onPointsClick() {
        // Like the coupon, order and wallet handlers below, this sets no callback, so nothing
        // reloads on return.
        Router.getInstance().createRequest("/points").open(getActivity());
    }

    @Override
    public void onOperationClick(final String url) {
        // The clicked operation's URL is handed to the web route unchanged under the key URL.
        Router.getInstance().createRequest("/web").withParam("URL", url).open(getActivity());
    }

    @Override
    public void onCouponsClick() {
        Router.getInstance().createRequest("/coupon").open(getActivity());
    }

    @Override
    public void onOrdersClick() {
        Router.getInstance().createRequest("/order").open(getActivity());
    }

    @Override
    public void onWalletClick() {
        Router.getInstance().createRequest("/wallet").open(getActivity());
    }

    @Override
    public void onHeaderClick() {
        // The self-home route uses the same 101 rule to reload the profile.
        Router.getInstance().createRequest("/selfHome").open(getActivity(), new RouteCallback() {
            @Override
            public void onSuccess(final Object response) {
                if (response instanceof ActivityResult) {
                    if (((ActivityResult) response).getResultCode() == 101) {
                        presenter.refreshProfile();
                    }
                }
            }

            @Override
            public void onError(final Throwable e) {

            }
        });
    }
}
