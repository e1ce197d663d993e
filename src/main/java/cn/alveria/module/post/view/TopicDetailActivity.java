/*
 * Shows one topic: a collapsing header with the topic's image, title, description and counts,
 * above a two-tab pager of hot and latest post fragments. Route parameters are read in initLayout
 * and feed both the header request and the fragment arguments. initListeners then loads the topic
 * and checks the linked post, and bindTopic fills the header once the topic arrives. While
 * resumed, the activity listens for group-image chat messages; a delivered one switches to the
 * latest tab, refreshes it and marks the activity to return RESULT_OK. Nulling postListPager in
 * onDestroy tells pending repository callbacks to do nothing.
 */
package cn.alveria.module.post.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alveria.business.AppResources.Drawable2;
import cn.alveria.business.AppResources.IdRes;
import cn.alveria.business.AppResources.LayoutRes;
import cn.alveria.business.AppResources.MenuRes;
import cn.alveria.component.lifecycle.LifecycleEvent;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.RouteParams;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.post.PostsShowModel;
import cn.alveria.data.entity.post.TopicsShowModel;
import cn.alveria.data.error.ApiException;
import cn.alveria.module.post.text.TitleTruncator;
import cn.alveria.module.post.widget.JoinTipsDialog;
import cn.alveria.widget.dialog.CenterOptionDialog;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.SafeProgressDialog;
import rx.functions.Action1;

/**
 * 话题详情页面
 */

public class TopicDetailActivity extends cn.alveria.module.base.AppBaseActivity {


    /**
     * 标记发送动态
     */
    private boolean postPublished = false;

    /**
     * 发帖悬浮按钮
     */
    View sendPostView;
    View hasDouPingView;
    /**
     * 话题详情
     */
    View topicInfoView;
    ViewPager postListPager;

    /**
     * Created in initLayout after the route params are read; the retry, post-delivered and expand
     * paths call getItem(1) on it and cast the cached fragment to TopicLatestPostFragment.
     */
    TopicPagerAdapter pagerAdapter;

    TabLayout tabLayout;
    AppBarLayout appBarLayout;
    View loadingView;
    View networkUnavailableView;

    ImageView topicImageView;
    ImageView topicShadowView;
    TextView topicNameView;
    RelativeLayout talkLayout;
    TextView topicContentView;
    LinearLayout topicContentLayout;

    TextView postCountView;
    TextView readCountView;

    View joinTipsView;
    JoinTipsDialog joinTipsDialog;

    cn.alveria.data.repository.post.PostRepository repository;
    cn.alveria.module.im.presenter.GroupChatPresenter messageBus;
    cn.alveria.util.download.Downloader downloader;
    cn.alveria.util.ImageFileManager imageFileManager;
    cn.alveria.util.ToastHelper toaster;

    cn.alveria.module.post.actions.GroupImageActions shareHelper;

    private SafeProgressDialog loadingDialog;
    private CenterOptionDialog actionDialog;

    /**
     * Tracks whether the toolbar currently shows topicTitle, so the offset listener, which fires
     * on every scroll step, only touches the title when the collapsed state actually changes.
     */
    private boolean titleShown = false;
    /**
     * Set by bindTopic; the offset listener reads it to decide whether the header shadow stays
     * visible while the bar is not fully collapsed.
     */
    private boolean topicOperator;

    /**
     * readIntentParams fills shopId, shopName, postId and from with empty-string defaults, while
     * topicName and topicTitle stay null until bindTopic runs.
     */
    String shopId;
    String topicId;
    String topicName;
    String shopName;
    String topicTitle;
    String postId;
    String from;


