/*
 * Screen where the user picks photos, writes text with topics and chooses whether to share to
 * WeChat or Weibo, then hands the text and topics back to its caller. initViews, setListeners and
 * loadData set up the views, the share toggles stored in SharedPreferences, and a horizontal strip
 * of photo cells backed by the images list. The album picker is started with request code 10000,
 * and the selection travels both ways through the static AlbumUtil.choosedItems. The topic button
 * fills a search dialog from Shop.topics, and typing in the dialog queries Photos.topicsSearch;
 * both responses overwrite the shared topics field that the dialog's click handlers index into.
 * The release menu item checks the photos, text and topic length, then finishes with RESULT_SEND.
 */
package cn.alveria.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.alveria.R;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Photos;
import cn.alveria.library.api.Shop;
import cn.alveria.library.api.ThirdPartLogin;
import cn.alveria.library.api.WeiboAccount;
import cn.alveria.library.model.ShopTopicModel;
import cn.alveria.library.model.ShopTopicsModel;
import cn.alveria.library.model.TopicsSearchModel;
import cn.alveria.library.model.WeiboAccessTokenModel;
import cn.alveria.model.AlbumItemModel;
import cn.alveria.util.AlbumUtil;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.util.ErrorString;
import cn.alveria.util.KeyboardUtil;
import cn.alveria.util.ToastUtil;
import cn.alveria.widget.common.ViewInjector;
import cn.alveria.widget.dialog.CommonCenterSearchDialog;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.topic.TopicEditText;

import java.util.ArrayList;
import java.util.List;

public class SiteChatSendActivity extends BaseToolBarActivity {
    private static final int REQUEST_PIC = 9999;
    private static final int RESULT_SEND = 9998;
    private static final int REQUEST_EDIT_AVATAR = 1500;
    private static final int RESULT_EDIT_AVATAR = 1600;
    CommonCenterSearchDialog commonCenterSearchDialog;
    private Button siteChatSendImagesGridItemAddButton;
    private Button tpoicButton;
    private Button uploadMultiImageShareToWechatButton;
    private Button uploadMultiImageShareToWeiboButton;
    private String shopId;
    private EditText uploadMultiImageEditText;
    private LinearLayout uploadimagesLayout;
    /**
     * Preferences file that holds the shareToWechat, shareWeibo and uploadMultiImagesFirstEnter
     * flags; editor is the one editor shared by every toggle in this class.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private RelativeLayout uploadMultiImagesFirstEnterNoticeRelativeLayout;
    private RecyclerView siteChatSendImagesRecyclerView;
    private SiteChatSendImagesGridAdapter siteChatSendImagesGridAdapter;
    /**
     * Side length in pixels of each square thumbnail request, set once in initViews to a third of
     * the screen width.
     */
    private int imageWidth;
    private int imageHeight;
    private TopicEditText topicEditText;
    private LinearLayoutManager linearLayoutManager;
    private AppendView appendView;

