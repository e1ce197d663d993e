/*
 * Hosts a shop's photo wall: a banner of topics above two tabs, hot posts and latest posts.
 * initLayout binds the views and builds the pager, and initListeners sets the click handlers.
 * initData shows any cached banner, requests a fresh one and looks up a given post. The shop id,
 * shop name and post id read from router params drive the banner, the tab fragments and which tab
 * opens first. viewPager doubles as an alive flag: onDestroy nulls it, and each async callback
 * returns early when it is null.
 */
package cn.alveria.module.postlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.R;
import cn.alveria.component.lifecycle.LifecycleEvent;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.post.PostBannerModel;
import cn.alveria.data.entity.post.PostsShowModel;
import cn.alveria.data.exception.TimeoutException;
import cn.alveria.data.exception.WrappedException;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.post.BasePostListFragment;
import cn.alveria.module.post.actions.GroupImageActions;
import cn.alveria.module.post.model.BannerTopicItem;
import cn.alveria.module.post.model.NormalTopicItem;
import cn.alveria.module.post.widget.TopicClickListener;
import cn.alveria.module.post.widget.topic.HotTopicsHeader;
import cn.alveria.module.postlist.cache.PostListCaches;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.download.Downloader;

public class PhotoWallActivity extends AppBaseActivity {

    /**
     * Set by PhotoWallActivity_MembersInjector, like the other package-private service fields
     * below; used here to load the banner.
     */
    ShopRepository bannerRepository;
    PostRepository postRepository;
    GroupChatPresenter groupChatPresenter;
    Downloader downloader;
    ImageFileManager imageFileManager;
    ToastHelper toastUtil;
    GroupImageActions postShareHandler;

    private String shopId;
    /**
     * Package-private and read by PagerAdapter; an empty string when the router params hold no
     * post id.
     */
    String postId;

    HotTopicsHeader bannerWidget;

    private String shopName;

