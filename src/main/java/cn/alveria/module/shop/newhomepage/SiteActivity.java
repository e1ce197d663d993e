/*
 * Shows a shop's home page as one scrolling list of six sections stacked by a DelegateAdapter on a
 * VirtualLayoutManager. initLayout reads the route parameters, gets two view models from the
 * injected factory and wires the toolbar and status views. It then observes LiveData streams that
 * switch the loading and error states, fill the sections and start Router navigation. The injected
 * fields that initLayout uses, such as the view model factory, must be set before it runs.
 * currentShop, set by each arriving shop detail, is the state the share, collect and post buttons
 * act on, and scrolling slides the toolbar and bottom bar away through ViewSlideHelper.
 */
package cn.alveria.module.shop.newhomepage;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.component.router.RouteParams;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.host.ActivityResult;
import cn.alveria.data.repository.app.AppSessionSource;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.guangguang.GuangRepositoryImpl;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.data.store.DataStore;
import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;
import cn.alveria.model.shop.ShopDetail;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.chat.ChatMessageHolder;
import cn.alveria.module.chat.GroupChatViewModel;
import cn.alveria.module.chat.widget.sendstatus.SendStatusController;
import cn.alveria.module.coupon.model.CouponListModel;
import cn.alveria.module.guangguang.items.ThemeItem;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.module.shop.ShopDetailViewModel;
import cn.alveria.module.shop.model.RecommendShopItem;
import cn.alveria.module.shop.model.ShopBackgroundList;
import cn.alveria.module.shop.model.ShopGuideViewPagerData;
import cn.alveria.module.shop.model.SiteQuestionsData;
import cn.alveria.module.shop.newhomepage.widget.ScrollBehavior;
import cn.alveria.module.shop.newhomepage.widget.sections.CouponSectionAdapter;
import cn.alveria.module.shop.newhomepage.widget.sections.PostSectionAdapter;
import cn.alveria.module.shop.newhomepage.widget.sections.RecommendPostSectionAdapter;
import cn.alveria.module.shop.newhomepage.widget.sections.RecommendShopSectionAdapter;
import cn.alveria.module.shop.newhomepage.widget.adapter.ShopInfoSectionAdapter;
import cn.alveria.module.shop.newhomepage.widget.adapter.ThemesSectionAdapter;
import cn.alveria.module.shop.share.ShopActions;
import cn.alveria.module.shop.widget.custommenu.CustomMenuPresenter;
import cn.alveria.module.shop.widget.custommenu.ShopCustomMenuView;
import cn.alveria.module.shop.widget.transition.SiteTransitionView;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.imageloader.GlideImageLoader;
import cn.alveria.util.download.Downloader;
import cn.alveria.util.network.NetworkStatus;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import org.parceler.Parcels;

import java.util.List;

public class SiteActivity extends AppBaseActivity {

    /**
     * The fields from here through shopActionHandler are package-visible so SiteActivityInjector
     * can assign them. initLayout already uses viewModelFactory, shopActionHandler, postManager
     * and, when questions are present, shopRepository, so these must be set before it runs.
     */
    Downloader downloader;
    ImageFileManager imageFileManager;
    ToastHelper toaster;
    DataStore<Post> localDataStore;
    PostRepository postRepository;
    AppSessionSource appRepository;
    ShopRepository shopRepository;
    GuangRepositoryImpl guangRepository;
    CouponRepository couponRepository;
    NetworkStatus networkStatus;
    ViewModelProvider.Factory viewModelFactory;
    PostActions postManager;
    ShopActions shopActionHandler;

    // view
    RecyclerView recyclerView;
    TextView titleView;
    View moreView;
    ImageView collectView;
    SiteTransitionView siteTransitionView;
    View toolBar;
    ShopCustomMenuView shopCustomMenuView;
    View progressBar;
    ImageView networkUnavailableView;
    ViewGroup emptyView;

