/*
 * Runs a compose screen where the user picks photos, writes text with #topic# tags, toggles WeChat
 * and Weibo sharing and can choose a shop, then hands the finished post to a send presenter.
 * initLayout binds the views, restores the share toggles from preferences and reads the router
 * parameters. initListeners fetches suggested topics and builds the photo grid, and toolbar taps
 * drive publish, which validates the draft, packs it into the launching intent and passes it on
 * through submitPost. After initListeners the photos list ends with a placeholder whose caption is
 * "add", and the grid adapter, the album callback, publish and hasDraftContent all rely on that.
 * Router requests open the topic picker, shop picker, album and long-post editor, and their
 * results update fields or finish this screen.
 */
package cn.alveria.module.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.host.ActivityResult;
import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.c.audio.BooleanPrefs;
import cn.alveria.media.parcel.MediaItem;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.post.TopicsSearchModel;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.post.model.SearchTopicItem;
import cn.alveria.module.post.widget.TagClickListener;
import cn.alveria.module.post.widget.topic.MoreTopicViewHolder;
import cn.alveria.module.post.widget.topic.TopicViewHolder;
import cn.alveria.module.shop.widget.topic.SelectionEditText;
import cn.alveria.module.shop.widget.topic.TopicEditHelper;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.widget.common.ActivityBoundAdapter;
import cn.alveria.widget.common.ContentWrapper;
import cn.alveria.widget.dialog.CenterDialog;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.guide.GuideConfig;
import cn.alveria.widget.guide.GuidePopup;
import cn.alveria.widget.guide.GuideTips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class SiteChatSendActivity extends AppBaseActivity {

    ToastHelper toaster;

    /**
     * Receives the finished post in submitPost.
     */
    GroupChatPresenter sendPresenter;

    ShopRepository siteRepository;

    /**
     * The current user's level from this provider is one of the conditions for showing the
     * long-post entry.
     */
    SourceProvider userRepository;

    Toolbar toolbar6;

    View toolbarLine;

    View topicListLayout;

    RecyclerView photoRecyclerView;

    SelectionEditText editText;

    ImageView wechatButton;

    ImageView weiboButton;

    LinearLayout rootLayout;

    RecyclerView topicRecyclerView;

    ViewGroup longPostLayout;

    View selectShopLayout;

    TextView shopNameView;

    /**
     * Checked before the WeChat toggle may change; Weibo has no such check.
     */
    ShareService wechatChecker;

    /**
     * The share toggles live under "shareToWechat" and "shareWeibo" in "app_dface_main_setting".
     * An absent key reads as true, so both targets start enabled.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Holds the chosen media followed by one "add" placeholder, so the real photo count is size()
     * - 1; for example, three chosen photos give a size of 4.
     */
    private ArrayList<MediaItem> photos = new ArrayList<>();
    private PhotoGridAdapter photoAdapter;
    private TopicListAdapter topicAdapter;
    /**
     * One third of the screen width in pixels, used as both thumbnail decode sizes so they match
     * the three-column grid.
     */
    private int gridItemWidth;
    private int gridItemHeight;
    /**
     * The shop fields start from router parameters that default to "" and change only through the
     * shop picker.
     */
    private String shopId;
    private String shopName;
    private String shopAddress;
    /**
     * topicName is a fixed topic from the caller; when it is non-empty it is locked into the text
     * and the suggestion row is hidden. topicTitle holds the "title" extra or the last title
     * returned by the topic picker.
     */
    private String topicName;
    private String topicTitle;
    private TopicEditHelper topicEditor;
    /**
     * Stays null until showTopicGuide shows the topic tip.
     */
    private GuidePopup guideBubble;
    /**
     * Built on the first long-post click that finds a draft, then reused.
     */
    private CenterDialog confirmDialog;
    private StateHolder stateHolder;

    /**
     * Both flags come from router parameters. With showSelectShop false the shop row stays GONE,
     * and showSendPgc is one of three conditions for the long-post entry.
     */
    private boolean showSelectShop = false;
    private boolean showSendPgc = false;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_upload_images);
        toolbar6 = (Toolbar) findViewById(R.id.toolbar);
        toolbarLine = findViewById(R.id.toolbarLine);
        topicListLayout = findViewById(R.id.topicListLayout);
        photoRecyclerView = (RecyclerView) findViewById(R.id.siteChatSendImagesRecyclerView);
        editText = (SelectionEditText) findViewById(R.id.uploadMultiImageEditText);
        wechatButton = (ImageView) findViewById(R.id.uploadMultiImageShareToWechatButton);
        weiboButton = (ImageView) findViewById(R.id.uploadMultiImageShareToWeiboButton);
        rootLayout = (LinearLayout) findViewById(R.id.activityUploadImagesLayout);
        topicRecyclerView = (RecyclerView) findViewById(R.id.TopicRecyclerView);
        longPostLayout = (ViewGroup) findViewById(R.id.goLongPostLayout);
        selectShopLayout = findViewById(R.id.selectShopLayout);
        shopNameView = (TextView) findViewById(R.id.shopNameView);

        prefs = getSharedPreferences("app_dface_main_setting", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // 创建实例
        topicEditor = new TopicEditHelper(editText);

        // If the stored value is false it is written back as false and committed. If the key is
        // absent nothing is written, and the true default makes the button show as chosen.
        if (prefs.getBoolean("shareToWechat", true)) {
            wechatButton.setImageResource(R.drawable.ic_wechat_choosed);
        } else {
            wechatButton.setImageResource(R.drawable.ic_wechat_default);
            prefsEditor.putBoolean("shareToWechat", false);
            prefsEditor.commit();
        }
        if (prefs.getBoolean("shareWeibo", true)) {
            weiboButton.setImageResource(R.drawable.ic_sina_choosed);
        } else {
            weiboButton.setImageResource(R.drawable.ic_sina_default);
            prefsEditor.putBoolean("shareWeibo", false);
            prefsEditor.commit();
        }

        // Suggested topics scroll in a single horizontal row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topicRecyclerView.setLayoutManager(linearLayoutManager);

        topicAdapter = new TopicListAdapter(this);
        topicRecyclerView.setAdapter(topicAdapter);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080 px wide screen gives 360 × 360 thumbnails.
        gridItemWidth = dm.widthPixels / 3;
        gridItemHeight = gridItemWidth;

        // readIntentArgs must run after topicEditor exists, because a fixed topic is inserted into
        // the editor right away.
        readIntentArgs(getIntent());

        // Created after the views are bound so that loadTopics can report a failure through it. It
        // is built with the application context.
        stateHolder = new StateHolder(getApplicationContext());
        stateHolder.setContent(rootLayout);

        updateGuideVisibility();

        // 菜单点击一秒内只响应一次
        com.jakewharton.rxbinding2.support.v7.widget.RxToolbar.itemClicks(toolbar6)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new io.reactivex.Observer<MenuItem>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                    }

                    // Only the release item reaches publish; any other menu item is ignored here.
                    @Override
                    public void onNext(MenuItem menuItem) {
                        if (menuItem.getItemId() == R.id.upload_multi_image_action_release) {
                            publish();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shows the long-post entry only when no fixed topic was passed, the user's level is not 0 and
     * SHOW_SEND_PGC was true. It never hides the layout, so in every other case the layout keeps
     * its inflated visibility.
     */
    private void updateGuideVisibility() {
        String topicName = this.topicName;
        boolean show = TextUtils.isEmpty(topicName);

        if (show && userRepository.provide().getLevel() != 0 && showSendPgc) {
            longPostLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // Both share buttons use one listener, which branches on the view id.
        wechatButton.setOnClickListener(clickListener);
        weiboButton.setOnClickListener(clickListener);
        toolbar6.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        // Tapping the index tag opens the full topic picker for the current shop. Tapping a named
        // tag inserts that topic directly.
        topicAdapter.setListener(new TagClickListener() {
            @Override
            public void onTagIndexClick(int index) {
                Router.getInstance()
                        .createRequest("/topicSelect")
                        .put("SHOP_ID", shopId)
                        .start(SiteChatSendActivity.this, new RouteCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                if (result instanceof ActivityResult) {
                                    ActivityResult actResult = (ActivityResult) result;
                                    // Only result code 9995 counts as a pick. A null "title" extra
                                    // is ignored, so the guide stays until a topic is actually
                                    // inserted.
                                    if (actResult.getResultCode() == 9995) {
                                        topicTitle = actResult.getData().getStringExtra("title");
                                        if (topicTitle != null) {
                                            dismissTopicGuide();
                                            // The title is wrapped in hashes, so a title of coffee
                                            // becomes "#coffee#". Picking a topic also marks the
                                            // topic guide as done.
                                            topicEditor.insertSuggestedTopic("#" + topicTitle + "#");
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });
            }

            @Override
            public void onTagNameClick(String title) {
                topicEditor.insertSuggestedTopic("#" + title + "#");
                dismissTopicGuide();
            }
        });
        longPostLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoLongPostClick();
            }
        });
        selectShopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShopSelect();
            }
        });
    }

    /**
     * Passes the current shop so the picker can preselect it.
     */
    private void openShopSelect() {
        Router.getInstance()
                .createRequest("/shopSelect")
                .put("SHOP_ID", shopId)
                .put("SHOP_NAME", shopName)
                .put("SHOP_ADDRESS", shopAddress)
                .start(this, new RouteCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        ActivityResult actResult = (ActivityResult) result;
                        // Only an OK result changes the shop.
                        if (actResult.getResultCode() == Activity.RESULT_OK) {
                            String shopId = actResult.getData().getStringExtra("SHOP_ID");
                            String shopName = actResult.getData().getStringExtra("SHOP_NAME");
                            String shopAddress = actResult.getData().getStringExtra("SHOP_ADDRESS");
                            // Id and name must both be non-empty for the selection to take effect.
                            // The address is stored as returned, even when it is null or empty.
                            if (!TextUtils.isEmpty(shopId) && !TextUtils.isEmpty(shopName)) {
                                SiteChatSendActivity.this.shopId = shopId;
                                SiteChatSendActivity.this.shopName = shopName;
                                SiteChatSendActivity.this.shopAddress = shopAddress;
                                updateShopLabel(shopId, shopName);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Keeps the row GONE unless SHOW_SELECT_SHOP was true. When the row is shown with an empty
     * name, the label reads "no selected".
     */
    private void updateShopLabel(String shopId, String shopName) {
        if (showSelectShop) {
            selectShopLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(shopName)) {
                shopNameView.setText("no selected");
            } else {
                shopNameView.setText(shopName);
            }
        } else {
            selectShopLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With no draft, the long-post editor opens at once; otherwise the user must first confirm the
     * switch in the dialog.
     */
    private void onGoLongPostClick() {
        if (!hasDraftContent()) {
            openPgcEdit(shopId, shopName);
        } else {
            // The right button reads the shopId and shopName fields at tap time, not at creation
            // time. So a shop picked after the dialog was first built is still passed on.
            if (confirmDialog == null) {
                confirmDialog = DialogFactory.createCenterDialog(this);
                confirmDialog.setMessage("切换达人模式？");
                confirmDialog.setContent("");
                confirmDialog.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        openPgcEdit(shopId, shopName);
                    }
                });
            }
            confirmDialog.show();
        }
    }

    /**
     * When the long-post editor returns RESULT_OK, its result code and data become this screen's
     * result and this screen finishes too. Any other result leaves the draft open.
     */
    private void openPgcEdit(final String shopId, final String shopName) {
        Router.getInstance()
                .createRequest("/pgcEdit")
                .put("SHOP_ID", shopId)
                .put("SHOP_NAME", shopName)
                .start(this, new RouteCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        ActivityResult actResult = (ActivityResult) result;
                        if (actResult.getResultCode() == Activity.RESULT_OK) {
                            setResult(actResult.getResultCode(), actResult.getData());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Shop and topic values come from router parameters with "" or false defaults. topicTitle
     * instead comes from the plain "title" extra of the given intent.
     */
    private void readIntentArgs(Intent intent) {
        shopId = Router.getInstance().paramsOf(SiteChatSendActivity.this).getString("SHOP_ID", "");
        shopName = Router.getInstance().paramsOf(SiteChatSendActivity.this).getString("SHOP_NAME", "");
        shopAddress = Router.getInstance().paramsOf(SiteChatSendActivity.this).getString("SHOP_ADDRESS", "");
        topicName = Router.getInstance().paramsOf(SiteChatSendActivity.this).getString("TOPIC_NAME", "");
        showSendPgc = Router.getInstance().paramsOf(SiteChatSendActivity.this).getBoolean("SHOW_SEND_PGC", false);
        topicTitle = intent.getStringExtra("title");

        // A fixed topic goes in through insertFixedTopic rather than insertSuggestedTopic, and the
        // suggestion row is hidden.
        if (!TextUtils.isEmpty(topicName)) {
            topicEditor.insertFixedTopic("#" + topicName + "#");
            topicListLayout.setVisibility(View.GONE);
        } else {
            topicListLayout.setVisibility(View.VISIBLE);
        }

        // showSelectShop must be set before updateShopLabel reads it, or the shop row would keep
        // the previous flag value.
        showSelectShop = Router.getInstance().paramsOf(SiteChatSendActivity.this).getBoolean("SHOW_SELECT_SHOP", false);
        updateShopLabel(shopId, shopName);
    }

    @Override
    protected void initListeners() {
        // loadTopics sends shopId, so this relies on readIntentArgs having already set it.
        loadTopics();

        // The placeholder must be in the list before the adapter is attached, so the grid starts
        // with one add cell and nothing else.
        MediaItem temp = new MediaItem(null, false, "add", 0);
        photos.add(temp);

        // The avatar radius dimension is reused as the gap on every side of each grid cell.
        int radius = getResources().getDimensionPixelSize(R.dimen.user_avatar_radius);
        photoRecyclerView.addItemDecoration(new SpacingItemDecoration(radius));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        photoRecyclerView.setLayoutManager(gridLayoutManager);
        photoAdapter = new PhotoGridAdapter();
        photoRecyclerView.setAdapter(photoAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the topic tip, if one was shown, so it does not outlive the screen.
        if (guideBubble != null) {
            guideBubble.dismiss();
        }
    }

    /**
     * 刷新页面
     */
    void loadTopics() {
        // Both callbacks return early when topicRecyclerView is null. On success the network view
        // is hidden and a non-empty result fills the row and tries the guide, while an empty
        // result hides the row. On error the network view is shown, and tapping it calls
        // loadTopics again.
        siteRepository.searchTopics(getHostContext(), shopId, new Callback<TopicsSearchModel>() {
            @Override
            public void onSuccess(TopicsSearchModel t) {
                if (topicRecyclerView == null) {
                    return;
                }
                stateHolder.hideNetworkView();
                if (t.getTopics().size() > 0) {
                    topicRecyclerView.setVisibility(View.VISIBLE);
                    topicAdapter.setTopics(SearchTopicItem.fromTopics(t.getTopics()));

                    // 引导
                    showTopicGuide();
                } else {
                    topicRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (topicRecyclerView == null) {
                    return;
                }
                stateHolder.showNetworkView();
            }
        });
    }

    /**
     * The "POST_TOPIC" flag in "guide_config" stays false until dismissTopicGuide stores true.
     * Until then the tip appears after every load that returns topics. Scrolling the row or
     * focusing the text field closes the bubble without setting the flag.
     */
    private void showTopicGuide() {
        boolean showable = BooleanPrefs.getBoolean(getApplicationContext(),
                "guide_config", "POST_TOPIC", false);
        if (!showable) {
            GuideConfig config = new GuideConfig(R.id.topicListLayout, "POST_TOPIC",
                    "话题选的好，关注少不了", 0, KeyboardUtils.dp2px(getBaseContext(), -15.0F)
                    , 51, 0L, 300L);
            guideBubble = GuideTips.show(rootLayout, config);

            topicRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        guideBubble.dismiss();
                    }
                }

            });
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        guideBubble.dismiss();
                    }
                }
            });

            GuideTips.setGuideEnabled("POST_TOPIC", true);
        }
    }

    /**
     * Stores the flag as true so showTopicGuide skips the tip from then on. It closes the bubble
     * only if one exists.
     */
    private void dismissTopicGuide() {
        if (guideBubble != null) {
            guideBubble.dismiss();
        }

        BooleanPrefs.putBoolean(getApplicationContext(),
                "guide_config", "POST_TOPIC", true);
        GuideTips.setGuideEnabled("POST_TOPIC", false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The release item in this menu is handled through the throttled toolbar stream, not
        // through onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_upload_multi_images, menu);
        return true;
    }

    private void publish() {
        // Requires at least one real photo, because the placeholder always adds one to the size.
        if (photos.size() - 1 > 0) {
            // The limit applies to the list's string form, brackets and ", " separators included.
            // For example, ["#a#", "#b#"] becomes "[#a#, #b#]", which is 10 characters.
            if (topicEditor.getTopicTexts().toString().length() <= 144) {
                ArrayList<MediaItem> data = new ArrayList<>();
                // The placeholder is filtered out by its "add" caption, so only real photos are
                // sent.
                for (MediaItem photo : photos) {
                    if (!photo.getCaption().equals("add"))
                        data.add(photo);
                }
                KeyboardUtils.hideSoftInput(getBaseContext(), editText);

                // The draft is written into this activity's own launching intent and read back by
                // submitPost. The RESULT_OK set later carries no data.
                Intent intent = getIntent();
                intent.putExtra("sendText", topicEditor.getPlainText());
                intent.putStringArrayListExtra("sendTopics", topicEditor.getTopicTexts());
                intent.putParcelableArrayListExtra(
                        "RESULT_PHOTO_LIST", data);

                SharedPreferences prefs = getSharedPreferences("app_dface_main_setting", MODE_PRIVATE);
                // These are the same keys the toggle buttons commit, so the values read here match
                // the icons.
                boolean sendToWechat = prefs.getBoolean("shareToWechat", true);
                boolean sendToWeibo = prefs.getBoolean("shareWeibo", true);

                // Each target works as a flag: WeChat alone gives 256, Weibo alone gives 1, both
                // give 257 (256 + 1), and neither gives 0.
                int shareTo = 0;
                if (sendToWechat && !sendToWeibo) {
                    shareTo = 256;
                } else if (sendToWeibo && !sendToWechat) {
                    shareTo = 1;
                } else if (sendToWeibo && sendToWechat) {
                    shareTo = 257;
                }
                intent.putExtra("shareTo", shareTo);

                submitPost(intent);

                // The result is set and the screen finishes as soon as submitPost returns.
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                toaster.showShort("话题不能超过140个字");
            }
        } else {
            toaster.showShort("请至少选择1张照片");
        }
    }

    /**
     * Reads back the extras that publish stored and turns each MediaItem URI into its path. It
     * then calls the presenter with an empty string argument and a fresh random UUID on every
     * call.
     */
    private void submitPost(Intent intent) {
        ArrayList<String> topics = intent.getStringArrayListExtra("sendTopics");
        String explain = intent.getStringExtra("sendText");
        int shareTo = intent.getIntExtra("shareTo", 0);
        List<String> files = new ArrayList<>();
        ArrayList<MediaItem> localFiles = intent.getParcelableArrayListExtra("RESULT_PHOTO_LIST");

        for (MediaItem localFile : localFiles) {
            files.add(localFile.getUri().getPath());
        }

        sendPresenter.sendGroupVoice(shopId, shopName, files, topics,
                explain, shareTo, "", UUID.randomUUID().toString());
    }

    /**
     * Each toggle commits synchronously and swaps the icon, so the stored value and the icon stay
     * in step. If the WeChat client is missing, the WeChat toggle stays unchanged and a toast is
     * shown.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.uploadMultiImageShareToWechatButton) {
                if (wechatChecker.isWeixinInstalled()) {
                    if (prefs.getBoolean("shareToWechat", true)) {
                        prefsEditor.putBoolean("shareToWechat", false);
                        prefsEditor.commit();
                        wechatButton.setImageResource(R.drawable.ic_wechat_default);
                    } else {
                        prefsEditor.putBoolean("shareToWechat", true);
                        prefsEditor.commit();
                        wechatButton.setImageResource(R.drawable.ic_wechat_choosed);
                    }
                } else
                    toaster.showShort("请先安装微信客户端");
            }
            if (v.getId() == R.id.uploadMultiImageShareToWeiboButton) {
                if (prefs.getBoolean("shareWeibo", true)) {
                    prefsEditor.putBoolean("shareWeibo", false);
                    prefsEditor.commit();
                    weiboButton.setImageResource(R.drawable.ic_sina_default);
                } else {
                    prefsEditor.putBoolean("shareWeibo", true);
                    prefsEditor.commit();
                    weiboButton.setImageResource(R.drawable.ic_sina_choosed);
                }
            }
        }
    };

    /**
     * Builds a new dialog on every call. The left button only dismisses it; the right button
     * finishes the screen without setting a result.
     */
    public void confirmExit() {
        final CenterDialog dialog = DialogFactory.createCenterDialog(this);
        dialog.setMessage("退出编辑");
        dialog.setContent("");
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not reach super; it only opens the exit dialog. Other keys fall through
        // unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Counts as a draft when the text is non-empty or at least one real photo sits before the
     * placeholder.
     */
    private boolean hasDraftContent() {
        return !TextUtils.isEmpty(editText.getText())
                || photos.size() > 1;
    }

    /**
     * Renders the placeholder as an add button and every other item as a thumbnail with a delete
     * button, all from one item layout.
     */
    public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return createItemView(parent, position);
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public PhotoViewHolder createItemView(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(
                    SiteChatSendActivity.this).inflate(R.layout.site_chat_send_images_grid_item,
                    parent, false);
            return new PhotoViewHolder(itemView);
        }

        /**
         * Each item view contains all three controls, and this method switches their visibility
         * according to the kind of item.
         */
        public void bindItem(PhotoViewHolder holder, final int position) {
            if (photos.get(position).getCaption().equals("add")) {
                holder.deleteButton.setVisibility(View.GONE);
                holder.photoView.setVisibility(View.GONE);
                holder.addButton.setVisibility(View.VISIBLE);
                holder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The album receives the current photos without the trailing placeholder
                        // so it can preselect them. The size guard only matters if the list were
                        // empty.
                        ArrayList<MediaItem> temp = new ArrayList<>();
                        temp.addAll(photos);
                        if (temp.size() > 0) {
                            temp.remove(temp.size() - 1);
                        }

                        Router.getInstance()
                                .createRequest("/album")
                                .put("ARG_ENABLE_CAMERA", true)
                                .put("ARG_ENABLE_MULTICHOICE", true)
                                .put("ARG_TITLE", "选择图片")
                                .put("ARG_CHOSEN_PHOTOS", temp)
                                .start(SiteChatSendActivity.this, new RouteCallback() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        if (result instanceof ActivityResult) {
                                            ActivityResult actResult = (ActivityResult) result;

                                            if (actResult.getResultCode() == Activity.RESULT_OK) {
                                                ArrayList<MediaItem> data = actResult.getData()
                                                        .getParcelableArrayListExtra("RESULT_PHOTO_LIST");
                                                // An OK result replaces the whole list and appends a
                                                // fresh placeholder so the add cell stays last. A
                                                // cancelled album leaves the list untouched.
                                                photos.clear();
                                                photos.addAll(data);

                                                MediaItem temp = new MediaItem(null, false, "add", 0);
                                                photos.add(temp);
                                                photoAdapter.notifyDataSetChanged();
                                            } else if (actResult.getResultCode() == Activity.RESULT_CANCELED) {
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                });
                    }
                });
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.photoView.setVisibility(View.VISIBLE);
                holder.addButton.setVisibility(View.GONE);

                // Thumbnails are decoded at the cell size computed in initLayout.
                getImageLoader()
                        .displayUriSized(photos.get(position).getUri(),
                                holder.photoView, gridItemWidth, gridItemHeight);

                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position was captured at bind time, and notifyDataSetChanged rebinds
                        // every cell so the shifted items get fresh listeners. For example,
                        // removing position 0 from [A, B, add] leaves [B, add], with B rebound at
                        // 0.
                        photos.remove(position);
                        photoAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Caps the grid at six cells. Five photos plus the add cell fit exactly; with six or
            // more photos the add cell falls outside, so seven entries (six photos and the
            // placeholder) show only the photos.
            return photos.size() > 6 ? 6 : photos.size();
        }

        public class PhotoViewHolder extends RecyclerView.ViewHolder {

            public ImageView photoView;
            public View deleteButton;
            public Button addButton;

            public PhotoViewHolder(View view) {
                super(view);
                photoView = (ImageView) view.findViewById(R.id.siteChatSendImagesGridItemSimpleDraweeView);
                deleteButton = view.findViewById(R.id.siteChatSendImagesGridItemDeleteButton);
                addButton = (Button) view.findViewById(R.id.siteChatSendImagesGridItemAddButton);
            }

        }

    }

    /**
     * 为每个条目四周留出相同间距
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Because every side gets this offset, neighbouring cells end up 2 × spacing apart while
         * the outer edges get it once; for example, 4 px gives 8 px between two cells.
         */
        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            outRect.top = spacing;
        }
    }

    /**
     * 管理内容界面上的网络异常界面
     */
    private class StateHolder {

        /**
         * stateView wraps the content layout, and networkView is registered with it as a mask
         * view.
         */
        ContentWrapper stateView;
        View networkView;

        /**
         * The network view is inflated without a parent. Tapping it retries loadTopics.
         */
        StateHolder(Context context) {
            stateView = new ContentWrapper(context);

            // 网络异常状态界面
            networkView = LayoutInflater.from(context).inflate(
                    R.layout.network_unavailable, null);
            networkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadTopics();
                }
            });
        }

        /**
         * 设置内容界面
         *
         * @param contentView 内容视图
         */
        void setContent(View contentView) {
            // The network view starts hidden, so the content shows until a load fails.
            stateView.setContent(contentView);
            stateView.setMaskViews(new View[]{networkView});
            hideNetworkView();
        }

        /**
         * 隐藏网络异常界面
         */
        void hideNetworkView() {
            networkView.setVisibility(View.GONE);
        }

        /**
         * 显示网络异常界面
         */
        void showNetworkView() {
            networkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lists up to six topic cells followed by one trailing "more" cell of view type 1. Type 0 uses
     * TopicViewHolder and type 1 uses MoreTopicViewHolder.
     */
    private class TopicListAdapter extends ActivityBoundAdapter {

        /**
         * Starts as an empty list so the counts work before setTopics. setTopics keeps the given
         * list reference.
         */
        private List<SearchTopicItem> topics = Collections.emptyList();
        private TagClickListener listener;

        public TopicListAdapter(Activity activity) {
            super(activity);
        }

        public void setTopics(List<SearchTopicItem> topics) {
            this.topics = topics;
            notifyDataSetChanged();
        }

        public void setListener(TagClickListener listener) {
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return TopicViewHolder.create(parent);
            } else {
                return MoreTopicViewHolder.create(parent);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            // Topic cells bind the topic at their position. The more cell reads shopId at bind
            // time, so a shop chosen later applies on the next rebind.
            if (type == 0) {
                ((TopicViewHolder) holder).bind(topics.get(position), listener);
            } else if (type == 1) {
                ((MoreTopicViewHolder) holder).bind(shopId, listener);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // With 3 topics the more cell sits at position 3. With 10 topics it sits at 6 and
            // positions 0–5 hold topics.
            if (isOverflowing()) {
                if (position == 6) {
                    return 1;
                }
            } else {
                if (position == topics.size()) {
                    return 1;
                }
            }
            return 0;
        }

        @Override
        public int getItemCount() {
            // The count is the topic count plus one, capped at 7. With no topics it is 1, the more
            // cell alone.
            if (topics.size() <= 6) {
                return topics.size() + 1;
            } else {
                return 7;
            }
        }

        /**
         * True when there are more than six topics; topics after index 5 are then not shown.
         */
        public boolean isOverflowing() {
            return topics.size() > 6;
        }
    }

}
