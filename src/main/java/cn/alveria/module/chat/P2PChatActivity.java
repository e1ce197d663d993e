/*
 * Runs a one-to-one chat screen. The peer's USER_ID and the FROM value come from router
 * parameters. A reversed message list calls back into this activity for avatars, images, links,
 * voice playback, long-press menus and resends, while input goes through the shared
 * ChatInputManager. Text and emoji sends, history, recall and resend go to chatPresenter;
 * ChatDetailPresenter takes follow, picked-image and load-more requests and reports back through
 * the ChatView methods, which switch the follow, blacklist and blocked bars and the load-more
 * footer. initLayout must run before initData, onResume reloads the full history, and onDestroy
 * releases the input manager.
 */
package cn.alveria.module.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.component.lifecycle.LifecycleEvent;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.host.ActivityResult;
import cn.alveria.c.audio.AudioManager2;
import cn.alveria.media.parcel.MediaItem;
import cn.alveria.media.preview.PreviewImage;
import cn.alveria.data.audio.AudioRecorder;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.model.topic.Topic;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.widget.BaseListItemLoadingView;
import cn.alveria.module.chat.presenter.ChatDetailPresenter;
import cn.alveria.module.chat.view.ChatView;
import cn.alveria.module.chat.widget.adapter.ChatMessageAdapter;
import cn.alveria.module.chat.widget.holder.ChatItemSpacingDecoration;
import cn.alveria.module.chat.widget.message.BodyOnlyHolder;
import cn.alveria.module.chat.widget.message.ChatImageHolder;
import cn.alveria.module.chat.widget.message.CouponHolder;
import cn.alveria.module.chat.widget.message.EmojiHolder;
import cn.alveria.module.chat.widget.message.LongClickHolder;
import cn.alveria.module.chat.widget.message.ResendStatusHolder;
import cn.alveria.module.chat.widget.message.TextBodyHolder;
import cn.alveria.module.chat.widget.message.UserAvatarHolder;
import cn.alveria.module.chat.widget.message.VoiceHolder;
import cn.alveria.module.chat.widget.message.WebMessageHolder;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.download.Downloader;
import cn.alveria.widget.dialog.CenterDialog;
import cn.alveria.widget.dialog.CenterOptionDialog;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.input.ChatInputView;
import cn.alveria.widget.input.ChatMicView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * description: 私聊
 */