    /**
     * Bottom bar that ViewSlideHelper slides down while the list scrolls toward later items.
     */
    ViewGroup floatingBottomLayout;
    View issuePostButton;
    View hasDouPingView;

    private CustomMenuPresenter customMenuPresenter;
    /**
     * Built in code with a null attribute set. A toolbar tap falls back to it when the list cannot
     * scroll up.
     */
    ScrollBehavior scrollBehavior;
    /**
     * Created in initListeners2 and called by the scroll listener, so it stays null until
     * initListeners2 has run.
     */
    private ViewSlideHelper bottomBarHelper;

    ShopDetailViewModel shopDetailViewModel;
    GroupChatViewModel groupChatViewModel;

    /**
     * Null until the first ShopDetail reaches showShop. The share, collect and post buttons all
     * read it, and the post button ignores taps while it is null.
     */
    private ShopDetail currentShop;
    private VirtualLayoutManager layoutManager;

    /**
     * True from an empty-view retry tap until a shop detail, an error or state 3 arrives. The
     * initial load never sets it.
     */
    private boolean loading = false;
    /**
     * Its only shown reader is the custom menu presenter. The post button takes the id from
     * currentShop instead.
     */
    private String shopId;

    /**
     * Optional questions data from the route. The transition view is configured only when this is
     * non-null.
     */
    private SiteQuestionsData siteQuestions;

    /**
     * Builds an intent carrying the shop id under SHOP_ID, the key readRouteParams reads back.
     */
    public static Intent createIntent(Activity activity, String shopId) {
        Intent intent = new Intent(activity, SiteActivity.class);
        intent.putExtra("SHOP_ID", shopId);
        return intent;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_site);
        // Runs before anything reads shopId or siteQuestions: initListeners2 passes shopId to the
        // menu presenter, and the block further down checks siteQuestions.
        readRouteParams();
        // Both view models come from the same injected factory and are scoped to this activity.
        // The section adapters that receive shopDetailViewModel therefore share its state with the
        // observers below.
        shopDetailViewModel = ViewModelProviders.of(this, viewModelFactory).get(ShopDetailViewModel.class);
        groupChatViewModel = ViewModelProviders.of(this, viewModelFactory).get(GroupChatViewModel.class);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        titleView = (TextView) findViewById(R.id.titleView);
        moreView = findViewById(R.id.moreView);
        collectView = (ImageView) findViewById(R.id.collectView);
        siteTransitionView = (SiteTransitionView) findViewById(R.id.siteTransitionView);
        toolBar = findViewById(R.id.toolBar);
        scrollBehavior = new ScrollBehavior(this, null);
        shopCustomMenuView = (ShopCustomMenuView) findViewById(R.id.shopCustomMenuView);
        progressBar = findViewById(R.id.progressBar);
        networkUnavailableView = (ImageView) findViewById(R.id.networkUnavailableView);
        emptyView = (ViewGroup) findViewById(R.id.emptyView);
        floatingBottomLayout = (ViewGroup) findViewById(R.id.floatingBottomLayout);
        issuePostButton = findViewById(R.id.issuePostButton);
        hasDouPingView = findViewById(R.id.hasDouPingView);