    @Override
    void initViews() {
        setContentView(R.layout.activity_upload_images_b); // activity_upload_images holds module.shop's page of the same name
        sharedPreferences = getSharedPreferences("app_dface_main_setting", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        tpoicButton = (Button) findViewById(R.id.TpoicButton);
        uploadMultiImageEditText = (EditText) findViewById(R.id.uploadMultiImageEditText);
        uploadMultiImageEditText.setHintTextColor(getResources().getColor(R.color.light_grey));
        // Every read of text and topics (getContent, getTopic) and every topic insertion goes
        // through this wrapper rather than the raw EditText.
        topicEditText = new TopicEditText((uploadMultiImageEditText));
        siteChatSendImagesRecyclerView = (RecyclerView) findViewById(R.id.siteChatSendImagesRecyclerView);
        uploadimagesLayout = (LinearLayout) findViewById(R.id.activity_upload_images_layout);
        uploadMultiImageShareToWechatButton = (Button) findViewById(R.id.uploadMultiImageShareToWechatButton);
        uploadMultiImageShareToWeiboButton = (Button) findViewById(R.id.uploadMultiImageShareToWeiboButton);
        siteChatSendImagesGridItemAddButton = (Button) findViewById(R.id.siteChatSendImagesGridItemAddButton);

        // WeChat starts selected only if its client is installed and the saved flag is true
        // (default true); otherwise the flag is forced to false so later reads agree with the
        // icon.
        if (ThirdPartLogin.hasClient(this, ThirdPartLogin.Type.WEIXIN) && sharedPreferences.getBoolean("shareToWechat", true)) {
            uploadMultiImageShareToWechatButton.setBackgroundResource(R.drawable.ic_wechat_choosed);
        } else {
            uploadMultiImageShareToWechatButton.setBackgroundResource(R.drawable.ic_wechat_default);
            editor.putBoolean("shareToWechat", false);
            editor.commit();
        }
        // Without a Weibo access token, sharing is switched off and saved as false. With a token,
        // the saved flag (default true) picks the icon.
        if (TextUtils.isEmpty(WeiboAccessTokenModel.getInstance().getAccessToken())) {
            uploadMultiImageShareToWeiboButton.setBackgroundResource(R.drawable.ic_sina_default);
            editor.putBoolean("shareWeibo", false);
            editor.commit();
        } else {
            if (sharedPreferences.getBoolean("shareWeibo", true)) {
                uploadMultiImageShareToWeiboButton.setBackgroundResource(R.drawable.ic_bind_sina);
            } else {
                uploadMultiImageShareToWeiboButton.setBackgroundResource(R.drawable.ic_sina_default);
            }
        }

        isFromSiteChat = getIntent().getBooleanExtra("isFromSiteChat", false);
        // When opened straight from the chat, the picker opens at once with an empty preselection;
        // onActivityResult closes this screen if that first pick returns 20001.
        if (isFromSiteChat) {
            AlbumUtil.choosedItems.clear();
            Intent intent = AlbumUtil.getAlbumIntent(this, true, true, false, "选择图片");
            startActivityForResult(intent, 10000);
        }
        DisplayMetrics displays = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displays);
        // Example: a 1080 px wide screen gives 360 x 360 thumbnails.
        imageWidth = displays.widthPixels / 3;
        imageHeight = imageWidth;

        // Creates the search dialog now so the topic callbacks can use it; later calls do nothing
        // because the dialog already exists.
        initSearchDialog();
        initData(getIntent());
        // Built with the application context and laid over the main layout, so a failed topic load
        // can show its retry view.
        appendView = new AppendView(getApplicationContext());
        appendView.attach(uploadimagesLayout);
    }

    private void initData(Intent data) {
        // shopId scopes both topic requests. A non-empty topic extra joins that topic up front and
        // greys out the topic button so no other topic can be chosen from the dialog.
        shopId = data.getStringExtra("shopId");
        String topic = data.getStringExtra("topic");
        if (!TextUtils.isEmpty(topic)) {
            topicEditText.setJoinTopic(topic);
            tpoicButton.setEnabled(false);
            tpoicButton.setBackgroundColor(Color.parseColor("#CFCFCF"));
        }
    }