public class P2PChatActivity extends AppBaseActivity implements ChatView,
        UserAvatarHolder.AvatarListener,
        LongClickHolder.BodyLongClickListener,
        CouponHolder.CouponListener,
        EmojiHolder.EmojiListener,
        ChatImageHolder.ChatImageListener,
        ResendStatusHolder.ResendListener,
        TextBodyHolder.TextListener,
        BodyOnlyHolder.BodyListener,
        VoiceHolder.VoiceListener,
        WebMessageHolder.WebListener {
    private LinearLayoutManager layoutManager;
    private IRecyclerView recyclerView;
    private ChatMessageAdapter adapter;
    /**
     * The adapter as returned by the IRecyclerView after setIAdapter. Every change notification
     * and the item-count check for load-more go through this reference rather than through
     * adapter.
     */
    private RecyclerView.Adapter recyclerAdapter;
    private ChatInputView inputView;
    private ChatMicView micView;
    /**
     * Load-more footer. Its status also gates load-more requests, because onLoadMore only sends
     * one while the footer is GONE.
     */
    private BaseListItemLoadingView loadMoreView;

    /**
     * The id of the user this screen chats with, read from its own intent.
     */
    private String userId;
    /**
     * FROM router parameter, empty when absent. The value userHomePage makes the member menu item
     * close this screen instead of opening another profile.
     */
    private String from;
    private ChatDetailPresenter presenter;
    private View addFollowView, removeFromBlackView, userBlockedView;
    /**
     * Option dialog created on the first long press and reused afterwards; its options and
     * listener are replaced on each show.
     */
    private CenterOptionDialog dialog;

    /**
     * None of these is assigned in this class. initLayout already hands accountRepository and
     * chatPresenter to the adapter, chatPresenter and toaster to the input manager, and
     * blacklistRepository to the presenter, so all of them must be set before it runs.
     */
    UserRepository blacklistRepository;
    SourceProvider accountRepository;
    AccountRepositoryImpl accountRepositoryImpl;
    ToastHelper toaster;
    PrivateChatPresenter chatPresenter;
    Downloader audioDownloader;

    @Override
    protected void initListeners() {
    }

    /**
     * Order matters here. The adapter is built before userId is parsed, so setChatId has to follow
     * parseIntentArgs. presenter is only created at the end, which works because the click
     * listeners that use it run after this method returns.
     */
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_p2pchat);
        recyclerView = findViewById(R.id.p2pChatRecyclerView);
        recyclerView.addItemDecoration(new ChatItemSpacingDecoration(getApplicationContext()));
        // reverseLayout is true and stackFromEnd is false, so adapter item 0 is drawn at the
        // bottom and higher positions stack upward; scrollToPosition(0) therefore jumps to the
        // bottom.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(layoutManager);

        inputView = findViewById(R.id.chatInputView);
        inputView.setSendViewText("发图");
        micView = findViewById(R.id.chatMicView);

        addFollowView = findViewById(R.id.addFollowView);
        removeFromBlackView = findViewById(R.id.removeFromBlackView);
        userBlockedView = findViewById(R.id.userBlockedView);

        // Tapping the follow bar hides it at once and asks the presenter to follow the peer; no
        // result is handled here.
        addFollowView.findViewById(R.id.addFollowView).setOnClickListener(r -> {
            addFollowView.setVisibility(View.GONE);
            presenter.followUser();
        });

        removeFromBlackView.findViewById(R.id.removeFromBlackView).setOnClickListener(r -> {
            addFollowView.setVisibility(View.GONE);
            showRemoveBlacklistDialog();
        });

        // The adapter reports holder events back through setCallback(this), which is why this
        // activity implements the holder listener interfaces.
        adapter = new ChatMessageAdapter(this, getImageLoader(), accountRepository, chatPresenter);
        adapter.setCallback(this);
        recyclerView.setIAdapter(adapter);
        recyclerAdapter = recyclerView.getIAdapter();
        loadMoreView = (BaseListItemLoadingView) recyclerView.getLoadMoreFooterView();

        // Initialises the shared ChatInputManager singleton. initData binds the input and mic
        // views to it, and onDestroy releases it.
        ChatInputManager.getInstance().init(getApplicationContext(), chatPresenter, toaster);
        parseIntentArgs(getIntent());
        adapter.setChatId(userId);

        presenter = new ChatDetailPresenter(blacklistRepository, chatPresenter);
        presenter.attachActivity(this);
        presenter.setView(this);
        presenter.setUserSid(userId);
    }

    private void parseIntentArgs(Intent intent) {
        // Both values are read from Router.paramsOf(this) with an empty default, so a missing
        // USER_ID gives an empty chat id.
        userId = Router.getInstance().paramsOf(this).getString("USER_ID", "");
        from = Router.getInstance().paramsOf(this).getString("FROM", "");
    }

    /**
     * Needs initLayout to have run, since it uses recyclerView, inputView, micView, presenter and
     * userId. onNewIntent calls it again so the input binding receives the new userId.
     */
    @Override
    protected void initData() {
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests older messages only while the footer is GONE, meaning neither LOADING
                // nor THE_END, and only when the list already has items. For example, after
                // showInfo sets THE_END, further scrolls send nothing until showHasMore sets GONE
                // again.
                if (loadMoreView.isGone() && recyclerAdapter.getItemCount() > 0) {
                    presenter.createViewProxy();
                }
            }
        });

        // The userId passed as the last argument is taken at bind time, which is why a new intent
        // has to rebind by calling initData.
        ChatInputManager.getInstance().bindInputAndMic(inputView, micView, new ChatInputView.InputCallback() {
            @Override
            public void onSendMessage(String text) {
                // Text goes straight to chatPresenter for the current userId, and the field is
                // cleared right away without waiting for the send to finish.
                chatPresenter.sendTextFile(userId, text);
                inputView.clearText();
            }

            @Override
            public void onImageClick() {
                // Opens the album with the camera enabled and single choice. On RESULT_OK only the
                // first entry of RESULT_PHOTO_LIST is used: its URI path goes to
                // presenter.scanMediaFile and is then sent. Any other result code or result type
                // does nothing, and onError is ignored.
                Router.getInstance().createRequest("/album")
                        .withBoolean("ARG_ENABLE_CAMERA", true)
                        .withBoolean("ARG_ENABLE_MULTICHOICE", false)
                        .withString("ARG_TITLE", "发送照片")
                        .openForResult(P2PChatActivity.this, new RouteCallback() {
                            @Override
                            public void onSuccess(Object resultData) {
                                if (resultData instanceof ActivityResult) {
                                    ActivityResult result = (ActivityResult) resultData;
                                    if (result.getResultCode() == Activity.RESULT_OK) {
                                        ArrayList<MediaItem> choiceList = result.getData().getParcelableArrayListExtra("RESULT_PHOTO_LIST");
                                        String srcFilePath = choiceList.get(0).getUri().getPath();
                                        presenter.scanMediaFile(srcFilePath);
                                        presenter.sendMessage(srcFilePath);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                            }
                        });
            }

            @Override
            public void onDfaceEmojiSelected(String emojiId) {
                chatPresenter.sendEmojiFile(userId, emojiId);
            }
        }, userId);
        // Record permission is requested only when the input view asks for it; the outcome comes
        // back through onRequestPermissionsResult.
        inputView.setOnPermissionsListener(new ChatInputView.OnPermissionsListener() {
            @Override
            public void onPermissionRequest() {
                requestRecordPermission();
            }
        });

        net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.setEventListener(this, new net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean show) {
                // When the soft keyboard opens, item 0 (drawn at the bottom by the reversed
                // layout) is scrolled into view; hiding the keyboard does not scroll.
                if (show) {
                    layoutManager.scrollToPosition(0);
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // parseIntentArgs reads the activity's intent, so the new one is kept first; the adapter,
        // the presenter and the voice input then take the new USER_ID, as initLayout and initData
        // gave them the first one.
        setIntent(intent);
        parseIntentArgs(intent);
        adapter.setChatId(userId);
        presenter.setUserSid(userId);
        initData();
        initListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_p2pchat, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Keeps profile and chat screens from piling up. When this chat was opened from the user
        // home page, the member action just finishes back to it; otherwise it opens /userHome for
        // the peer with FROM set to chat.
        if (item.getItemId() == R.id.p2pchat_action_member) {
            if ("userHomePage".equals(from)) {
                finish();
                return true;
            }
            Router.getInstance().createRequest("/userHome")
                    .withString("USER_ID", userId)
                    .withString("FROM", "chat")
                    .open(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        // Playback is paused as soon as the screen stops being visible, before the base onStop
        // runs.
        AudioRecorder.pauseAudio();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the whole history on every resume. The subscription is bound to end at ON_PAUSE,
        // and results are observed on the main thread because they replace the adapter's list and
        // trigger a full refresh.
        chatPresenter.loadHistory(userId)
                .compose(bindUntilEvent(LifecycleEvent.ON_PAUSE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<XMPPChatMessage>>() {
                    @Override
                    public void call(List<XMPPChatMessage> messages) {
                        showMessages(messages);
                    }

                    void showMessages(List<XMPPChatMessage> messages) {
                        adapter.setMessages(messages);
                        recyclerAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Releases the singleton that initLayout initialised, before the base onDestroy runs.
        ChatInputManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected void onSessionChanged() {
        super.onSessionChanged();
        // Base session-change handling runs first; the presenter then refreshes its message count.
        presenter.refreshMessageCount();
    }

    @Override
    public void onImageClick(String url) {
        // Builds a single-image list so the preview opens at index 0 with the save menu shown.
        ArrayList<PreviewImage> images = new ArrayList<>();
        images.add(PreviewImage.ofSized(url, 0, 0));
        Router.getInstance().createRequest("/imagePreview")
                .withInt("POSITION", 0)
                .withBoolean("SHOW_SAVE_MENU", true)
                .withList("IMAGES", images)
                .open(this);
    }

    @Override
    public void onImageLongClick(int position, XMPPChatMessage topicInfo) {
        // Image long presses share the body long-press menu. An image is not a text message, so it
        // gets a menu only when it is the user's own, and that menu offers delete alone.
        onBodyLongClick(position, topicInfo);
    }

    @Override
    public void loadImage(String imageUrl, ImageView imageView, boolean isGlideUrl) {
        // A true isGlideUrl uses plain display; otherwise the loader's default crop is applied.
        if (isGlideUrl) {
            getImageLoader().display(imageUrl, imageView);
        } else {
            getImageLoader().displayDefaultCrop(imageUrl, imageView);
        }
    }

    @Override
    public void onWebClick(String tag) {
        Router.getInstance().createRequest("/link")
                .withString("URL", tag)
                .open(this);
    }

    @Override
    public void loadAvatar(String id, String avatar, ImageView avatarView) {
        // The current user's avatar URL is used as passed. For anyone else the URL is fetched
        // through getUserInfo with false as its first argument and taken from the result's body,
        // and a failed lookup leaves the view unchanged.
        if (TextUtils.equals(id, accountRepository.provide().getUserId())) {
            getImageLoader().displayAvatarCircle(avatar, avatarView);
        } else {
            blacklistRepository.getUserInfo(false, id, new Callback<Topic>() {
                @Override
                public void onSuccess(Topic userInfo) {
                    getImageLoader().displayAvatarCircle(userInfo.getBody(), avatarView);
                }

                @Override
                public void onError(Throwable e) {
                }
            });

        }
    }

    @Override
    public void onAvatarClick(String userId) {
        // The parameter shadows the userId field and holds the clicked avatar's owner. The current
        // user's own avatar opens /selfHome; any other opens /userHome with only USER_ID set.
        if (userId.equals(accountRepository.provide().getUserId())) {
            Router.getInstance().createRequest("/selfHome").open(this);
        } else {
            Router.getInstance().createRequest("/userHome")
                    .withString("USER_ID", userId)
                    .open(this);
        }
    }

    @Override
    public void onBodyClick() {

    }

    @Override
    public void onEmojiBodyClick() {

    }

    @Override
    public void onCouponClick() {

    }

    /**
     * Both role checks return false for every uid, so no participant here counts as manager or
     * owner.
     */
    @Override
    public boolean isManager(String uid) {
        return false;
    }

    @Override
    public boolean isOwner(String uid) {
        return false;
    }

    @Override
    public void onLinkClick(String url) {
        // Web URLs open in the in-app web page; any other scheme goes to the system, and a scheme
        // no activity can handle shows a toast.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Router.getInstance().createRequest("/web")
                    .withString("URL", url)
                    .open(this);
        } else {
            // Uri.parse accepts any string, so a non-web link is handed to whichever activity
            // handles ACTION_VIEW for its scheme.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                toaster.showShort(getString(R.string.info_intent_not_support));
            }
        }
    }

    @Override
    public void showEmoji(int emojiId, ImageView imageView) {
        getImageLoader().displayResource(emojiId, imageView);
    }

    @Override
    public void onBodyLongClick(int position, XMPPChatMessage topicInfo) {
        // Null messages and messages without a type are ignored, and a menu appears only for text
        // or for the user's own messages. For example, a received voice message shows nothing, an
        // own voice message offers delete only, and a received text offers copy only.
        if (topicInfo == null) return;
        if (topicInfo.type == null) return;
        boolean isTextType = (topicInfo.type == XMPPChatMessage.MessageType.MESSAGE_TYPE__CHAT_TEXT);
        boolean isOwner = topicInfo.isPostByMyself;
        if (isTextType || isOwner) {
            showMessageMenu(isTextType, isOwner, topicInfo);
        }
    }

    /**
     * The options follow from the two flags, and the listener maps indexes back: own text gives
     * copy at 0 and delete at 1, received text gives copy at 0, and own non-text gives delete at
     * 0. Received non-text returns before anything is shown.
     */
    private void showMessageMenu(final boolean isTextMessage, final boolean isOwnPost, final XMPPChatMessage message) {
        if (dialog == null) {
            dialog = DialogFactory.createOptionDialog(this);
        }
        String[] options;
        if (isTextMessage) {
            if (isOwnPost) {
                options = new String[]{"复制", "删除"};
            } else {
                options = new String[]{"复制"};
            }
        } else {
            if (isOwnPost) {
                options = new String[]{"删除"};
            } else {
                return;
            }
        }
        dialog.setOptions(options);
        // The listener is replaced on every call so that it captures this message and these flags,
        // since the dialog instance is shared.
        dialog.setOnItemSelectedListener(new CenterOptionDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (isTextMessage) {
                    if (isOwnPost) {
                        if (position == 0) {
                            copyMessage(message);
                        } else if (position == 1) {
                            deleteMessage(message);
                        }
                    } else {
                        if (position == 0) {
                            copyMessage(message);
                        }
                    }
                } else {
                    if (isOwnPost) {
                        if (position == 0) {
                            deleteMessage(message);
                        }
                    } else {
                        return;
                    }
                }
            }
        });
        dialog.show();
    }

    private void copyMessage(XMPPChatMessage message) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies message.text as plain text with a null label. Only text messages reach here,
        // because the menu offers copy only for text.
        ClipData clipData = ClipData.newPlainText(null, message.text);
        cmb.setPrimaryClip(clipData);
        toaster.showShort("已复制到剪切板");
    }

    private void deleteMessage(XMPPChatMessage message) {
        // Recalls the message by packetId for the current peer, then redraws the whole list
        // without waiting for the recall to finish.
        chatPresenter.recallMessage(userId, message.packetId);
        refreshList();
    }

    @Override
    public void resend(int position, XMPPChatMessage message) {
        if (message == null) return;
        if (message.type == null) return;
        if (message.type == XMPPChatMessage.MessageType.MESSAGE_TYPE__CHAT_TEXT) {
            chatPresenter.sendText((XMPPChatMessage.XMPPChatTextMessage) message);
        } else if (message.type == XMPPChatMessage.MessageType.MESSAGE_TYPE__CHAT_VOICE) {
            chatPresenter.sendVoice((XMPPChatMessage.XMPPChatVoiceMessage) message);
        } else if (message.type == XMPPChatMessage.MessageType.MESSAGE_TYPE__CHAT_IMAGE) {
            chatPresenter.sendImage((XMPPChatMessage.XMPPChatImageMessage) message);
        } else if (message.type == XMPPChatMessage.MessageType.MESSAGE_TYPE__CHAT_EMOJI) {
            chatPresenter.sendEmoji((XMPPChatMessage.XMPPChatEmojiMessage) message);
        }
    }

    /**
     * Adapter position and voice id of the clip that started playing. It is set in onPlayStart and
     * cleared in onPlayStop, and is read to redraw the previously playing row before a new
     * download starts.
     */
    private Pair<Integer, String> pendingVoice;

    @Override
    public void onVoiceClick(int position, XMPPChatMessage topicInfo) {
        if (topicInfo == null) {
            return;
        }
        // topicInfo must be a voice message, or this cast fails.
        XMPPChatMessage.XMPPChatVoiceMessage voiceMessage = (XMPPChatMessage.XMPPChatVoiceMessage) topicInfo;
        final String voiceUrl;
        // Both values fall back: an empty soundId uses packetId as the id, and an empty localPath
        // uses the remote url as the source. For example, an empty soundId with a localPath set
        // gives packetId and the local file.
        final String voiceId = TextUtils.isEmpty(voiceMessage.soundId) ? voiceMessage.packetId : voiceMessage.soundId;
        String voiceLocal = TextUtils.isEmpty(voiceMessage.localPath) ? voiceMessage.url : voiceMessage.localPath;
        // When playCachedAudio returns true, playback is paused and only this row is redrawn.
        // Otherwise current audio is paused, the row that was playing is redrawn, and the clip is
        // downloaded and played, with its start and stop callbacks updating pendingVoice and this
        // row.
        if (AudioRecorder.playCachedAudio(getApplicationContext(), voiceId, voiceLocal)) {
            AudioRecorder.pauseAudio();
            recyclerAdapter.notifyItemChanged(position);
        } else {
            AudioRecorder.pauseAudio();
            if (pendingVoice != null) {
                recyclerAdapter.notifyItemChanged(pendingVoice.first);
            }
            voiceUrl = voiceLocal;
            AudioRecorder.downloadAndPlay(getApplicationContext(), audioDownloader, voiceId, voiceUrl, new AudioManager2.PlayListener() {
                @Override
                public void onPlayStart() {
                    pendingVoice = new Pair<Integer, String>(position, voiceId);
                    recyclerAdapter.notifyItemChanged(position);
                }

                @Override
                public void onPlayStop() {
                    recyclerAdapter.notifyItemChanged(position);
                    pendingVoice = null;
                }
            });
        }
    }

    @Override
    public void onVoiceLongClick(int position, XMPPChatMessage topicInfo) {
        onBodyLongClick(position, topicInfo);
    }

    @Override
    public void showLoading() {
        // Moving the footer to LOADING also blocks further load-more requests, since onLoadMore
        // needs it GONE.
        loadMoreView.setStatus(BaseListItemLoadingView.Status.LOADING);
    }

    void showVoiceInput() {
        inputView.showVoiceInput();
    }

    /**
     * Delegates the request to RecordPermissionHelper, passing this activity along.
     */
    void requestRecordPermission() {
        RecordPermissionHelper.requestRecordPermission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base handling runs first, then the result is forwarded to RecordPermissionHelper.
        RecordPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void showRecordPermissionDeniedToast() {
        toaster.showShort("无法录音，录音权限未开启");
    }

    void showRecordPermissionDialog(PermissionRequest callback) {
        // The negative button cancels and the positive one proceeds with the pending
        // PermissionRequest. Dismissing the dialog with back calls neither.
        new AlertDialog.Builder(this)
                .setTitle("录音")
                .setMessage("需要录制音频")
                .setNegativeButton("取消", (dialog, which) -> callback.cancel())
                .setPositiveButton("确定", (dialog, which) -> callback.proceed())
                .create()
                .show();
    }

    void showRecordDisabledToast() {
        toaster.showShort("录音被禁用，请在“应用信息-权限-录音”中开启");
    }

    @Override
    public void hideLoading() {
        // Posted through runOnUiThread so these view callbacks can be called from any thread; on
        // the UI thread the refresh runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void refreshMessages() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // canScrollVertically(1) is read before the refresh, so it reflects the old
                // content. If the list could still move down, it then jumps to item 0, which the
                // reversed layout draws at the bottom.
                boolean scrollable = recyclerView.canScrollVertically(1);
                recyclerAdapter.notifyDataSetChanged();
                if (scrollable) {
                    layoutManager.scrollToPosition(0);
                }
            }
        });
    }

    @Override
    public void onNewMessage() {
        // The same full refresh as hideLoading, run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    public void refreshList() {
        // Full refresh on the UI thread, also used right after a recall.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showBlockedState() {
        // Each state method sets all three bars, so at most one is visible afterwards whatever the
        // previous state was.
        addFollowView.setVisibility(View.GONE);
        removeFromBlackView.setVisibility(View.GONE);
        userBlockedView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDeactivatedState() {
        addFollowView.setVisibility(View.GONE);
        removeFromBlackView.setVisibility(View.VISIBLE);
        // Removing the pending hide task first restarts the 5000 ms timer on repeated calls, so an
        // earlier timer cannot hide the bar early.
        removeFromBlackView.removeCallbacks(hideRemoveBlackTask);
        removeFromBlackView.postDelayed(hideRemoveBlackTask, 5000);
        userBlockedView.setVisibility(View.GONE);
    }

    @Override
    public void showRelationHint(String tips) {
        ((TextView) addFollowView.findViewById(R.id.addFollowTipsView)).setText(tips);
        addFollowView.setVisibility(View.VISIBLE);
        addFollowView.removeCallbacks(hideAddFollowTask);
        addFollowView.postDelayed(hideAddFollowTask, 5000);

        removeFromBlackView.setVisibility(View.GONE);
        userBlockedView.setVisibility(View.GONE);
    }

    @Override
    public void showSelfProfileState() {
        addFollowView.setVisibility(View.GONE);
        removeFromBlackView.setVisibility(View.GONE);
        userBlockedView.setVisibility(View.GONE);
    }

    @Override
    public void showTitle(String title) {
        setToolbarTitle(title);
    }

    @Override
    public void showInfo(String info) {
        // Puts the footer in THE_END with a fixed tip, which also stops load-more requests.
        loadMoreView.setEndTips("没有更多消息了~");
        loadMoreView.setStatus(BaseListItemLoadingView.Status.THE_END);
    }

    @Override
    public void showHasMore() {
        // Clearing the tip and setting the footer GONE re-enables load-more.
        loadMoreView.setEndTips("");
        loadMoreView.setStatus(BaseListItemLoadingView.Status.GONE);
    }

    @Override
    public void showToast(String toast) {
        toaster.showShort(toast);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each ACTION_DOWN the input view may consume the touch; when it returns true, the
        // event never reaches this screen's views.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (inputView.handleTouchOutside(this, event)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The hide tasks are single instances, so removeCallbacks can find and cancel the pending one
     * before it is posted again.
     */
    Runnable hideRemoveBlackTask = new Runnable() {
        @Override
        public void run() {
            removeFromBlackView.setVisibility(View.GONE);
        }
    };
    Runnable hideAddFollowTask = new Runnable() {
        @Override
        public void run() {
            addFollowView.setVisibility(View.GONE);
        }
    };

    private void showRemoveBlacklistDialog() {
        // Confirming calls unblock for the current peer with no result handling. The bar is hidden
        // as soon as the dialog shows, whichever button is pressed later.
        CenterDialog centerDialog = DialogFactory.createCenterDialog(this);

        centerDialog.setMessage("解除黑名单");
        centerDialog.setContent("解除黑名单后，你将能接收到对方的消息，并可以互相关注~");
        centerDialog.setLeftText("取消");
        centerDialog.setLeftClickListener(v -> centerDialog.dismiss());
        centerDialog.setRightText("确定");
        centerDialog.setRightClickListener(v -> {
            centerDialog.dismiss();
            blacklistRepository.unblock(userId);
        });
        centerDialog.show();

        removeFromBlackView.setVisibility(View.GONE);
    }
}