        findViewById(R.id.backView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });

        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCollectClicked(v);
            }
        });

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentShop is passed as it stands, so it is null if share is tapped before the
                // first shop detail arrives.
                shopActionHandler.showShareDialog(currentShop);
            }
        });


        // Must run after the views above are found and before the scroll listener fires, because
        // it builds bottomBarHelper and the menu presenter from those views.
        initListeners2();
        getImageLoader();

        // When questions came with the route, the transition view gets the image loader, the shop
        // repository and the questions data.
        if (siteQuestions != null) {
            siteTransitionView.setUp(this, getImageLoader());
            siteTransitionView.setShopRepository(shopRepository);
            siteTransitionView.setData(siteQuestions);
            siteTransitionView.setOnTransitionActionListener(new SiteTransitionView.TransitionActionListener() {
                @Override
                public void onTransitionAction() {
                }
            });
        }
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This blocks a refresh while loading is true. The flag is cleared when shop
                // details arrive or the load fails.
                if (!loading) {
                    loading = true;
                    shopDetailViewModel.refresh().observe(SiteActivity.this, new Observer<LoadResult>() {
                        @Override
                        public void onChanged(@Nullable LoadResult loadResult) {
                            if (loadResult != null && loadResult.isError()) {
                                loading = false;
                            }
                        }
                    });
                }
            }
        });
        // The manager lays out the delegated sections, and adapters added to delegateAdapter below
        // appear in the order they are added.
        layoutManager = new VirtualLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy > 0 means the content moved up as the user scrolls toward later items, so
                // both bars hide; any other value, including 0, shows them. For example, dy = 12
                // hides them and dy = -5 shows them. Repeated calls in the same direction do
                // nothing because ViewSlideHelper keeps a visible flag.
                if (dy > 0) {
                    bottomBarHelper.hide();
                } else {
                    bottomBarHelper.show();
                }
            }
        });
        // Sections are added in this order: shop info, coupons, recommended shops, recommended
        // posts, posts, themes. Item positions run across the sections in that order, and that is
        // the position space openUgcEdit scrolls in.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);

        // 门店简介
        final ShopInfoSectionAdapter shopInfoSection = new ShopInfoSectionAdapter(this, getImageLoader());
        delegateAdapter.addAdapter(shopInfoSection);

        // 优惠券
        final CouponSectionAdapter couponSection = new CouponSectionAdapter(this, getImageLoader(), shopDetailViewModel);
        delegateAdapter.addAdapter(couponSection);

        // 推荐店铺
        final RecommendShopSectionAdapter recommendShopSection = new RecommendShopSectionAdapter(getImageLoader(), shopActionHandler, shopDetailViewModel);
        delegateAdapter.addAdapter(recommendShopSection);

        // 推荐帖子
        final RecommendPostSectionAdapter recommendPostSection = new RecommendPostSectionAdapter(this, getImageLoader(), new SendStatusController.SendActionListener() {
            @Override
            public void onResend(Post post) {
                sendPost(post);
            }

            @Override
            public void onCancel(Post post) {
                deletePost(post);
            }
        }, shopDetailViewModel);
        delegateAdapter.addAdapter(recommendPostSection);

        // 帖子
        final PostSectionAdapter postSection = new PostSectionAdapter(postManager, getImageLoader(), new SendStatusController.SendActionListener() {
            @Override
            public void onResend(Post post) {
                sendPost(post);
            }

            @Override
            public void onCancel(Post post) {
                deletePost(post);
            }
        }, shopDetailViewModel);
        delegateAdapter.addAdapter(postSection);


        // 主题
        final ThemesSectionAdapter themesSection = new ThemesSectionAdapter(this, getImageLoader(), shopDetailViewModel);
        delegateAdapter.addAdapter(themesSection);
        recyclerView.setAdapter(delegateAdapter);
        // Drives the three status views, and a null result is ignored. Loading shows the progress
        // bar over the empty view. State 3 or an error shows the network-unavailable image, keeps
        // the empty view up so a tap can retry, and clears loading. Success hides all three.
        shopDetailViewModel.getShopInfo().observe(this, new Observer<LoadResult>() {
            @Override
            public void onChanged(@Nullable LoadResult loadResult) {
                if (loadResult == null) {
                    return;
                }
                if (loadResult.isLoading()) {
                    progressBar.setVisibility(View.VISIBLE);
                    networkUnavailableView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else if (loadResult.isState(3) || loadResult.isError()) {
                    loading = false;
                    progressBar.setVisibility(View.GONE);
                    networkUnavailableView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                } else if (loadResult.isSuccess()) {
                    progressBar.setVisibility(View.GONE);
                    networkUnavailableView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
        // Every shop detail counts as a finished load: it clears loading, hides the status views
        // and, through showShop, updates currentShop and the toolbar. showShop reads the value
        // directly, so a null detail would throw. The same detail also goes to the shop info and
        // recommended shop sections.
        shopDetailViewModel.getShopDetail().observe(this, new Observer<ShopDetail>() {
            @Override
            public void onChanged(@Nullable ShopDetail shopDetail) {
                loading = false;
                progressBar.setVisibility(View.GONE);
                networkUnavailableView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                showShop(shopDetail);
                // 门店简介
                shopInfoSection.setShop(shopDetail);

                // 推荐店铺
                recommendShopSection.setShopInfo(shopDetail);
                recommendShopSection.notifyDataSetChanged();
            }
        });
        shopDetailViewModel.getCoupon().observe(this, new Observer<CouponListModel>() {
            @Override
            public void onChanged(@Nullable CouponListModel couponList) {
                couponSection.setCoupons(couponList);
                couponSection.notifyDataSetChanged();
            }
        });
        // Recommended shops arrive separately from the shop detail. The section holds both and is
        // redrawn after either one changes.
        shopDetailViewModel.getShops().observe(this, new Observer<List<RecommendShopItem>>() {
            @Override
            public void onChanged(@Nullable List<RecommendShopItem> shopList) {
                recommendShopSection.setShops(shopList);
                recommendShopSection.notifyDataSetChanged();
            }
        });
        // Background posts feed the recommended post section. getBackgrounds is called without a
        // null check, so this stream must not emit null.
        shopDetailViewModel.getShopPosts().observe(this, new Observer<ShopBackgroundList>() {
            @Override
            public void onChanged(@Nullable ShopBackgroundList backgroundList) {
                recommendPostSection.setPosts(backgroundList.getBackgrounds());
                recommendPostSection.notifyDataSetChanged();
            }
        });
        // Chat posts and recommended posts both go into postSection: this stream fills its sending
        // list and the next one fills its recent list, each followed by a full redraw.
        shopDetailViewModel.getChatPosts().observe(this, new Observer<List<Post>>() {
            @Override
            public void onChanged(@Nullable List<Post> posts) {
                postSection.setSendingPosts(posts);
                postSection.notifyDataSetChanged();
            }
        });
        shopDetailViewModel.getRecommendPosts().observe(this, new Observer<List<Post>>() {
            @Override
            public void onChanged(@Nullable List<Post> posts) {
                postSection.setRecentPosts(posts);
                postSection.notifyDataSetChanged();
            }
        });
        shopDetailViewModel.getGuangThemes().observe(this, new Observer<List<ThemeItem>>() {
            @Override
            public void onChanged(@Nullable List<ThemeItem> themes) {
                themesSection.setThemes(themes);
                themesSection.notifyDataSetChanged();
            }
        });
        // The emitted string is ignored, and any emission opens the coupon route.
        shopDetailViewModel.getNavEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String nav) {
                Router.getInstance().createRequest("/coupon")
                        .navigate(SiteActivity.this);
            }
        });
        // Converts the detail with ShopGuideViewPagerData.transform and passes it, wrapped by
        // Parceler, under DATA.
        shopDetailViewModel.getShopGuideEvent().observe(this, new Observer<ShopDetail>() {
            @Override
            public void onChanged(@Nullable ShopDetail shopDetail) {
                Router.getInstance().createRequest("sShopGuide")
                        .withParcelable("DATA", Parcels.wrap(ShopGuideViewPagerData.transform(shopDetail)))
                        .navigate(SiteActivity.this);
            }
        });
        // Reads the shop's id and name directly from the emitted detail, so a null emission would
        // throw.
        shopDetailViewModel.getShopPostsEvent().observe(this, new Observer<ShopDetail>() {
            @Override
            public void onChanged(@Nullable ShopDetail shopDetail) {
                Router.getInstance().createRequest("/shopPost")
                        .withString("SHOP_ID", shopDetail.getId())
                        .withString("SHOP_NAME", shopDetail.getName())
                        .navigate(SiteActivity.this);
            }
        });
        // As with the coupon event, the value is ignored and any emission opens the topic list.
        shopDetailViewModel.getThemesNav().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String nav) {
                Router.getInstance().createRequest("/guangTopicList")
                        .navigate(SiteActivity.this);
            }
        });
        // Text, image and audio status events each refresh chat posts, and image events also
        // reload the recommend status. Null holders and other types are ignored.
        groupChatViewModel.getImageStatusEvents().observe(this, new Observer<ChatMessageHolder>() {

            @Override
            public void onChanged(@Nullable ChatMessageHolder holder) {
                if (holder == null) {
                    return;
                }
                if (holder.getType() == ChatMessageHolder.TYPE_TEXT) {
                    shopDetailViewModel.refreshChatPosts();
                } else if (holder.getType() == ChatMessageHolder.TYPE_IMAGE) {
                    shopDetailViewModel.refreshChatPosts();
                    shopDetailViewModel.loadRecommendStatus();
                } else if (holder.getType() == ChatMessageHolder.TYPE_AUDIO) {
                    shopDetailViewModel.refreshChatPosts();
                }
            }
        });
    }

    /**
     * Resends a post through the group chat view model. Once a success result arrives, chat posts
     * are reloaded so the sending list shows the new state; null and non-success results change
     * nothing.
     */
    private void sendPost(Post post) {
        groupChatViewModel.sendPost(post).observe(this, new Observer<LoadResult>() {
            @Override
            public void onChanged(@Nullable LoadResult result) {
                if (result == null) {
                    return;
                }
                if (result.isSuccess()) {
                    shopDetailViewModel.refreshChatPosts();
                }
            }
        });
    }

    /**
     * Mirrors sendPost for cancelling: the post is deleted through the group chat view model, and
     * chat posts reload only on success.
     */
    private void deletePost(Post post) {
        groupChatViewModel.deletePost(post).observe(this, new Observer<LoadResult>() {
            @Override
            public void onChanged(@Nullable LoadResult result) {
                if (result == null) {
                    return;
                }
                if (result.isSuccess()) {
                    shopDetailViewModel.refreshChatPosts();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coupons reload on every resume, so the coupon section is refreshed whenever the user
        // comes back to this screen.
        shopDetailViewModel.loadCoupon();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A session change refreshes only chat posts. The shop detail and the other sections keep
     * their current data.
     */
    @Override
    protected void onSessionChanged() {
        super.onSessionChanged();
        shopDetailViewModel.refreshChatPosts();
    }

    /**
     * The back press and the back view both go through closePage, which only finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        closePage();
    }

    private void closePage() {
        finish();
    }

    /**
     * Sets up the toolbar tap, the custom menu presenter, the bottom bar helper and the post
     * button. It needs the views and the shopId that initLayout prepared before calling it.
     */
    private void initListeners2() {
        toolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the list has items and is not at the top, a tap smooth-scrolls it back to
                // position 0. Otherwise, for example with an empty list or when already at the
                // top, scrollBehavior handles the tap.
                if (recyclerView.getAdapter().getItemCount() > 0 && recyclerView.canScrollVertically(-1)) {
                    recyclerView.smoothScrollToPosition(0);
                    return;
                }
                scrollBehavior.spanChildAboveParentBottom();
            }
        });

        // shopId is read from the route parameters in readRouteParams, which has already run. It is
        // an empty string when the parameter is absent.
        customMenuPresenter = new CustomMenuPresenter(this, shopCustomMenuView, shopId);

        // floatingBottomLayout is the view that slides down and toolBar the view that slides up
        // when the list scrolls toward later items.
        bottomBarHelper = new ViewSlideHelper(floatingBottomLayout, toolBar);
        issuePostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentShop == null) {
                    return;
                }
                openUgcEdit(currentShop.getId(), currentShop.getName());
            }
        });

    }

    /**
     * Opens the post editor for the current shop with SHOW_SEND_PGC on. If it returns an
     * ActivityResult with RESULT_OK, the list jumps to item position 3 with no offset; other
     * results and errors leave the list where it is.
     */
    private void openUgcEdit(String shopId, String shopName) {
        Router.getInstance().createRequest("/ugcEdit")
                .withString("SHOP_ID", shopId)
                .withString("SHOP_NAME", shopName)
                .withBoolean("SHOW_SEND_PGC", true)
                .navigate(this, new RouteCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        if (result instanceof ActivityResult
                                && ((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
                            layoutManager.scrollToPositionWithOffset(3, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Reads SHOP_ID with an empty-string default and unwraps the Parceler-wrapped SHOP_QUESTIONS
     * value.
     */
    protected void readRouteParams() {
        RouteParams reader = Router.getInstance().paramsOf(this);
        shopId = reader.getString("SHOP_ID", "");
        siteQuestions = Parcels.unwrap(reader.getParcelable("SHOP_QUESTIONS"));
    }

    /**
     * The selected state of the collect view is the current favorite state. A tap on a selected
     * view runs removeShopCollection, a tap on an unselected one runs addShopCollection. The selection flips
     * only after a successful result.
     */
    private void onCollectClicked(View v) {
        if (v.isSelected()) {
            // Both branches pass currentShop, which showShop sets before it makes the collect view
            // visible.
            shopActionHandler.removeShopCollection(currentShop).observe(this, new Observer<LoadResult>() {
                @Override
                public void onChanged(@Nullable LoadResult result) {
                    if (result == null) {
                        return;
                    }
                    if (result.isSuccess()) {
                        toaster.showShort("取消收藏成功");
                        collectView.setSelected(false);
                    }
                }
            });
        } else {
            shopActionHandler.addShopCollection(currentShop).observe(this, new Observer<LoadResult>() {
                @Override
                public void onChanged(@Nullable LoadResult result) {
                    if (result == null) {
                        return;
                    }
                    if (result.isSuccess()) {
                        toaster.showShort("收藏成功");
                        collectView.setSelected(true);
                    }
                }
            });
        }
    }

    /**
     * Records the shop for the toolbar buttons, then fills the toolbar. It sets the title, shows
     * the share and collect views, selects collect from isFavorited, binds and shows the custom
     * menu, and shows hasDouPingView only when isHasDouPing is true.
     */
    private void showShop(ShopDetail shopDetail) {
        currentShop = shopDetail;
        titleView.setText(shopDetail.getName());
        moreView.setVisibility(View.VISIBLE);
        collectView.setVisibility(View.VISIBLE);

        collectView.setSelected(shopDetail.isFavorited());
        customMenuPresenter.bindShop(shopDetail);
        customMenuPresenter.setVisible(true);
        hasDouPingView.setVisibility(shopDetail.isHasDouPing() ? View.VISIBLE : View.GONE);
    }

    /**
     * Slides a bottom view and a top view out of place and back together. The visible flag turns a
     * repeated show or hide into a no-op, so a run of scroll events starts one animation rather
     * than one per event.
     */
    private static class ViewSlideHelper {
        private View bottomView;
        private View topView;
        private boolean visible = true;

        public ViewSlideHelper(View bottomView, View topView) {
            this.bottomView = bottomView;
            this.topView = topView;
        }

        public void show() {
            if (visible) {
                return;
            }
            visible = true;
            bottomView.animate().translationY(0);
            topView.animate().translationY(0);
        }

        public void hide() {
            if (!visible) {
                return;
            }
            visible = false;
            // Heights are read at hide time: a 120 px bottom bar moves to +120 and a 56 px toolbar
            // to -56, each shifted by its own height. show animates both back to 0.
            bottomView.animate().translationY(bottomView.getHeight());
            topView.animate().translationY(-topView.getHeight());
        }
    }

}