    /**
     * One listener serves every clickable view and branches on the view id, so each view fires
     * only its own branch.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts the topic request before showing the dialog; the dialog opens with its
            // current list and is refilled when Shop.topics answers.
            if (v.getId() == R.id.TpoicButton) {
                loadTopicsData();
                initSearchDialog();
                commonCenterSearchDialog.show();
            }
            if (v.getId() == R.id.uploadMultiImageShareToWechatButton) {
                // The toggle only flips when the WeChat client is installed, keeping the saved
                // flag false on devices without it.
                if (ThirdPartLogin.hasClient(SiteChatSendActivity.this, ThirdPartLogin.Type.WEIXIN)) {
                    if (sharedPreferences.getBoolean("shareToWechat", true)) {
                        editor.putBoolean("shareToWechat", false);
                        editor.commit();
                        uploadMultiImageShareToWechatButton.setBackgroundResource(R.drawable.ic_wechat_default);
                    } else {
                        editor.putBoolean("shareToWechat", true);
                        editor.commit();
                        uploadMultiImageShareToWechatButton.setBackgroundResource(R.drawable.ic_wechat_choosed);
                    }
                } else {
                    ToastUtil.shortToast("请先安装微信客户端");
                }
            }
            if (v.getId() == R.id.uploadMultiImageShareToWeiboButton) {

                // Turning Weibo off is immediate. Turning it on goes through shareToWeibo, which
                // may first run the Weibo login.
                if (sharedPreferences.getBoolean("shareWeibo", true)) {
                    editor.putBoolean("shareWeibo", false);
                    editor.commit();
                    uploadMultiImageShareToWeiboButton.setBackgroundResource(R.drawable.ic_sina_default);
                } else {
                    shareToWeibo();
                }

            }
            if (v.getId() == R.id.uploadMultiImagesFirstEnterNoticeRelativeLayout) {
                sharedPreferences.edit().putBoolean("uploadMultiImagesFirstEnter", false).commit();
                uploadMultiImagesFirstEnterNoticeRelativeLayout.setVisibility(View.GONE);
            }
            if (v.getId() == R.id.siteChatSendImagesGridItemAddButton) {
                // Reopens the picker with the current photos preselected. The leading "add"
                // placeholder, present only before the first pick, is dropped so it is not passed
                // as a chosen item.
                Intent intent = AlbumUtil.getAlbumIntent(SiteChatSendActivity.this, true, true, false, "选择图片");
                ArrayList<AlbumItemModel> sendImages = new ArrayList<AlbumItemModel>();
                sendImages.addAll(images);
                if (sendImages.size() > 0 && "add".equals(sendImages.get(0).getTag())) {
                    sendImages.remove(0);
                }
                AlbumUtil.choosedItems.clear();
                AlbumUtil.choosedItems.addAll(sendImages);
                startActivityForResult(intent, 10000);
            }
        }

    };

    @Override
    void setListeners() {
        uploadMultiImageShareToWechatButton.setOnClickListener(listener);
        uploadMultiImageShareToWeiboButton.setOnClickListener(listener);
        siteChatSendImagesGridItemAddButton.setOnClickListener(listener);
        tpoicButton.setOnClickListener(listener);
    }


    /**
     * Backing list for the photo strip. It starts with one "add" placeholder and is replaced
     * entirely by the picker's selection.
     */
    private ArrayList<AlbumItemModel> images = new ArrayList<AlbumItemModel>();
    /**
     * Last topic list received from either Shop.topics or Photos.topicsSearch; the dialog's click
     * handlers read it when the click happens, not when the list was set.
     */
    private List<ShopTopicModel> topics;