    private TopicClickListener topicClickListener;
    /**
     * Used by the retry click listener and the chat handler, which call getItem and cast the
     * result to the tab fragment types.
     */
    PagerAdapter pagerAdapter;
    AppBarLayout appBarLayout;
    View loadingView;
    View networkUnavailableView;
    View sendPostView;
    View hasDouPingView;
    ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_photo_wall);
        appBarLayout = findViewById(R.id.appBarLayout);
        loadingView = findViewById(R.id.loadingView);
        networkUnavailableView = findViewById(R.id.networkUnavailableView);
        sendPostView = findViewById(R.id.sendPostView);
        hasDouPingView = findViewById(R.id.hasDouPingView);
        viewPager = findViewById(R.id.postListPagerView);
        tabLayout = findViewById(R.id.tabsView);
        // Wraps the banner container view; showBanner fills it with topic items.
        bannerWidget = new HotTopicsHeader(this, findViewById(R.id.postBannerView));

        // The toolbar is looked up inside the network-error view, so that view carries its own
        // back button.
        setupToolbar(networkUnavailableView);

        // 点击这里，重新加载网络请求
        networkUnavailableView.setOnClickListener(v -> {
            // Hides the retry view before reloading, so a second wrapped error can show it again.
            hideNetworkError();
            // Passing true skips the cached banner and goes straight to a network request.
            refreshData(true);
            // 刷新两个fragment
            ((BasePostListFragment) pagerAdapter.getItem(0)).refresh();
            ((BasePostListFragment) pagerAdapter.getItem(1)).refresh();
        });
        // The loading view stays up until showBanner runs or a wrapped network error hides it.
        showLoading();

        // Runs before the pager is set up, because getItem copies shopId and postId into each
        // fragment's arguments.
        readIntentExtras(getIntent());

        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        if (!TextUtils.isEmpty(postId)) {
            // With a post id to show, the pager opens on the latest tab (index 1), whose view
            // model scrolls to that post.
            viewPager.setCurrentItem(1);
        }
    }

    private void setupToolbar(View contentView) {
        // Get Toolbar from content view
        Toolbar toolbar = contentView.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        // Back Button
        toolbar.setNavigationIcon(R.drawable.go_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    private void readIntentExtras(Intent intent) {
        // Values come from the router's params for this activity, with empty strings when a key is
        // missing.
        shopId = Router.getInstance().paramsOf(this).getString("SHOP_ID", "");
        shopName = Router.getInstance().paramsOf(this).getString("SHOP_NAME", "");
        postId = Router.getInstance().paramsOf(this).getString("POST_ID", "");
    }

    @Override
    protected void initListeners() {
        sendPostView.setOnClickListener(v -> openPostEditor());

        // Stored for showBanner to pass to the banner widget; a tap opens the topic screen for
        // this shop, tagged with "banner" as its origin.
        topicClickListener = (topicId) -> {
            Router.getInstance().createRequest("/topic")
                    .with("SHOP_ID", shopId)
                    .with("TOPIC_ID", topicId)
                    .with("FROM", "banner")
                    .navigate(PhotoWallActivity.this);
        };
    }

    private void openPostEditor() {
        // Opens the editor with the shop's id and name; both route callbacks are empty, so the
        // outcome of navigation is ignored.
        Router.getInstance().createRequest("/ugcEdit")
                .with("SHOP_ID", shopId)
                .with("SHOP_NAME", shopName)
                .with("SHOW_SEND_PGC", true)
                .navigate(this, new RouteCallback() {
                    @Override
                    public void onSuccess(Object target) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    protected void initData() {
        // Passing false shows the cached banner first, then requests a fresh one.
        refreshData(false);
        loadPost();
    }

    /**
     * 根据传入的PostID请求单个帖子
     */
    private void loadPost() {
        // Without a post id there is nothing to look up.
        if (TextUtils.isEmpty(postId)) {
            return;
        }
        postRepository.loadPostDetail(getApplicationContext(), postId, new Callback<PostsShowModel>() {
            @Override
            public void onSuccess(PostsShowModel model) {
                // viewPager is null after onDestroy, so a reply that arrives late is dropped.
                if (viewPager == null) {
                    return;
                }
            }

            @Override
            public void onError(Throwable e) {
                if (viewPager == null) {
                    return;
                }
                // Only a TimeoutException shows a toast; any other error is ignored.
                if (e instanceof TimeoutException) {
                    toastUtil.showShort("该动态已被删除");
                }
            }
        });
    }

    void refreshData(boolean isRefreshing) {
        // The cached banner is shown only when isRefreshing is false; a retry passes true and goes
        // straight to the request.
        if (!isRefreshing) {
            showCachedBanner();
        }
        // 开始加载
        requestBanner();
    }

    void showCachedBanner() {
        // Keyed by shop id, so each shop keeps its own last banner; nothing is shown when this
        // shop has none cached.
        if (PostListCaches.getInstance().getBannerCache().contains(shopId)) {
            showBanner(PostListCaches.getInstance().getBannerCache().get(shopId));
        }
    }

    /**
     * 请求Banner
     */
    void requestBanner() {
        bannerRepository.loadPostBanners(getApplicationContext(), shopId, new Callback<PostBannerModel>() {
            @Override
            public void onSuccess(PostBannerModel model) {
                if (viewPager == null) {
                    return;
                }
                // Caches the fresh banner before showing it, so the next time this shop opens,
                // showCachedBanner can display it at once.
                PostListCaches.getInstance().getBannerCache().put(shopId, model);
                // 成功，显示
                showBanner(model);
            }

            @Override
            public void onError(Throwable e) {
                if (viewPager == null) {
                    return;
                }
                // Only a WrappedException swaps the loading view for the retry view; any other
                // error leaves the loading view showing.
                if (e instanceof WrappedException) {
                    // 隐藏loading视图，显示点击重试
                    hideLoading();
                    showNetworkError();
                }
            }
        });
    }

    private void showBanner(PostBannerModel model) {
        hideLoading();
        // Splits the same model into banner items and normal topic items, and passes the click
        // listener set in initListeners.
        bannerWidget.update(this, BannerTopicItem.fromBanner(model), NormalTopicItem.fromBanner(model), topicClickListener, getImageLoader());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_photowall, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The post action opens this shop's topic list; the base handler still runs afterwards,
        // and its result is returned.
        if (item.getItemId() == R.id.action_post) {
            Router.getInstance().createRequest("/topicList")
                    .with("SHOP_ID", shopId)
                    .navigate(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 重新初始化参数
        readIntentExtras(intent);
        // Re-reads the params and reloads the banner and the post lookup; tab fragments already
        // created keep the ids in their arguments.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribed again on each resume and bound until ON_PAUSE, so messages are handled only
        // between resume and pause.
        groupChatPresenter.observeIncomingMessages()
                .compose(this.bindUntilEvent(LifecycleEvent.ON_PAUSE))
                .subscribe(this::handleChatMessage);
    }

    @Override
    protected void onDestroy() {
        // Nulled before super so that pending repository callbacks see the activity as gone and
        // return early.
        viewPager = null;
        super.onDestroy();
    }

    private void handleChatMessage(XMPPChatMessage xmppChatMessage) {
        // Only group-image messages are handled, and those still in the delivering state are
        // skipped.
        if (xmppChatMessage.type != XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_IMAGE) {
            return;
        }
        if (xmppChatMessage.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING) {
            return;
        }
        if (xmppChatMessage.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED) {
            toastUtil.showShort("发帖成功");
            // Switches to the latest tab at once; after 1000 ms the app bar expands, the list
            // scrolls to the top and the tab refreshes.
            viewPager.setCurrentItem(1);
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 展开AppBar
                    PhotoWallActivity.this.expandAndScrollToTop();
                    // 立即刷一下
                    ((BasePostListFragment) pagerAdapter.getItem(1)).refresh();
                }
            }, 1000);

            // The cast relies on the group-image type checked at the top of this method.
            XMPPChatMessage.XMPPGroupImageMessage shareMessage = (XMPPChatMessage.XMPPGroupImageMessage) xmppChatMessage;
            // shareTo 是分享目标的位标记
            if ((shareMessage.shareTo & 0x100) == 256) {
                // Bit 0x100 shares the message; the bits are tested one by one, so shareTo 257
                // (0x101) also passes the bit-1 test below and is forwarded as well.
                postShareHandler.shareGroupImage(shareMessage);
            }

            if ((shareMessage.shareTo & 1) == 1) {
                postShareHandler.forwardGroupImage(shareMessage);
            }

            if (shareMessage.topicTitleList != null) {
                // 有话题
                int topicCount = shareMessage.topicTitleList.size();
            }

            if ((shareMessage.shareTo & 0x100) != 256) {
                int shareTo = shareMessage.shareTo;
            }

        } else if (xmppChatMessage.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED) {
            // 发送失败
            toastUtil.showShort("发帖失败");
        }
    }

    public void collapseAppBar() {
        // Called by LatestPostFragment after it scrolls to a matched post.
        appBarLayout.setExpanded(false);
    }

    public void expandAppBar() {
        appBarLayout.setExpanded(true);
    }

    private void expandAndScrollToTop() {
        // 展开Appbar
        appBarLayout.setExpanded(true);
        // 滑动到顶部
        LatestPostFragment fragment = (LatestPostFragment) pagerAdapter.getItem(1);
        // The cast holds because getItem(1) returns the LatestPostFragment.
        fragment.scrollToTop();
    }

    /**
     * Keeps its own references to the two tab fragments so the activity can reach them through
     * getItem. instantiateItem replaces those references with the instances the fragment manager
     * actually attaches, which may be restored fragments rather than ones getItem created.
     */
    class PagerAdapter extends FragmentPagerAdapter {

        HotPostFragment hotPostFragment;
        LatestPostFragment latestPostFragment;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                hotPostFragment = (HotPostFragment) item;
            } else if (position == 1) {
                latestPostFragment = (LatestPostFragment) item;
            }
            return item;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            if (position == 0) {
                // Created once and then reused, so repeated getItem calls from the activity return
                // the same fragment instead of building a new one.
                if (hotPostFragment == null) {
                    hotPostFragment = new HotPostFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("SHOP_ID", shopId);
                    hotPostFragment.setArguments(bundle);
                }
                return hotPostFragment;
            } else if (position == 1) {
                if (latestPostFragment == null) {
                    latestPostFragment = new LatestPostFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("SHOP_ID", shopId);
                    // Only the latest tab receives the post id; its view model searches for that
                    // post.
                    bundle.putString("POST_ID", postId);
                    latestPostFragment.setArguments(bundle);
                }
                return latestPostFragment;
            }
            // Not reached while getCount returns 2 and the pager asks only for positions 0 and 1.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "热门";
            } else if (position == 1) {
                return "最新";
            }
            return "";
        }
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    private void showNetworkError() {
        networkUnavailableView.setVisibility(View.VISIBLE);
    }

    private void hideNetworkError() {
        networkUnavailableView.setVisibility(View.GONE);
    }
}