    @Override
    protected void initLayout() {
        // Order matters: views are looked up first, then route params are read, and only then is
        // the pager adapter created, because getItem copies shopId, topicId, from and postId into
        // the fragment arguments.
        setContentView(LayoutRes.activity_topic_detail);
        appBarLayout = (AppBarLayout) findViewById(IdRes.appBarLayout);
        topicInfoView = findViewById(IdRes.topicInfoView);
        topicImageView = (ImageView) findViewById(IdRes.topicImageView);
        topicShadowView = (ImageView) findViewById(IdRes.topicShadowView);
        topicNameView = (TextView) findViewById(IdRes.topicNameView);
        talkLayout = (RelativeLayout) findViewById(IdRes.talkLayout);
        topicContentView = (TextView) findViewById(IdRes.topicContentView);
        topicContentLayout = (LinearLayout) findViewById(IdRes.topicContentViewLayout);
        postCountView = (TextView) findViewById(IdRes.postCountView);
        readCountView = (TextView) findViewById(IdRes.readCountView);
        loadingView = findViewById(IdRes.loadingView);
        networkUnavailableView = findViewById(IdRes.networkUnavailableView);
        sendPostView = findViewById(IdRes.sendPostView);
        hasDouPingView = findViewById(IdRes.hasDouPingView);
        postListPager = (ViewPager) findViewById(IdRes.postListPagerView);
        tabLayout = (TabLayout) findViewById(IdRes.tabsView);
        joinTipsView = findViewById(IdRes.joinTipsView);
        toolbar.setNavigationIcon(Drawable2.go_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(v -> finishWithResult());
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                // -1 when fully collapsed, 0 when fully expanded
                float offsetRatio = (float) verticalOffset / layout.getTotalScrollRange();
                // The ratio is exactly -1 only at full collapse; with a scroll range of 300, an
                // offset of -299 gives about -0.997 and still takes the expanded branch.
                if (offsetRatio == -1.0F) {
                    topicShadowView.setVisibility(View.VISIBLE);
                    showCollapsedTitle();
                } else {
                    if (topicOperator) {
                        topicShadowView.setVisibility(View.VISIBLE);
                    } else {
                        topicShadowView.setVisibility(View.GONE);
                    }
                    hideCollapsedTitle();
                }
                // Maps the ratio to an alpha: an offset of -150 out of 300 gives -0.5 + 1 = 0.5,
                // so the topic info and description fade out as the bar collapses.
                float expandedFraction = offsetRatio + 1.0F;
                ViewCompat.setAlpha(topicInfoView, expandedFraction);
                ViewCompat.setAlpha(topicContentLayout, expandedFraction);
            }
        });

        loadingDialog = DialogFactory.createProgressDialog(this);
        loadingDialog.setMessage("请稍等...");
        loadingDialog.setCancelable(true);
        // Configures the toolbar found inside the network error view; its back button calls finish
        // directly, so unlike the main toolbar it never returns RESULT_OK.
        setupToolbar(networkUnavailableView);
        // Retrying from the network error view hides it, loads the topic again and refreshes only
        // the latest-posts tab at index 1, not the hot tab.
        networkUnavailableView.setOnClickListener(v -> {
            networkUnavailableView.setVisibility(View.GONE);
            loadTopic();
            ((TopicLatestPostFragment) pagerAdapter.getItem(1)).refresh();
        });

        readIntentParams(getIntent());

        pagerAdapter = new TopicPagerAdapter(getSupportFragmentManager());
        postListPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(postListPager);

        // When a post id was passed, start on the latest tab at index 1, the only tab whose
        // fragment receives POST_ID.
        if (!TextUtils.isEmpty(postId)) {
            postListPager.setCurrentItem(1);
        }
    }

    @Override
    protected void initData() {
        //发帖
        sendPostView.setOnClickListener(v -> openEditor());
    }

    private void openEditor() {
        // Passes shop and topic to the editor route; topicName is only set once bindTopic has run,
        // so tapping before the topic loads sends a null name. Both route callbacks are empty, so
        // this screen reacts to publishing only through the group-image messages handled in
        // onChatMessage.
        Router.getInstance().createRequest("/ugcEdit")
                .putString("SHOP_ID", shopId)
                .putString("SHOP_NAME", shopName)
                .putString("TOPIC_NAME", topicName)
                .putBoolean("SHOW_SEND_PGC", true)
                .dispatch(this, new RouteCallback() {
                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                });
    }

    @Override
    protected void initListeners() {
        // Both requests start together; loadPost returns at once when no post id was passed.
        loadTopic();
        loadPost();
    }

    private void loadTopic() {
        // Current time in whole seconds; it is passed to the repository along with shop, topic,
        // the constant 1 and whether FROM equals banner.
        long onMemory = System.currentTimeMillis() / 1000;
        repository.loadTopicsShow(getApplicationContext(), onMemory, shopId, topicId, 1, TextUtils.equals(from, "banner"), new Callback<TopicsShowModel>() {
            @Override
            public void onSuccess(TopicsShowModel result) {
                // postListPager is nulled in onDestroy, so null here means the activity is gone
                // and the result must not touch its views.
                if (postListPager == null) {
                    return;
                }
                bindTopic(TopicViewData.of(result.getTopic()));
            }

            @Override
            public void onError(Throwable error) {
                if (postListPager == null) {
                    return;
                }
                // The error view stays visible until tapped; the tap hides it and retries
                // loadTopic.
                networkUnavailableView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Used only to report a deleted post: success does nothing beyond the destroyed check, an
     * ApiException shows the deleted-post toast, and any other error is silent.
     */
    private void loadPost() {
        if (TextUtils.isEmpty(postId)) {
            return;
        }
        repository.loadPostDetail(getApplicationContext(), postId, new Callback<PostsShowModel>() {
            @Override
            public void onSuccess(PostsShowModel result) {
                if (postListPager == null) {
                    return;
                }
            }

            @Override
            public void onError(Throwable error) {
                if (postListPager == null) {
                    return;
                }
                if (error instanceof ApiException) {
                    toaster.showShort("该动态已被删除");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribed on every resume and ended on the next pause by bindUntilEvent, so chat
        // messages are handled only between resume and pause.
        messageBus.observeIncomingMessages()
                .compose(bindUntilEvent(LifecycleEvent.ON_PAUSE))
                .subscribe(new Action1<XMPPChatMessage>() {
                    @Override
                    public void call(XMPPChatMessage chatMessage) {
                        onChatMessage(chatMessage);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Nulled before super.onDestroy so that the null check in every repository callback sees
        // the activity as destroyed.
        postListPager = null;
        super.onDestroy();
    }

    private void onChatMessage(XMPPChatMessage chatMessage) {
        // Ignores everything but group-image messages and those still being delivered; only the
        // delivered and failed statuses produce a toast.
        if (chatMessage.type != XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_IMAGE) {
            return;
        }
        if (chatMessage.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING) {
            return;
        }
        if (chatMessage.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED) {
            toaster.showShort("发帖成功");
            // Switches to the latest tab at once; after 1000 ms it expands the app bar and
            // refreshes that tab. expandAppBar also calls refreshData on the same fragment, so
            // both refreshData and refresh run.
            postListPager.setCurrentItem(1);
            postListPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    expandAppBar();
                    ((TopicLatestPostFragment) pagerAdapter.getItem(1)).refresh();
                }
            }, 1000);

            // Makes finishWithResult return RESULT_OK with the launching intent.
            postPublished = true;
            XMPPChatMessage.XMPPGroupImageMessage groupImageMessage = (XMPPChatMessage.XMPPGroupImageMessage) chatMessage;
            // shareTo is a bit set: bit 0x100 (256) calls shareGroupImage and bit 1 calls
            // forwardGroupImage. For example, 257 does both and 0 does neither.
            if ((groupImageMessage.shareTo & 0x100) == 256) {
                shareHelper.shareGroupImage(groupImageMessage);
            }
            if ((groupImageMessage.shareTo & 1) == 1) {
                shareHelper.forwardGroupImage(groupImageMessage);
            }
            if ((groupImageMessage.shareTo & 0x100) != 256) {
                int shareTo = groupImageMessage.shareTo;
            }
        } else if (chatMessage.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED) {
            toaster.showShort("发帖失败");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.menu_topic_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdRes.topic_detail_action_more) {
            showMoreMenu();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void showMoreMenu() {
        // The option dialog is built on first use and reused; its only option, at position 0,
        // reports the topic.
        if (actionDialog == null) {
            actionDialog = DialogFactory.createOptionDialog(this);
            actionDialog.setOptions(new String[]{"举报话题"});
            actionDialog.setOnItemSelectedListener(new CenterOptionDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position) {
                    if (position == 0) {
                        reportTopic();
                    }
                }
            });
        }
        actionDialog.show();
    }

    private void reportTopic() {
        // Reports through checkTopicReported with the route's shop and topic ids; the outcome
        // appears only as a toast, and not at all once the activity is destroyed.
        repository.checkTopicReported(getApplicationContext(), shopId, topicId, new Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (postListPager == null) {
                    return;
                }
                toaster.showShort("举报成功");
            }

            @Override
            public void onError(Throwable error) {
                if (postListPager == null) {
                    return;
                }
                toaster.showShort("举报失败");
            }
        });
    }

    private void readIntentParams(Intent intent) {
        // Values come from the router's parameters for this activity; each missing key defaults to
        // an empty string, so later isEmpty checks treat absent and empty alike.
        RouteParams params = Router.getInstance().paramsOf(this);
        shopId = params.getString("SHOP_ID", "");
        topicId = params.getString("TOPIC_ID", "");
        shopName = params.getString("SHOP_NAME", "");
        postId = params.getString("POST_ID", "");
        from = params.getString("FROM", "");
    }

    private void setupToolbar(View content) {
        Toolbar toolbar = (Toolbar) content.findViewById(IdRes.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(Drawable2.go_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // The back press and the main toolbar's navigation icon both go through finishWithResult.
        finishWithResult();
    }

    private void finishWithResult() {
        // Without a delivered post no result is set, so the caller gets the default
        // RESULT_CANCELED.
        if (postPublished) {
            setResult(RESULT_OK, getIntent());
        }
        finish();
    }

    public void collapseAppBar() {
        appBarLayout.setExpanded(false);
    }

    /**
     * Besides expanding the bar, asks the latest-posts fragment to refreshData; getItem(1) returns
     * the cached or restored instance.
     */
    private void expandAppBar() {
        appBarLayout.setExpanded(true);
        ((TopicLatestPostFragment) pagerAdapter.getItem(1)).refreshData();
    }

    /**
     * 绑定话题
     */
    public void bindTopic(TopicViewData topic) {
        // A null topic hides every header element and clears topicOperator; the image and the
        // counts are left as they were.
        if (topic == null) {
            topicOperator = false;
            topicShadowView.setVisibility(View.GONE);
            topicNameView.setVisibility(View.GONE);
            talkLayout.setVisibility(View.GONE);
            topicContentView.setVisibility(View.GONE);
            topicContentLayout.setVisibility(View.GONE);
            joinTipsView.setVisibility(View.GONE);
            return;
        }
        //运营话题显示简介和阴影
        if (topic.isOperator()) {
            topicOperator = true;
            topicShadowView.setVisibility(View.VISIBLE);
            //绑话题图
            getImageLoader().displayTopic(topic.getImage(), topicImageView);
            // An empty description hides both the text and its container, but the descIsShow check
            // below runs afterwards and can change the container's visibility again.
            if (TextUtils.isEmpty(topic.getDesc())) {
                topicContentView.setVisibility(View.GONE);
                topicContentLayout.setVisibility(View.GONE);
            } else {
                topicContentLayout.setVisibility(View.VISIBLE);
                topicContentView.setVisibility(View.VISIBLE);
            }
            //绑话题摘要
            if (topic.getDescIsShow() == 0) {
                // descIsShow 0 clears the text and makes the container INVISIBLE, so it keeps its
                // space. Any other value makes it VISIBLE with the description, even when that is
                // empty.
                topicContentView.setText("");
                topicContentLayout.setVisibility(View.INVISIBLE);
            } else {
                topicContentLayout.setVisibility(View.VISIBLE);
                topicContentView.setText(topic.getDesc());
            }
        } else {
            topicOperator = false;
            topicShadowView.setVisibility(View.GONE);
            // Non-operator topics get the default topic background instead of a loaded image and
            // never show a description.
            topicImageView.setBackgroundResource(Drawable2.bg_default_topic);
            topicContentView.setVisibility(View.GONE);
            topicContentLayout.setVisibility(View.GONE);
        }
        //绑话题名
        if (TextUtils.isEmpty(topic.getTitle())) {
            // An empty title hides the name row and the shadow; TopicViewData maps a null title to
            // empty, so null is handled the same way.
            topicOperator = false;
            topicShadowView.setVisibility(View.GONE);
            topicNameView.setVisibility(View.GONE);
            talkLayout.setVisibility(View.GONE);
        } else {
            talkLayout.setVisibility(View.VISIBLE);
            topicNameView.setVisibility(View.VISIBLE);
        }

        // Kept for openEditor, which sends it as TOPIC_NAME.
        topicName = topic.getTitle();

        // Runs after the empty-title check, so this branch sets the final name row, shadow and
        // topicOperator state. With titleIsShow nonzero, an operator topic gets the shadow and a
        // non-operator topic does not.
        if (topic.getTitleIsShow() == 0) {
            topicOperator = false;
            topicNameView.setText("");
            talkLayout.setVisibility(View.GONE);
            topicShadowView.setVisibility(View.GONE);
        } else {
            topicOperator = topic.isOperator();
            topicNameView.setText(TitleTruncator.truncate(topic.getTitle()));
            talkLayout.setVisibility(View.VISIBLE);
            topicShadowView.setVisibility(topicOperator ? View.VISIBLE : View.GONE);
        }

        // showCollapsedTitle puts topicTitle on the toolbar once the bar is fully collapsed;
        // clearing the toolbar title here keeps it empty until then.
        topicTitle = TitleTruncator.truncate(topic.getTitle());
        toolbar.setTitle("");
        // Counts come from TopicViewData, which clamps negatives to 0; appending an empty string
        // turns each int into text.
        postCountView.setText(topic.getPostCount() + "");
        readCountView.setText(topic.getReadCount() + "");
        // The tap handler captures this topic's join-tips action and shows it in the
        // JoinTipsDialog, which is created on first use.
        if (topic.hasJoinTips()) {
            joinTipsView.setVisibility(View.VISIBLE);
            joinTipsView.setOnClickListener(v -> showTip(topic.getJoinTipsAction()));
        } else {
            joinTipsView.setVisibility(View.GONE);
        }
    }


    private void showCollapsedTitle() {
        // Keeps the many collapsed-state offset callbacks from setting the title and its color
        // again and again.
        if (titleShown) {
            return;
        }
        titleShown = true;
        toolbar.setTitle(topicTitle);
        toolbar.setTitleTextColor(getResources().getColor(cn.alveria.business.AppResources.Color2.white));
    }

    private void hideCollapsedTitle() {
        if (!titleShown) {
            return;
        }
        titleShown = false;
        toolbar.setTitle("");
    }

    /**
     * Two-page adapter, hot at 0 and latest at 1, that keeps references to its fragments so the
     * activity can reach them through getItem.
     */
    class TopicPagerAdapter extends FragmentPagerAdapter {

        TopicHotPostFragment hotFragment;
        TopicLatestPostFragment latestFragment;

        public TopicPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment the FragmentManager already holds, for
            // example after recreation, without calling getItem. Capturing the fragment here keeps
            // the fields pointing at the live instances.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                hotFragment = (TopicHotPostFragment) fragment;
            } else if (position == 1) {
                latestFragment = (TopicLatestPostFragment) fragment;
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // Each fragment is created once and cached; its arguments carry shop, topic and
                // source, and only the latest fragment also receives POST_ID.
                if (hotFragment == null) {
                    hotFragment = new TopicHotPostFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("SHOP_ID", shopId);
                    bundle.putString("TOPIC_ID", topicId);
                    bundle.putString("FROM", from);
                    hotFragment.setArguments(bundle);
                }
                return hotFragment;
            } else if (position == 1) {
                if (latestFragment == null) {
                    latestFragment = new TopicLatestPostFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("SHOP_ID", shopId);
                    bundle.putString("TOPIC_ID", topicId);
                    bundle.putString("FROM", from);
                    bundle.putString("POST_ID", postId);
                    latestFragment.setArguments(bundle);
                }
                return latestFragment;
            }
            // Any position other than 0 or 1 gets null; getCount keeps the pager to those two.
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


    /**
     * 用来显示话题的实体
     */
    public static class TopicViewData {
        /**
         * Wraps the entity so the header sees empty strings instead of null text and never a
         * negative count.
         */
        private TopicsShowModel.TopicEntity topic;

        public TopicViewData(TopicsShowModel.TopicEntity topic) {
            this.topic = topic;
        }

        public static TopicViewData of(TopicsShowModel.TopicEntity topic) {
            return new TopicViewData(topic);
        }

        public String getImage() {
            return topic.getImg() == null ? "" : topic.getImg();
        }

        public String getTitle() {
            return topic.getTitle() == null ? "" : topic.getTitle();
        }

        public int getTitleIsShow() {
            return topic.getTitleIsShow();
        }

        public int getDescIsShow() {
            return topic.getDescIsShow();
        }

        public String getDesc() {
            return topic.getDesc() == null ? "" : topic.getDesc();
        }

        public int getPostCount() {
            // For example, a count of -1 is shown as 0.
            return topic.getPostCount() < 0 ? 0 : topic.getPostCount();
        }

        public int getReadCount() {
            return topic.getReadCount() < 0 ? 0 : topic.getReadCount();
        }

        public boolean isOperator() {
            return topic.isOperator();
        }

        public boolean hasJoinTips() {
            // Always false here, so bindTopic hides joinTipsView and never reads
            // getJoinTipsAction.
            return false;
        }

        public String getJoinTipsAction() {
            return "";
        }
    }


    private void showTip(String topic) {
        // The dialog is created on the first tap and reused for later taps.
        if (joinTipsDialog == null) {
            joinTipsDialog = new JoinTipsDialog(this);
        }
        joinTipsDialog.showMessage(topic);
    }

}