    @Override
    void loadData() {
        // Placeholder item tagged "add" with a null uri. Its tag marks the "no photos yet" state
        // that the release check and the add button test for.
        AlbumItemModel albumItemModel = new AlbumItemModel(null,
                false, "add", 0, 0, 0);
        images.add(albumItemModel);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.avatar_fillet);
        // Each cell gets the same spacing on all four sides, so adjacent cells end up two spacings
        // apart.
        siteChatSendImagesRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        siteChatSendImagesRecyclerView.setLayoutManager(linearLayoutManager);
        // The horizontal manager sizes the strip's height from its width; see onMeasure.
        UserAvatarLinearLayoutManager mLayoutManager =
                new SiteChatSendActivity.UserAvatarLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        siteChatSendImagesRecyclerView.setLayoutManager(mLayoutManager);
        siteChatSendImagesGridAdapter = new SiteChatSendImagesGridAdapter();
        siteChatSendImagesRecyclerView.setAdapter(siteChatSendImagesGridAdapter);
    }


    /**
     * Loads every topic for shopId into the search dialog. It also serves as the retry action of
     * the network mask and as the fallback when a search term is empty.
     */
    void loadTopicsData() {
        Shop.topics(getApplicationContext(), shopId,
                new Callback<ShopTopicsModel>() {
                    @Override
                    public void onCompleted(ShopTopicsModel data) {
                        appendView.hideNetworkUnavailableView();
                        topics = data.getData().getTopics();
                        // An empty result still goes through setData below, so the dialog shows an
                        // empty list together with its "no topics" view.
                        if (topics.size() <= 0) {
                            commonCenterSearchDialog.notopListsetVisibility();
                        }
                        List<String> result = new ArrayList<String>();
                        for (ShopTopicModel shopTopicModel : topics) {
                            result.add(shopTopicModel.getTitle());
                        }
                        commonCenterSearchDialog.setData(result);
                        // Dialog rows map one-to-one onto topics, so row i selects topics.get(i).
                        commonCenterSearchDialog.setOnItemClickedListener(new CommonCenterSearchDialog.OnItemClickedListener() {
                            @Override
                            public void onItemClicked(int i) {
                                commonCenterSearchDialog.dismiss();
                                topicEditText.setSelectTopic(topics.get(i).getTitle());
                            }
                        });
                    }

                    @Override
                    public void onException(ErrorType errorType, String message) {
                        // Only network errors show the retry mask; any other failure hides it,
                        // leaving the dialog as it was.
                        if (errorType == Callback.ErrorType.ERROR_NETWORK) {
                            appendView.showNetworkUnavailableView();
                        } else {
                            appendView.hideNetworkUnavailableView();
                        }
                    }
                });
    }

    private String title;

    /**
     * Searches topics matching title, the cleaned text from the dialog's onSearch, and shows a
     * "new topic" row ahead of the matches.
     */
    void topicsSearchData() {
        Photos.topicsSearch(getApplicationContext(), shopId, title,
                new Callback<TopicsSearchModel>() {
                    @Override
                    public void onCompleted(TopicsSearchModel data) {
                        topics = data.getData().getTopics();
                        if (topics.size() != 0) {
                            List<String> result = new ArrayList<String>();
                            // Row 0 is always the "new topic" entry, which shifts every match down
                            // by one: clicking row 3 selects topics.get(2).
                            result.add("新建话题:#" + title + "#");
                            for (ShopTopicModel shopTopicModel : topics) {
                                result.add(shopTopicModel.getTitle());
                            }
                            commonCenterSearchDialog.setData(result);
                            commonCenterSearchDialog.setOnItemClickedListener(new CommonCenterSearchDialog.OnItemClickedListener() {
                                @Override
                                public void onItemClicked(int i) {
                                    if (i != 0) {
                                        topicEditText.setSelectTopic(topics.get(i - 1).getTitle());
                                        commonCenterSearchDialog.dismiss();
                                    } else {
                                        // Row 0 inserts the typed text as a custom topic wrapped
                                        // in '#', for example "#travel#".
                                        topicEditText.setCustomTopic("#" + title + "#");
                                        commonCenterSearchDialog.dismiss();
                                    }
                                }
                            });
                        } else {
                            // With no matches, the list holds only the "new topic" row, so any
                            // click creates the custom topic.
                            List<String> result = new ArrayList<String>();
                            result.add("新建话题:#" + title + "#");
                            commonCenterSearchDialog.setData(result);
                            commonCenterSearchDialog.setOnItemClickedListener(new CommonCenterSearchDialog.OnItemClickedListener() {
                                @Override
                                public void onItemClicked(int i) {
                                    topicEditText.setCustomTopic("#" + title + "#");
                                    commonCenterSearchDialog.dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void onException(ErrorType errorType, String message) {

                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the menu that contains the release action handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_upload_multi_images, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean retRes = false;
        // Checks run in order: at least one picked photo (first item not the "add" placeholder),
        // then non-empty text, then the topic length. Only the first failing check shows its
        // toast.
        if (id == R.id.upload_multi_image_action_release) {
            if (images.size() > 0 && !"add".equals(images.get(0).getTag())) {
                if (uploadMultiImageEditText.length() != 0) {
                    // The length is taken from the ArrayList's toString, so brackets and ", "
                    // separators count: ["ab", "cd"] becomes "[ab, cd]", which is 8 characters.
                    if (topicEditText.getTopic().toString().length() <= 144) {
                        KeyboardUtil.closeKeybord(uploadMultiImageEditText, getBaseContext());
                        // Returns the activity's own launch intent with sendText and sendTopics
                        // added, under result code RESULT_SEND (9998).
                        Intent intent = getIntent();
                        intent.putExtra("sendText", topicEditText.getContent());
                        intent.putStringArrayListExtra("sendTopics", topicEditText.getTopic());
                        setResult(RESULT_SEND, intent);
                        finish();
                    } else {
                        ToastUtil.shortToast("话题不能超过140个字");
                    }
                    // Set once text is present, even when the topic check fails; with no text or
                    // no photo the item falls through as not handled.
                    retRes = true;
                } else {
                    ToastUtil.shortToast("写一点什么吧QAQ");
                }
            } else {
                ToastUtil.shortToast("请至少选择1张照片");
            }
        } else {
            retRes = super.onOptionsItemSelected(item);
        }
        return retRes;
    }

    private boolean isFromSiteChat = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 20000 carries the picker's selection in AlbumUtil.choosedItems, which replaces
        // the whole list, placeholder included. Clearing isFromSiteChat afterwards means a later
        // picker result of 20001 no longer closes this screen.
        if (requestCode == 10000 && resultCode == 20000) {
            ArrayList<AlbumItemModel> albumItemModels = AlbumUtil.choosedItems;
            images.clear();
            images.addAll(albumItemModels);
            AlbumItemModel albumItemModel = new AlbumItemModel(null, false, "add", 0, 0, 0);
            siteChatSendImagesGridAdapter.notifyDataSetChanged();
            isFromSiteChat = false;
        }
        // Result 20001 closes this screen only while it was opened straight into the picker and
        // nothing has been picked yet.
        if (requestCode == 10000 && resultCode == 20001) {
            if (isFromSiteChat) {
                finish();
            }
        }
    }

    private void initSearchDialog() {
        // Guarded so the dialog and its listeners are built once, even though the topic button
        // calls this on every click.
        if (commonCenterSearchDialog == null) {
            commonCenterSearchDialog = DialogFactory.commonCenterSearchDialog(this);
            commonCenterSearchDialog.setData(new ArrayList<String>());
            commonCenterSearchDialog.setOnItemClickedListener(new CommonCenterSearchDialog.OnItemClickedListener() {
                @Override
                public void onItemClicked(int i) {
                    // Default handler before any response arrives; the load and search callbacks
                    // later replace it with handlers that match their own row layout.
                    topicEditText.setSelectTopic(topics.get(i).getTitle());
                    commonCenterSearchDialog.dismiss();
                }
            });
            commonCenterSearchDialog.setCallback(new CommonCenterSearchDialog.Callback() {
                @Override
                public void onSearch(String text) {
                    // The search term has all spaces and '#' removed, so " #foo bar# " becomes
                    // "foobar". Input that is empty after trimming and removing '#' reloads the
                    // full topic list instead.
                    title = text.replaceAll(" ", "").replace("#", "");
                    if (text != null && !"".equals(text.trim().replace("#", ""))) {
                        topicsSearchData();
                    } else {
                        loadTopicsData();
                    }
                }
            });

        }
    }

    /**
     * Adapter for the photo strip that reads the activity's images list directly, so every change
     * to that list must be followed by a notify call.
     */
    public class SiteChatSendImagesGridAdapter extends RecyclerView.Adapter<SiteChatSendImagesGridAdapter.ViewHolder> {
        @Override
        public SiteChatSendImagesGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View view = LayoutInflater
                    .from(SiteChatSendActivity.this)
                    .inflate(R.layout.site_chat_send_images_grid_item, parent, false);
            return new SiteChatSendImagesGridAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final SiteChatSendImagesGridAdapter.ViewHolder holder, final int position) {
            AlbumItemModel albumItemModel = images.get(position);
            // The placeholder cell hides all three views, including its add button, so it renders
            // as an empty spaced cell.
            if (albumItemModel.getTag().equals("add")) {
                holder.siteChatSendImagesGridItemDeleteButton.setVisibility(View.GONE);
                holder.siteChatSendImagesGridItemSimpleDraweeView.setVisibility(View.GONE);
                holder.siteChatSendImagesGridItemAddButton.setVisibility(View.GONE);
                holder.siteChatSendImagesGridItemAddButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = AlbumUtil.getAlbumIntent(SiteChatSendActivity.this, true, true, false, "选择图片");
                        ArrayList<AlbumItemModel> sendImages = new ArrayList<AlbumItemModel>();
                        // The empty size check leaves the copied list unchanged, so the
                        // placeholder is included when it is present.
                        sendImages.addAll(images);
                        if (sendImages.size() > 0) {
                        }
                        AlbumUtil.choosedItems.clear();
                        AlbumUtil.choosedItems.addAll(sendImages);
                        startActivityForResult(intent, 10000);
                    }
                });
            } else {
                holder.siteChatSendImagesGridItemDeleteButton.setVisibility(View.VISIBLE);
                holder.siteChatSendImagesGridItemSimpleDraweeView.setVisibility(View.VISIBLE);
                holder.siteChatSendImagesGridItemAddButton.setVisibility(View.GONE);
                DfaceImageLoader.loadAlbumImage(SiteChatSendActivity.this, images.get(position).getUri(),
                        holder.siteChatSendImagesGridItemSimpleDraweeView, imageWidth, imageHeight);
                holder.siteChatSendImagesGridItemDeleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured at bind time. Because
                        // notifyDataSetChanged rebinds every cell, each delete button gets a fresh
                        // position after every removal.
                        images.remove(position);
                        siteChatSendImagesGridAdapter.notifyDataSetChanged();
                    }
                });
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes every image's uri as a string, plus the tapped index, to the photo
                    // viewer, so the viewer can page through the whole selection starting at the
                    // tapped photo.
                    ArrayList<String> urls = new ArrayList<String>();
                    for (AlbumItemModel albumItemModel : images) {
                        urls.add(albumItemModel.getUri().toString());
                    }
                    Intent intent = PhotoExplorerActivity.getPhotoExplorerIntent(getApplicationContext(), urls, position, true);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Shows at most six cells. Further items stay in images and in the viewer's url list
            // but get no cell.
            return (images.size() <= 6) ? images.size() : 6;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView siteChatSendImagesGridItemSimpleDraweeView;
            public Button siteChatSendImagesGridItemDeleteButton;
            public Button siteChatSendImagesGridItemAddButton;

            public ViewHolder(View view) {
                super(view);
                siteChatSendImagesGridItemSimpleDraweeView = (ImageView) view
                        .findViewById(R.id.siteChatSendImagesGridItemSimpleDraweeView);
                siteChatSendImagesGridItemDeleteButton = (Button) view
                        .findViewById(R.id.siteChatSendImagesGridItemDeleteButton);
                siteChatSendImagesGridItemAddButton = (Button) view.findViewById(R.id.siteChatSendImagesGridItemAddButton);
            }
        }
    }

    /**
     * Horizontal manager that takes its width from the parent and sets its height from that width,
     * ignoring the requested height.
     */
    class UserAvatarLinearLayoutManager extends LinearLayoutManager {


        public UserAvatarLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }


        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            int widthMode = View.MeasureSpec.getMode(widthSpec);
            int heightMode = View.MeasureSpec.getMode(heightSpec);
            // Width is used only when it is EXACTLY specified; AT_MOST and UNSPECIFIED leave it at
            // 0, which makes the height below collapse to just the vertical padding.
            int widthSize = View.MeasureSpec.getSize(widthSpec);
            int heightSize = View.MeasureSpec.getSize(heightSpec);
            int width = 0;
            int height = 0;
            switch (widthMode) {
                case View.MeasureSpec.EXACTLY:
                    width = widthSize;
                    break;
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
                    break;
            }
            // height fits one row of square cells, three per row or four once there are seven or more items
            switch (heightMode) {
                // All three height modes share the same calculation. Example: width 1080 with no
                // padding and three cells gives a height of 360.
                case View.MeasureSpec.EXACTLY:
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
                    float counts = getItemCount() >= 7 ? 4f : 3f;
                    height = (int) ((float) (width - getPaddingLeft()
                            - getPaddingRight()) / counts)
                            + getPaddingTop() + getPaddingBottom();
            }
            setMeasuredDimension(width, height);
        }

    }

    /**
     * Puts the same margin on all four sides of every cell; the activity passes the avatar_fillet
     * dimension.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }

    /**
     * Turns Weibo sharing on. Without a token, it first runs the Weibo login and saves the flag as
     * true on success or false on failure; with a token, it saves true right away. The button icon
     * follows the saved value in each case.
     */
    void shareToWeibo() {
        if (TextUtils.isEmpty(WeiboAccessTokenModel.getInstance().getAccessToken())) {
            WeiboAccount.login(SiteChatSendActivity.this, new Callback<WeiboAccessTokenModel>() {
                @Override
                public void onCompleted(WeiboAccessTokenModel result) {
                    ToastUtil.shortToast("登陆成功");
                    editor.putBoolean("shareWeibo", true);
                    editor.commit();
                    uploadMultiImageShareToWeiboButton.setBackgroundResource(R.drawable.ic_bind_sina);
                }

                @Override
                public void onException(ErrorType errorType, String error) {
                    // Shows a readable message built from the error type and text, then leaves
                    // sharing off.
                    ToastUtil.shortToast(ErrorString.getErrorString(errorType, error));
                    editor.putBoolean("shareWeibo", false);
                    editor.commit();
                    uploadMultiImageShareToWeiboButton.setBackgroundResource(R.drawable.ic_sina_default);
                }
            });

        } else {
            editor.putBoolean("shareWeibo", true);
            editor.commit();
            uploadMultiImageShareToWeiboButton.setBackgroundResource(R.drawable.ic_bind_sina);

        }
    }

    /**
     * Holds the network-unavailable view laid as a mask over the main layout through ViewInjector;
     * tapping that view retries loadTopicsData.
     */
    private class AppendView {
        ViewInjector viewInjector;
        View networkUnavailableView;

        AppendView(Context context) {
            this.viewInjector = new ViewInjector(context);
            this.networkUnavailableView = View.inflate(context, R.layout.network_unavailable, null);
            this.networkUnavailableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadTopicsData();
                }
            });
        }

        /**
         * The mask starts hidden, so it appears only after a topic request fails with a network
         * error.
         */
        void attach(View view) {
            viewInjector.attach(view);
            viewInjector.setMaskViews(networkUnavailableView);
            hideNetworkUnavailableView();
        }

        void showNetworkUnavailableView() {
            networkUnavailableView.setVisibility(View.VISIBLE);
        }

        void hideNetworkUnavailableView() {
            networkUnavailableView.setVisibility(View.GONE);
        }
    }

}
