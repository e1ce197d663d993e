/*
 * Runs a one-to-one chat screen for the uid passed as the "toUid" extra: it lists that
 * conversation, sends text, emoji, recorded voice and album images through XMPPChat, and shows
 * follow, blacklist and blocked tips for the partner. Messages live in the chat manager reached
 * through XMPPChat.instance().getChatUI().getChatMessager(). The adapter keeps no copy of them and
 * rereads count, type and content on every call, so any change there needs a refresh. XMPPChat
 * callbacks and load results all lead into the notify* helpers, which run on the UI thread and
 * choose between a full refresh, an insert at position 0 and a scroll.
 */
package cn.alveria.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.app.DfaceApplication;
import cn.alveria.app.NetworkStateChangedReceiver;
import cn.alveria.library.api.Audio;
import cn.alveria.library.api.BlackLists;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Follows;
import cn.alveria.library.api.Photos;
import cn.alveria.library.api.User;
import cn.alveria.library.api.XMPPChat;
import cn.alveria.library.api.XMPPChatMessage;
import cn.alveria.library.api.xmpp.P2PChatMessageMgr;
import cn.alveria.library.api.xmpp.XMPPChatImpl;
import cn.alveria.library.common.AudioManager;
import cn.alveria.library.common.DateHelper;
import cn.alveria.library.model.UserInfoBasicModel;
import cn.alveria.library.service.UploadService;
import cn.alveria.util.AlbumUtil;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.util.ErrorString;
import cn.alveria.util.ImagePathUtils;
import cn.alveria.util.ToastUtil;
import cn.alveria.widget.BounceScroller;
import cn.alveria.widget.common.ViewInjector;
import cn.alveria.widget.dialog.CommonCenterDialog;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.P2PChatDialog;
import cn.alveria.widget.emoji.EmojiLayout;
import cn.alveria.widget.emoji.OnEmojiInputListener;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.mugen.Mugen;
import com.mugen.MugenCallbacks;
import android.animation.Animator;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import permissions.dispatcher.PermissionRequest;

/**
 * P2P聊天
 */

public class P2PChatActivity extends BaseToolBarActivity {

    /**
     * Total number of messages requested from the chat manager, not a page size. It starts at 20
     * and grows by 20 on each history load, giving 40, then 60. The send button sets it back to
     * 20, so the next full reload asks for only the latest 20 again.
     */
    public int loadSize = 20;
    public static final int REQUEST_CODE_TAKE_PICTURE = 1000;
    public static final int REQUEST_CODE_PICK_ONE_PICTURE = 4000;
    public static final int REQUEST_CODE_PICK_ONE_PICTURE_KITKAT = 5000;
    /**
     * Absolute path of the file the camera intent was told to write to. getTakePictureIntent sets
     * it, and it is null when that method could not create a file.
     */
    private String mTakePicturePath;
    /**
     * Display name of the chat partner. It is filled in when updateUserInfo completes and is shown
     * as the toolbar title.
     */
    private String friendName;

    private RecyclerView p2pChatRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private Button p2pChatSendButton, p2pChatPicButton, p2pChatVoiceButton,
            p2pChatKeyboardButton, p2pChatRecordButton,
            p2pChatEMojiButton;
    private EditText p2pChatEditText;
    private EmojiLayout p2pChatEmojiFrameLayout;
    private BounceScroller bounceScroller;
    private ImageView p2pChatMicPlayImageView;
    private TextView p2pChatMicPlayTimeTextView, p2pChatMicTextView;
    private RelativeLayout p2pChatMicRelativeLayout;
    private LinearLayout p2pChatBottomVoiceLinearLayout, p2pChatBottomTextLinearLayout;

    /**
     * Copied from the hasNextPage or hasMore flag of each load result.
     */
    private boolean canLoadNextPage = true;
    /**
     * Shared between the record button's touch handler and the recorder's onFinish callback. The
     * touch handler flips it while the finger moves, and onFinish reads it once recording stops to
     * decide whether the clip is sent at all. Each new press resets it to true.
     */
    private boolean enableSend = true;
    /**
     * Pronoun used in the follow tip text. updateRelation sets it from the partner's gender, and
     * it keeps its earlier value when the gender matches none of the three listed cases.
     */
    private String sexName = "TA";
    /**
     * Reported to Mugen as the loading state, and checked by loadHistoryMessage before it starts
     * another load.
     */
    private boolean isLoading = false;
    /**
     * One click listener shared by six views, told apart by view id. Each branch is an independent
     * if on the id, so a click runs at most the branch for its own view, and an unmatched id does
     * nothing.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 发送照片
            if (v.getId() == R.id.p2pChatPicButton) {
                // The album result returns to onActivityResult under request code 10000, which is
                // the code that method checks, so the two values must stay equal.
                Intent intent = AlbumUtil.getAlbumIntent(P2PChatActivity.this, true, false, false, "发送照片");
                startActivityForResult(intent, 10000);

                // peekDecorView returns null until the window's decor view exists, so the keyboard
                // is hidden only when there is a window token to hide it from.
                View view = P2PChatActivity.this.getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) P2PChatActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Closing the emoji panel as well means no input surface is left open behind the
                // album screen.
                if (p2pChatEmojiFrameLayout.getVisibility() == View.VISIBLE) {
                    p2pChatEmojiFrameLayout.setVisibility(View.GONE);
                }
            }
            // 输入框
            if (v.getId() == R.id.p2pChatEditText) {
                if (p2pChatEmojiFrameLayout.getVisibility() == View.VISIBLE) {
                    p2pChatEmojiFrameLayout.setVisibility(View.GONE);
                }
            }
            // 表情
            if (v.getId() == R.id.p2pChatEMojiButton) {
                // The keyboard is hidden before the panel toggles, so an opening emoji panel never
                // stacks on the soft keyboard. Closing the panel here does not bring the keyboard
                // back.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(p2pChatEditText.getWindowToken(), 0);

                if (p2pChatEmojiFrameLayout.getVisibility() == View.VISIBLE) {
                    p2pChatEmojiFrameLayout.setVisibility(View.GONE);
                } else {
                    p2pChatEmojiFrameLayout.setVisibility(View.VISIBLE);
                }
            }
            // 发送消息
            if (v.getId() == R.id.p2pChatSendButton) {
                // Only plain spaces are stripped for the emptiness test. Text made only of spaces
                // is refused with a toast, while anything else is sent exactly as typed, spaces
                // included. For example, "   " is refused and " hi " goes out as " hi ".
                if (!TextUtils.isEmpty(p2pChatEditText.getText().toString().replace(" ", ""))) {
                    // The text goes to whatever toUid holds at this moment. The new row reaches
                    // the list through messageListener callbacks, not through this handler
                    // touching the adapter.
                    XMPPChat.instance().chatToUserText(toUid, p2pChatEditText.getText().toString());
                    p2pChatEditText.setText("");
                    loadSize = 20;// 重置加载的消息条数
                } else {
                    ToastUtil.shortToast("消息内容不能为空");
                }
            }
            // 语音
            if (v.getId() == R.id.p2pChatVoiceButton) {
                // The switch to voice mode goes through CheckVideo, so the record permission flow
                // runs first.
                CheckVideo();
            }
            // 键盘
            if (v.getId() == R.id.p2pChatKeyboardButton) {
                // The voice bar flips out over 300 ms, and the bars are swapped only in
                // onAnimationEnd. Swapping earlier would hide the voice bar before its flip-out
                // could be seen.
                YoYo.with(Techniques.FlipOutX).duration(300).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        p2pChatBottomVoiceLinearLayout.setVisibility(View.GONE);
                        p2pChatBottomTextLinearLayout.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.FlipInX).duration(300).playOn(p2pChatBottomTextLinearLayout);
                        // The focusable flags are set before requestFocus, because a view that
                        // cannot take focus ignores the request. showSoftInput then opens the
                        // keyboard on the text bar that was just shown.
                        p2pChatEditText.setFocusable(true);
                        p2pChatEditText.setFocusableInTouchMode(true);
                        p2pChatEditText.requestFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) p2pChatEditText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(p2pChatEditText, 0);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).playOn(p2pChatBottomVoiceLinearLayout);
            }
        }
    };
    /**
     * 键盘显示回车发送消息
     */
    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only editor action id 4 sends, using the same spaces-only emptiness check as the
            // send button. The listener returns true for every action id, so the field's default
            // handling of the action never runs.
            if (actionId == 4) {
                if (!TextUtils.isEmpty(p2pChatEditText.getText().toString().replace(" ", ""))) {
                    XMPPChat.instance().chatToUserText(toUid, p2pChatEditText.getText().toString());
                    p2pChatEditText.setText("");
                } else {
                    ToastUtil.shortToast("消息内容不能为空");
                }
            }
            return true;
        }
    };

    /**
     * Bridge from XMPPChat to the list. Received messages go to notifyReceiveMessage, while every
     * sending, progress, success or failure event for text, image, voice and logo messages goes to
     * notifySendMessage. None of the ids or messages passed in is read here, because the adapter
     * rereads everything from the chat manager.
     */
    XMPPChat.ChatMessageListener messageListener = new XMPPChat.ChatMessageListener() {
        @Override
        public void onMessageReceived(XMPPChatMessage xmppChatMessage) {
            notifyReceiveMessage();
        }

        @Override
        public void onTextSending(XMPPChatMessage xmppChatMessage) {
            notifySendMessage();
        }

        @Override
        public void onTextSendSuccess(XMPPChatMessage xmppChatMessage) {
            notifySendMessage();
        }

        @Override
        public void onTextSendFailed(XMPPChatMessage xmppChatMessage) {
            notifySendMessage();
        }

        @Override
        public void onImageSending(String key) {
            notifySendMessage();
        }

        @Override
        public void onImageSendingProgress(String key, int current, int total) {
            // Called for each progress step of an image upload, so the whole list is refreshed
            // once per step.
            notifySendMessage();
        }

        @Override
        public void onImageSendFailed(String imageId, UploadService.UploadErrorType uploadErrorType) {
            notifySendMessage();
        }

        @Override
        public void onImageSendSuccess(String key, XMPPChatMessage xmppChatMessage) {
            notifySendMessage();
        }

        @Override
        public void onVoiceSending(String soundId) {
            notifySendMessage();
        }

        @Override
        public void onVoiceSendFailed(String soundId, UploadService.UploadErrorType uploadErrorType) {
            notifySendMessage();
        }

        @Override
        public void onVoiceSendSuccess(String soundId) {
            notifySendMessage();
        }

        @Override
        public void onLogoSending(String logoId) {
            notifySendMessage();
        }

        @Override
        public void onLogoSendFailed(String logoId) {
            notifySendMessage();
        }

        @Override
        public void onLogoSendSuccess(String logoId) {
            notifySendMessage();
        }
    };

    /**
     * The ordinals of these values serve as RecyclerView view types. getItemViewType returns
     * ordinal() and onCreateViewHolder turns it back with values()[viewType]. Any int that is not
     * an ordinal here would throw ArrayIndexOutOfBoundsException.
     */
    enum P2pChatViewType {
        NOTIFY_TEXT, // 文字消息的通知
        TEXT_SEND, // 发送的文字消息
        TEXT_RECEIVE, // 接收的文字消息
        IMAGE_SEND, // 发送的图片消息
        IMAGE_RECEIVE, // 接收的图片消息
        VOICE_SEND, // 发送的音频消息
        VOICE_RECEIVE, // 接收的音频消息
        COUPON, // 优惠消息
        WEB_SEND, // 发送的网页消息
        WEB_RECEIVE, // 收到的网页消息
        UNKNOWN // 不支持的消息类型
    }

    /**
     * Every holder the adapter creates implements this, because onBindViewHolder casts each holder
     * to it and calls update with the message at that position. Holders are reused across
     * positions, so update has to set every view it relies on.
     */
    interface IP2pChatView {
        void update(XMPPChatMessage xmppChatMessage); // 刷新条目
    }

    /**
     * Each instance of this activity holds its own recipient. onNewIntent overwrites it. The
     * adapter, the listeners and every send call read it at the moment they run, not the value it
     * had when they were set up.
     */
    private String toUid; // 指定发消息时的接收方uid

    /**
     * Binds the layout's views, then builds the list and its overlays. toUid is read from the
     * intent only as the last step. The adapter and AppendView need no recipient when they are
     * built, because they read toUid only when their methods run.
     */
    @Override
    void initViews() {
        setContentView(R.layout.activity_p2pchat);
        p2pChatRecyclerView = (RecyclerView) findViewById(R.id.p2pChatRecyclerView); // 消息列表

        // With the third argument true the layout is reversed, so position 0 is drawn at the
        // bottom edge. notifyItemInserted(0) and scrollToPosition(0) later rely on that.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        linearLayoutManager.setStackFromEnd(true); // 从底部开始显示, 正好可以与 setReverseLayout 配合使用
        p2pChatRecyclerView.setLayoutManager(linearLayoutManager);
        p2pChatEditText = (EditText) findViewById(R.id.p2pChatEditText);
        p2pChatEmojiFrameLayout = (EmojiLayout) findViewById(R.id.p2pChatEmojiFrameLayout);
        // The panel's own send button is hidden. Text is sent only from p2pChatSendButton or from
        // the editor action.
        p2pChatEmojiFrameLayout.setSendVisibility(View.GONE);
        p2pChatMicPlayImageView = (ImageView) findViewById(R.id.p2pChatMicPlayImageView);
        p2pChatMicPlayTimeTextView = (TextView) findViewById(R.id.p2pChatMicPlayTimeTextView);
        p2pChatMicTextView = (TextView) findViewById(R.id.p2pChatMicTextView);
        p2pChatBottomTextLinearLayout = (LinearLayout) findViewById(R.id.p2pChatBottomTextLinearLayout);
        p2pChatMicRelativeLayout = (RelativeLayout) findViewById(R.id.p2pChatMicRelativeLayout);
        p2pChatBottomVoiceLinearLayout = (LinearLayout) findViewById(R.id.p2pChatBottomVoiceLinearLayout);
        p2pChatVoiceButton = (Button) findViewById(R.id.p2pChatVoiceButton);
        p2pChatKeyboardButton = (Button) findViewById(R.id.p2pChatKeyboardButton);
        p2pChatRecordButton = (Button) findViewById(R.id.p2pChatRecordButton);
        p2pChatEMojiButton = (Button) findViewById(R.id.p2pChatEMojiButton);
        p2pChatSendButton = (Button) findViewById(R.id.p2pChatSendButton);
        p2pChatPicButton = (Button) findViewById(R.id.p2pChatPicButton);
        bounceScroller = (BounceScroller) findViewById(R.id.p2pChatScroller);

        // AppendView is attached before the adapter is set, so the empty-history mask and the
        // three tip views are in place and hidden from the start.
        appendView = new AppendView(getApplicationContext());
        appendView.attach(p2pChatRecyclerView);

        // 消息适配器
        p2pChatRecycleViewAdapter = new P2pChatRecycleViewAdapter(P2PChatActivity.this);
        p2pChatRecyclerView.setAdapter(p2pChatRecycleViewAdapter);
        initData(getIntent());
    }

    /**
     * Reads only the recipient. It is called on first creation and again from onNewIntent, where
     * it replaces the current toUid. If the extra is missing, toUid becomes null.
     */
    private void initData(Intent intent) {
        toUid = intent.getStringExtra("toUid");
    }

    // 点击显示语音状态
    void OpenVideo() {
        // Switches the bottom bar from text to voice mode. The keyboard and emoji panel are closed
        // first, then the text bar flips out over 300 ms. Only when that animation ends is the
        // voice bar made visible and flipped in.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(p2pChatEditText.getWindowToken(), 0);
        if (p2pChatEmojiFrameLayout.getVisibility() == View.VISIBLE) {
            p2pChatEmojiFrameLayout.setVisibility(View.GONE);
        }
        YoYo.with(Techniques.FlipOutX).duration(300).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                p2pChatBottomTextLinearLayout.setVisibility(View.GONE);
                p2pChatBottomVoiceLinearLayout.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FlipInX).duration(300).playOn(p2pChatBottomVoiceLinearLayout);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(p2pChatBottomTextLinearLayout);
    }

    /**
     * Passes every permission result to P2PChatActivityPermissionsDispatcher after the base class
     * has handled it, so a check started by CheckVideo can complete.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        P2PChatActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Entry point for the voice button. Instead of calling OpenVideo directly, it goes through
     * OpenVideoWithCheck on P2PChatActivityPermissionsDispatcher.
     */
    void CheckVideo() {
        P2PChatActivityPermissionsDispatcher.OpenVideoWithCheck(this);
    }

    /**
     * Explains that recording is needed. The negative button cancels the pending PermissionRequest
     * and the positive button lets it proceed. Dismissing the dialog with back calls neither.
     */
    void showRationaleForAudio(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setTitle("录音")
                .setMessage("需要录制音频")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .create()
                .show();
    }

    /**
     * Shown when the record permission has been refused.
     */
    void showDeniedForAudio() {
        ToastUtil.shortToast("无法录音，录音权限未开启");
    }

    /**
     * Points the user to the app's permission settings to enable recording, because the request is
     * not shown again from here.
     */
    void showNeverAskForAudio() {
        ToastUtil.shortToast("录音被禁用，请在“应用信息-权限-录音”中开启");
    }

    /**
     * Wires all input handlers. The XMPPChat message listener set here is set again in onResume
     * and cleared in onPause and onDestroy. After the first pause, chat events therefore reach
     * this screen only while it is resumed.
     */
    @Override
    void setListeners() {
        XMPPChat.instance().setChatMessageListener(messageListener);
        p2pChatEditText.setOnEditorActionListener(onEditorActionListener);
        p2pChatPicButton.setOnClickListener(listener);
        p2pChatEMojiButton.setOnClickListener(listener);
        p2pChatSendButton.setOnClickListener(listener);
        p2pChatEditText.setOnClickListener(listener);
        p2pChatVoiceButton.setOnClickListener(listener);
        p2pChatKeyboardButton.setOnClickListener(listener);
        // 加载更多聊天数据
        Mugen.with(p2pChatRecyclerView, new MugenCallbacks() {
            // Mugen calls onLoadMore as the list is scrolled toward its last position, which the
            // reversed layout places at the top. hasLoadedAllItems always answers false, so Mugen
            // never stops asking and loadHistoryMessage alone decides whether a load starts.
            @Override
            public void onLoadMore() {
                loadHistoryMessage();
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return false;
            }
        }).start();

        // 发送音频
        p2pChatRecordButton.setOnTouchListener(new View.OnTouchListener() {
            // 按下时的纵坐标，用于判断是否上滑取消
            private float startY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Each press starts a fresh recording into a new file path from
                // Audio.genSoundFilePath. audioPath is a final local, so the onFinish callback of
                // this press sends the file recorded by this press and no other.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    enableSend = true;
                    startY = event.getY();
                    Log.e("startY", startY + "");
                    p2pChatRecordButton.setText("松开 结束");
                    p2pChatMicRelativeLayout.setVisibility(View.VISIBLE);
                    p2pChatMicTextView.setTextColor(getResources().getColor(R.color.white));
                    p2pChatMicTextView.setText("向上滑动,取消发送");
                    final String audioPath = Audio.genSoundFilePath(getApplicationContext());
                    Audio.startRecord(audioPath, new AudioManager.OnRecordListener() { // 开始录制音频
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onVolumeChanged(int db, int seconds) { // 录音时根据音量更改图片
                            // The label shows elapsed seconds followed by an apostrophe, so 7
                            // becomes 7'. Volume levels 0 to 5 pick mic_play_1 to mic_play_6, and
                            // any other value, above 5 or negative, also shows mic_play_6.
                            p2pChatMicPlayTimeTextView.setText(seconds + "'");
                            switch (db) {
                                case 0:
                                    p2pChatMicPlayImageView.setImageResource(R.drawable.mic_play_1);
                                    break;
                                case 1:
                                    p2pChatMicPlayImageView.setImageResource(R.drawable.mic_play_2);
                                    break;
                                case 2:
                                    p2pChatMicPlayImageView.setImageResource(R.drawable.mic_play_3);
                                    break;
                                case 3:
                                    p2pChatMicPlayImageView.setImageResource(R.drawable.mic_play_4);
                                    break;
                                case 4:
                                    p2pChatMicPlayImageView.setImageResource(R.drawable.mic_play_5);
                                    break;
                                case 5:
                                    p2pChatMicPlayImageView.setImageResource(R.drawable.mic_play_6);
                                    break;
                                default:
                                    p2pChatMicPlayImageView.setImageResource(R.drawable.mic_play_6);
                                    break;
                            }
                        }

                        @Override
                        public void onFinish(int seconds) {
                            // The clip is sent only when the finger ended inside the cancel
                            // distance and the recording lasted more than one second. A 2-second
                            // clip is sent, while 1 or 0 seconds gives the too-short toast. When
                            // enableSend is false, nothing is sent and no toast appears.
                            if (enableSend) {
                                if (seconds > 1) {
                                    XMPPChat.instance().chatToUserVoice(toUid, audioPath, seconds, audioPath); // 发送音频
                                } else {
                                    ToastUtil.shortToast("录音时间太短");
                                }
                            }

                        }
                    });
                }
                // UP and CANCEL both restore the button text, hide the mic overlay and stop
                // recording. Whether the clip is sent is left to onFinish and enableSend.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    p2pChatRecordButton.setText("按住 说话");
                    p2pChatMicRelativeLayout.setVisibility(View.GONE);
                    Audio.stopRecord();
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float endY = event.getY();
                    Log.e("endY", endY + "");
                    // The distance is measured in both directions with Math.abs, in the button's
                    // own pixel coordinates. From startY 40, moving to -170 gives 210 and cancels,
                    // and moving back to 100 gives 60 and enables sending again. Only the state at
                    // release counts.
                    if (Math.abs(endY - startY) > 200) {
                        enableSend = false;
                        p2pChatMicTextView.setTextColor(getResources().getColor(R.color.red));
                        p2pChatMicTextView.setText("松开手指,取消发送");
                    } else {
                        enableSend = true;
                        p2pChatMicTextView.setTextColor(getResources().getColor(R.color.white));
                        p2pChatMicTextView.setText("向上滑动,取消发送");
                    }
                }
                // Returning false leaves the event to the Button's own touch handling. A clickable
                // button keeps the gesture, so MOVE and UP events still reach this listener.
                return false;
            }
        });

        // 监听输入内容
        p2pChatEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is shown only while the text holds something besides spaces. It
                // hides again when the field is cleared or holds only spaces.
                if (!TextUtils.isEmpty(p2pChatEditText.getText().toString().replace(" ", ""))) {
                    p2pChatSendButton.setVisibility(View.VISIBLE);
                } else {
                    p2pChatSendButton.setVisibility(View.GONE);
                }
            }
        });

        // 监听表情的点击事件
        p2pChatEmojiFrameLayout.setOnEmojiInputListener(new OnEmojiInputListener() {
            @Override
            public void onEmojiClick(String emoji) {
                input(p2pChatEditText, emoji);
            }

            // With no cursor (selection start below zero), the emoji is appended. Otherwise it
            // replaces the selected range, using min and max in case the selection runs backwards.
            // For text abc with 1..2 selected, the result is a, the emoji, then c. With a bare
            // cursor at 1, the emoji goes in before b.
            private void input(EditText editText, String emoji) {
                if (editText == null || emoji == null) {
                    return;
                }
                int start = editText.getSelectionStart();
                int end = editText.getSelectionEnd();
                if (start < 0) {
                    editText.append(emoji);
                } else {
                    editText.getText().replace(Math.min(start, end), Math.max(start, end),
                            emoji, 0, emoji.length());
                }
            }

            @Override
            public void onBackspaceClick() {
                backspace(p2pChatEditText);
            }

            // Deletes as the soft keyboard's delete key would, by dispatching a synthetic
            // KEYCODE_DEL event to the field. The field's own key handling then takes care of the
            // cursor and any selection.
            private void backspace(EditText editText) {
                KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                editText.dispatchKeyEvent(event);
            }

            // Left empty because the panel's send button is hidden in initViews.
            @Override
            public void onSendClick() {

            }
        });

        // 显示 已经到了聊天记录始末端
        View header = LayoutInflater.from(getApplicationContext()).inflate(R.layout.no_more_chat_history, null);
        // Header and footer start disabled. The header carries the no-more-history view and is
        // enabled only when loadHistoryMessage finds nothing older. On the header's
        // fit-content-start state, resetState is posted, so it runs after the scroller has
        // finished delivering this callback rather than inside it.
        bounceScroller.enableHeader(false).enableFooter(false).setHeaderView(header).setListener(new BounceScroller.BounceListener() {
            @Override
            public void onState(boolean header, BounceScroller.State state) {
                switch (state) {
                    case STATE_FIT_CONTENT_START:
                        bounceScroller.post(new Runnable() {
                            @Override
                            public void run() {
                                if (header) {
                                    bounceScroller.resetState();
                                }
                            }
                        });
                        break;
                }
            }

            @Override
            public void onOffset(boolean header, int lastOffset) {
            }
        });
    }

    /**
     * Loads the conversation right away if the XMPP chat UI exists. Otherwise it registers an init
     * listener that clears itself before loading, so it fires only once for this screen.
     * onNewIntent calls this as well.
     */
    @Override
    void loadData() {
        if (XMPPChat.instance().getChatUI() == null) { // XMPP尚未初始化时等待初始化完成
            XMPPChat.instance().setOnXmppInitListener(new XMPPChat.OnXmppInitListener() {
                @Override
                public void onComplete() {
                    XMPPChat.instance().setOnXmppInitListener(null);
                    loadXmppData();
                }
            });
        } else {
            loadXmppData();
        }
    }

    /**
     * Reloads the newest loadSize messages for toUid. The result only records whether more pages
     * exist and triggers notifyDataLoaded, which also jumps to the newest message.
     */
    private void loadXmppData() {
        XMPPChat.instance().getChatUI().getChatMessager().load(toUid, loadSize, new XMPPChat.MessageLoadListener() {
            @Override
            public void onMessageLoadFinish(int load, boolean finished, boolean hasNextPage) {
                canLoadNextPage = hasNextPage;
                notifyDataLoaded();
            }
        });
    }

    /**
     * Reuses this instance for a new recipient: toUid is replaced and the messages are reloaded
     * with the current loadSize. The title and tips for the new user are refreshed by onResume,
     * which the platform runs after onNewIntent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData(intent);
        loadData();
    }

    /**
     * Fetches the partner's profile for toUid, then sets the title, stores userInfo and recomputes
     * the tips in updateRelation. On failure nothing changes, so the title and tips keep what they
     * showed before. Runs on every resume and after a blacklist removal.
     */
    private void updateUserInfo() {
        User.getUserInfo(getApplicationContext(), true, toUid, new Callback<UserInfoBasicModel>() {
            @Override
            public void onCompleted(UserInfoBasicModel object) {
                friendName = object.getName();
                // 设置标题
                getSupportActionBar().setTitle(friendName);
                userInfo = object;
                updateRelation();
            }

            @Override
            public void onException(ErrorType type, String error) {
            }
        });
    }

    /**
     * Grows loadSize by 20 and reloads the whole range, instead of fetching only the older
     * messages. After the first 20, successive calls ask for 40, then 60. When the result reports
     * no more messages, the bounce header is enabled to mark the start of the history.
     */
    void loadHistoryMessage() {
        if (!isLoading) {
            loadSize += 20;
            XMPPChat.instance().getChatUI().getChatMessager().load(toUid, loadSize, new XMPPChat.MessageLoadListener() {
                @Override
                public void onMessageLoadFinish(int length, boolean finish, boolean hasMore) {
                    canLoadNextPage = hasMore;
                    if (!hasMore) {
                        bounceScroller.enableHeader(true);
                    }
                    notifyMoreDataLoaded();
                }
            });
        }
    }

    /**
     * Owns the overlay views around the list: a no-history mask over the content, plus a follow
     * tip, a remove-from-blacklist tip and a blocked tip above it. ViewInjector places these
     * views, and this class only toggles their visibility and handles the two tips that react to
     * taps.
     */
    private class AppendView {
        ViewInjector viewInjector;
        View noChatHistoryView, addFollowView, removeFromBlackView, userBlockedView;

        AppendView(Context context) {
            viewInjector = new ViewInjector(context);
            noChatHistoryView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.no_chat_history, null);
            addFollowView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.add_follow_tips, null);
            // This tip becomes visible only through updateRelation, after its null check on
            // userInfo, so userInfo is set whenever it is tapped. When isBlacked() is true, a
            // toast is all that happens. Otherwise a follow request is sent for toUid and its
            // result is toasted.
            addFollowView.findViewById(R.id.addFollowView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideAddFollowView();
                    if (userInfo.isBlacked()) {
                        ToastUtil.shortToast("由于对方设置你无法关注");
                    } else {
                        Follows.create(getApplicationContext(), toUid, new Callback<String>() {
                            @Override
                            public void onCompleted(String object) {
                                ToastUtil.shortToast("已成功关注");
                            }

                            @Override
                            public void onException(ErrorType type, String error) {
                                ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                            }
                        });
                    }
                }
            });
            removeFromBlackView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.remove_from_black_tips, null);
            removeFromBlackView.findViewById(R.id.removeFromBlackView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the dialog also hides this tip, from inside
                    // showRemoveFromBlackDialog.
                    hideAddFollowView();
                    showRemoveFromBlackDialog();
                }
            });

            userBlockedView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.user_blocked_tips, null);
        }

        /**
         * The mask and the top views are handed to the injector first. The hide calls that follow
         * only change visibility, so all four views start out hidden.
         */
        void attach(View scrollableView) {
            viewInjector.attach(scrollableView);
            viewInjector.setContentMaskViews(noChatHistoryView);
            viewInjector.setTopViews(addFollowView, removeFromBlackView, userBlockedView);
            hideNoChatHistoryView();
            hideAddFollowView();
            hideRemoveFromBlackView();
            hideUserBlockedView();
        }

        void showNoChatHistoryView() {
            noChatHistoryView.setVisibility(View.VISIBLE);
        }

        void hideNoChatHistoryView() {
            noChatHistoryView.setVisibility(View.GONE);
        }

        /**
         * Hides the follow tip. showAddFollowView posts it to run 5000 ms later, so the tip
         * disappears on its own after five seconds.
         */
        Runnable showAddFollowView = new Runnable() {
            @Override
            public void run() {
                addFollowView.setVisibility(View.GONE);
            }
        };

        void showAddFollowView() {
            addFollowView.setVisibility(View.VISIBLE);
            removeFromBlackView.removeCallbacks(showAddFollowView);
            addFollowView.postDelayed(showAddFollowView, 5000);
        }

        void hideAddFollowView() {
            addFollowView.setVisibility(View.GONE);
        }

        void setAddFollowTipsText(String tipsText) {
            ((TextView) addFollowView.findViewById(R.id.addFollowTipsView)).setText(tipsText);
        }

        /**
         * The timed hide for the remove-from-blacklist tip.
         */
        Runnable showRemoveFromBlackView = new Runnable() {
            @Override
            public void run() {
                removeFromBlackView.setVisibility(View.GONE);
            }
        };

        /**
         * Any pending hide is removed before a new one is posted, so showing the tip again
         * restarts the five-second timer instead of letting the earlier timer cut it short.
         */
        void showRemoveFromBlackView() {
            removeFromBlackView.setVisibility(View.VISIBLE);
            removeFromBlackView.removeCallbacks(showRemoveFromBlackView);
            removeFromBlackView.postDelayed(showRemoveFromBlackView, 5000);
        }

        void hideRemoveFromBlackView() {
            removeFromBlackView.setVisibility(View.GONE);
        }

        /**
         * Confirm dismisses the dialog and removes toUid from the blacklist. On success,
         * updateUserInfo fetches the profile again so updateRelation redraws the tips for the new
         * relation. On failure, an error toast is shown. The tip itself is hidden as soon as the
         * dialog opens.
         */
        private void showRemoveFromBlackDialog() {
            final CommonCenterDialog removeFromBlackDialog = DialogFactory.createCommonCenterDialog(P2PChatActivity.this);
            removeFromBlackDialog.setMessageText("解除黑名单");
            removeFromBlackDialog.setContentTest("解除黑名单后，你将能接收到对方的消息，并可以互相关注~");
            removeFromBlackDialog.setLeftButtonText("取消");
            removeFromBlackDialog.setLeftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeFromBlackDialog.dismiss();
                }
            });
            removeFromBlackDialog.setRightButtonText("确定");
            removeFromBlackDialog.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeFromBlackDialog.dismiss();
                    BlackLists.delete(getApplicationContext(), toUid, new Callback<String>() {
                        @Override
                        public void onCompleted(String object) {
                            updateUserInfo();
                        }

                        @Override
                        public void onException(ErrorType type, String error) {
                            ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                        }
                    });
                }
            });
            removeFromBlackDialog.show();
            hideRemoveFromBlackView();
        }

        void showUserBlockedView() {
            userBlockedView.setVisibility(View.VISIBLE);
        }

        void hideUserBlockedView() {
            userBlockedView.setVisibility(View.GONE);
        }
    }

    private AppendView appendView;
    /**
     * Last profile fetched for toUid. It stays null until updateUserInfo first completes, and
     * while it is null updateRelation leaves the tips untouched for any uid other than the fixed
     * one.
     */
    private UserInfoBasicModel userInfo;

    /**
     * Chooses the tips in order of priority. The one fixed uid compared here gets no tips at all,
     * and a blocked account gets only the blocked tip. A partner the user has blacklisted gets
     * only the remove-from-blacklist tip, and in every other case the follow relation decides. The
     * pronoun is set before the blacklist check, so the follow text built below can use it.
     */
    private void updateRelation() {
        if (toUid.equals("507f6bf3421aa93f40000005")) {
            appendView.hideAddFollowView();
            appendView.hideRemoveFromBlackView();
            appendView.hideUserBlockedView();
            return;
        }
        if (userInfo == null) {
            return;
        }
        if (userInfo.isBlocked()) { // 被封禁的
            appendView.hideAddFollowView();
            appendView.hideRemoveFromBlackView();
            appendView.showUserBlockedView();
            return;
        }
        // 性别
        switch (userInfo.getGender()) {
            case UNKNOWN:
                sexName = "TA";
                break;
            case MALE:
                sexName = "他";
                break;
            case FEMALE:
                sexName = "她";
                break;
        }
        if (userInfo.isBlack()) { // 你拉黑对方
            appendView.hideAddFollowView();
            appendView.showRemoveFromBlackView();
            appendView.hideUserBlockedView();
            return;
        }
        // 关注/粉丝的关系
        switch (userInfo.getRelation()) {
            // Strangers and fans get the follow tip, with text that names the partner by pronoun.
            // For a female fan, for example, the text begins with 她. For following and mutual
            // relations the tip is hidden, and any other relation leaves it as it was.
            case STRANGER: // 陌生人
                appendView.showAddFollowView();
                appendView.setAddFollowTipsText("关注" + sexName + "后很可能获得对方更多动态哦");
                break;
            case FOLLOW: // 关注
                appendView.hideAddFollowView();
                break;
            case FAN: // 粉丝
                appendView.showAddFollowView();
                appendView.setAddFollowTipsText(sexName + "已经关注了你哦");
                break;
            case FRIEND: // 互粉
                appendView.hideAddFollowView();
                break;
        }
        // Reached only when neither the blocked branch nor the blacklist branch returned early, so
        // those two tips are cleared here.
        appendView.hideRemoveFromBlackView();
        appendView.hideUserBlockedView();
    }

    private P2pChatRecycleViewAdapter p2pChatRecycleViewAdapter;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_p2pchat, menu);
        return true;
    }

    /**
     * The member item opens the partner's home page for toUid. Any other item is passed to the
     * base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        if (item.getItemId() == R.id.p2pchat_action_member) {
            ret = true;
            Intent intent = new Intent(P2PChatActivity.this, UserHomePageActivity.class);
            intent.putExtra("userId", toUid);
            startActivity(intent);
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Registers with the Otto bus and the chat listener, and fetches the profile again each time
     * the screen returns, so the title and tips follow changes made elsewhere. Registration must
     * stay paired with the unregister in onPause, because Otto throws when an object that is not
     * registered is unregistered.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DfaceApplication.getUiUpdateBus().register(this);
        XMPPChat.instance().setChatMessageListener(messageListener);
        updateUserInfo();
    }

    /**
     * While leaving, zeroes the unread count for toUid if the chat UI exists, then drops the bus
     * registration and the message listener before the base class pauses.
     */
    @Override
    protected void onPause() {
        if (XMPPChat.instance().getChatUI() != null) {
            XMPPChat.instance().getChatUI().getChatTally().zeroTallyChatUnread(toUid);
        }
        DfaceApplication.getUiUpdateBus().unregister(this);
        XMPPChat.instance().setChatMessageListener(null);
        super.onPause();
    }

    /**
     * Clears the listener again and empties the P2P message manager. The cast requires the chat
     * UI's messager to be a P2PChatMessageMgr and throws ClassCastException otherwise.
     */
    @Override
    protected void onDestroy() {
        XMPPChat.instance().setChatMessageListener(null);
        if (XMPPChat.instance().getChatUI() != null) {
            ((P2PChatMessageMgr) XMPPChat.instance().getChatUI().getChatMessager()).clear();
        }
        super.onDestroy();
    }

    /**
     * Holds no message list of its own. Count, view type and content are read from the chat
     * manager by toUid and position on every call, so after any data change it only needs a
     * refresh notification.
     */
    class P2pChatRecycleViewAdapter extends RecyclerView.Adapter {

        private LayoutInflater layoutInflater;

        public P2pChatRecycleViewAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        /**
         * Maps the message type, plus isPostByMyself for two-sided kinds, to a view type. Logo
         * messages and unknown types both get the blank unknown row. Follow messages reuse the
         * text rows, which show their text field. Any type not in the switch also ends as UNKNOWN.
         */
        @Override
        public int getItemViewType(int position) {
            XMPPChatMessage xmppChatMessage = XMPPChat.instance().getChatUI().getChatMessager().getChat(toUid, position);
            switch (xmppChatMessage.type) {
                case MESSAGE_TYPE__UNKNOWN: // 未知的消息类型
                    return P2pChatViewType.UNKNOWN.ordinal();
                case MESSAGE_TYPE__CHAT_TEXT: // 文字聊天消息
                    if (xmppChatMessage.isPostByMyself) { // 自己发的
                        return P2pChatViewType.TEXT_SEND.ordinal();
                    }
                    return P2pChatViewType.TEXT_RECEIVE.ordinal();
                case MESSAGE_TYPE__CHAT_TEXT_NOTIFY: // 文字的消息通知
                    return P2pChatViewType.NOTIFY_TEXT.ordinal();
                case MESSAGE_TYPE__CHAT_IMAGE: // 图片聊天消息
                    if (xmppChatMessage.isPostByMyself) {
                        return P2pChatViewType.IMAGE_SEND.ordinal();
                    }
                    return P2pChatViewType.IMAGE_RECEIVE.ordinal();
                case MESSAGE_TYPE__CHAT_LOGO: // logo类型
                    return P2pChatViewType.UNKNOWN.ordinal();
                case MESSAGE_TYPE__CHAT_VOICE: // 声音聊天
                    if (xmppChatMessage.isPostByMyself) {
                        return P2pChatViewType.VOICE_SEND.ordinal();
                    }
                    return P2pChatViewType.VOICE_RECEIVE.ordinal();
                case MESSAGE_TYPE__CHAT_COUPON: // 优惠券类型
                    return P2pChatViewType.COUPON.ordinal();
                case MESSAGE_TYPE__CHAT_FOLLOW: // 关注了/互粉了...
                    if (xmppChatMessage.isPostByMyself) {
                        return P2pChatViewType.TEXT_SEND.ordinal();
                    }
                    return P2pChatViewType.TEXT_RECEIVE.ordinal();
                case MESSAGE_TYPE__CHAT_WEB: // 网页分享
                    if (xmppChatMessage.isPostByMyself) {
                        return P2pChatViewType.WEB_SEND.ordinal();
                    }
                    return P2pChatViewType.WEB_RECEIVE.ordinal();
            }
            return P2pChatViewType.UNKNOWN.ordinal();
        }

        /**
         * Converts the ordinal back into P2pChatViewType and inflates the matching row layout
         * against the parent without attaching it, as RecyclerView requires.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            P2pChatViewType messageViewType = P2pChatViewType.values()[viewType];
            switch (messageViewType) {
                case TEXT_SEND: // 发送文字
                    viewHolder = new SendTextViewHolder(layoutInflater.inflate(R.layout.message_item_type_send_text, viewGroup, false));
                    break;
                case TEXT_RECEIVE: // 收到文字
                    viewHolder = new ReceiveTextViewHolder(layoutInflater.inflate(R.layout.message_item_type_received_text, viewGroup, false));
                    break;
                case IMAGE_SEND: // 发送图片
                    viewHolder = new SendImageViewHolder(layoutInflater.inflate(R.layout.message_item_type_p2p_send_image, viewGroup, false));
                    break;
                case IMAGE_RECEIVE: // 收到图片
                    viewHolder = new ReceiveImageViewHolder(layoutInflater.inflate(R.layout.message_item_type_p2p_received_image, viewGroup, false));
                    break;
                case VOICE_SEND: // 发送声音
                    viewHolder = new SendVoiceViewHolder(layoutInflater.inflate(R.layout.message_item_type_send_voice, viewGroup, false));
                    break;
                case VOICE_RECEIVE: // 收到声音
                    viewHolder = new ReceiveVoiceViewHolder(layoutInflater.inflate(R.layout.message_item_type_received_voice, viewGroup, false));
                    break;
                case NOTIFY_TEXT: // 通知
                    viewHolder = new NotifyTextViewHolder(layoutInflater.inflate(R.layout.message_item_type_notification, viewGroup, false));
                    break;
                case COUPON: // 优惠
                    viewHolder = new CouponViewHolder(layoutInflater.inflate(R.layout.message_item_type_coupon, viewGroup, false));
                    break;
                case WEB_SEND: // 发送网页
                    viewHolder = new SendWebViewHolder(layoutInflater.inflate(R.layout.message_item_type_send_web, viewGroup, false));
                    break;
                case WEB_RECEIVE: // 收到网页
                    viewHolder = new ReceiveWebViewHolder(layoutInflater.inflate(R.layout.message_item_type_received_web, viewGroup, false));
                    break;
                case UNKNOWN: // 未知的消息类型不显示
                    viewHolder = new UnknownViewHolder(layoutInflater.inflate(R.layout.message_item_type_unknown, viewGroup, false));
                    break;
                default:
                    viewHolder = new UnknownViewHolder(layoutInflater.inflate(R.layout.message_item_type_unknown, viewGroup, false));
                    break;
            }
            return viewHolder;
        }

        /**
         * Fetches the message at this position again at bind time and passes it to the holder's
         * update.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ((IP2pChatView) viewHolder).update(XMPPChat.instance().getChatUI().getChatMessager().getChat(toUid, i));
        }

        /**
         * Returns 0 while the chat UI has not been built, so the list stays empty and
         * getItemViewType and onBindViewHolder, which both assume a chat UI, are not called.
         */
        @Override
        public int getItemCount() {
            return XMPPChat.instance().getChatUI() == null ? 0 : XMPPChat.instance().getChatUI().getChatMessager().getChatCount(toUid);
        }
    }

    /**
     * Only the album result is handled: request code 10000 with result code 20000. The first
     * chosen item is sent, with its path given for both path arguments. The static choosedItems
     * list is then cleared, so the next pick starts empty. The list must hold at least one item,
     * or get(0) throws.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从相册传来图片
        if (requestCode == 10000 && resultCode == 20000) {
            String file = AlbumUtil.choosedItems.get(0).getUri().getPath();
            XMPPChat.instance().chatToUserImage(toUid, file, file);
            AlbumUtil.choosedItems.clear();
        }
    }

    /**
     * Returns a capture intent that writes the picture to a newly created file, or null when
     * ImagePathUtils cannot create one. mTakePicturePath is cleared first, so after a failure it
     * holds null rather than a path from an earlier call.
     */
    public Intent getTakePictureIntent() {
        Intent takePictureIntent = null;
        mTakePicturePath = null;
        File photoFile = null;
        try {
            photoFile = ImagePathUtils.getNewImageFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (photoFile != null) {
            mTakePicturePath = photoFile.getAbsolutePath();
            Log.d("ddd", "Path: " + mTakePicturePath);
            takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT set, the camera app saves the full-size picture to this file.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));

        }
        return takePictureIntent;
    }


    /**************************************************************************
     * 发送音频类型的消息
     *************************************************************************/
    class SendVoiceViewHolder extends RecyclerView.ViewHolder implements IP2pChatView {

        /**
         * Row for a voice clip this user sent. It shows the duration and the send status with a
         * retry button, and it plays the clip when tapped.
         */
        TextView chatMessageDateTextView, chatMessageVoiceTimeTextView;
        ImageView chatMessageAvatarImageView, chatMessageVoiceAnimationImageView;
        RelativeLayout chatMessageVoiceRelativeLayout;
        Button chatMessageRetryButton;
        ProgressBar chatMessageSendProgressBar;

        public SendVoiceViewHolder(View itemView) {
            super(itemView);
            chatMessageDateTextView = (TextView) itemView.findViewById(R.id.chatMessageDateTextView); // 时间
            chatMessageVoiceRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.chatMessageVoiceRelativeLayout); // 点击播放音频
            chatMessageVoiceTimeTextView = (TextView) itemView.findViewById(R.id.chatMessageVoiceTimeTextView); // 时间
            chatMessageAvatarImageView = (ImageView) itemView.findViewById(R.id.chatMessageAvatarImageView); // 头像
            chatMessageVoiceAnimationImageView = (ImageView) itemView.findViewById(R.id.chatMessageVoiceAnimationImageView); // 音频动画
            chatMessageRetryButton = (Button) itemView.findViewById(R.id.chatMessageRetryButton); // 重新发送音频
            chatMessageSendProgressBar = (ProgressBar) itemView.findViewById(R.id.chatMessageSendProgressBar); // 进度条
        }

        /**
         * Every bind hides retry and progress before the status switch, so a reused row never
         * keeps the previous message's state, and statuses outside the switch leave both hidden.
         * All listeners are bound again here for the same reason.
         */
        @Override
        public void update(final XMPPChatMessage xmppChatMessage) {
            final String soundId = ((XMPPChatMessage.XMPPChatVoiceMessage) xmppChatMessage).soundId;
            // seconds is a String. It is shown as-is with an apostrophe and parsed to an int only
            // when retrying.
            final String time = ((XMPPChatMessage.XMPPChatVoiceMessage) xmppChatMessage).seconds;

            chatMessageVoiceTimeTextView.setText(time + "'"); // 时间
            chatMessageRetryButton.setVisibility(View.GONE); // 重试发送音频隐藏
            chatMessageSendProgressBar.setVisibility(View.GONE); // 进度条隐藏

            // 显示时间
            if (xmppChatMessage.isTimeShow) {
                chatMessageDateTextView.setText(DateHelper.getTime(xmppChatMessage.ts));
                chatMessageDateTextView.setVisibility(View.VISIBLE);
            } else {
                chatMessageDateTextView.setVisibility(View.GONE);

            }
            // 获取用户头像基本信息
            User.getUserInfo(getApplicationContext(), xmppChatMessage.from, new Callback<UserInfoBasicModel>() {
                @Override
                public void onCompleted(UserInfoBasicModel object) {
                    // The avatar comes from the sender's profile, loaded asynchronously. On error,
                    // the avatar view keeps what it already showed.
                    DfaceImageLoader.loadRoundAvatar(P2PChatActivity.this, object.getLogoThumb(), chatMessageAvatarImageView);
                }

                @Override
                public void onException(ErrorType type, String error) {
                }
            });

            // 重置 重新发送音频
            switch (xmppChatMessage.status) {
                case MESSAGE_STATUS__DELIVER_FAILED: // 发送失败
                    chatMessageRetryButton.setVisibility(View.VISIBLE);
                    chatMessageSendProgressBar.setVisibility(View.GONE);
                    break;
                case MESSAGE_STATUS__DELIVERING: // 正在发送
                    chatMessageRetryButton.setVisibility(View.GONE);
                    chatMessageSendProgressBar.setVisibility(View.VISIBLE);
                    break;
                case MESSAGE_STATUS__DELIVERED: // 发送成功
                case MESSAGE_STATUS__DISPLAYED: // 展示
                    chatMessageRetryButton.setVisibility(View.GONE);
                    chatMessageSendProgressBar.setVisibility(View.GONE);
                    break;
            }

            // 点击中间聊天的九宫格
            chatMessageVoiceRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击播放音频
                    if (!TextUtils.isEmpty(((XMPPChatMessage.XMPPChatVoiceMessage) xmppChatMessage).soundId)) {
                        // Any clip already playing is stopped first. This bubble stays disabled
                        // until onFinish, so a second tap cannot start it again mid-play. The
                        // drawable set next must be an animation list, since it is cast to
                        // AnimationDrawable and started. onFinish stops it and restores the static
                        // icon.
                        Audio.stopPlay();
                        chatMessageVoiceRelativeLayout.setEnabled(false);// 不可点击
                        chatMessageVoiceAnimationImageView.setImageDrawable(getResources().getDrawable(R.drawable.send_voice_animation));
                        // 将状态设置为已读
                        ((P2PChatMessageMgr) XMPPChat.instance().getChatUI().getChatMessager()).setVoiceAsRead(toUid, ((XMPPChatMessage.XMPPChatVoiceMessage) xmppChatMessage).packetId);
                        final AnimationDrawable animationDrawable = (AnimationDrawable) chatMessageVoiceAnimationImageView.getDrawable();
                        animationDrawable.start();
                        Audio.startPlay(P2PChatActivity.this, soundId, new AudioManager.OnPlayListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onFinish() {
                                chatMessageVoiceRelativeLayout.setEnabled(true);
                                animationDrawable.stop();
                                chatMessageVoiceAnimationImageView.setImageResource(R.drawable.ic_send_voice_3);
                            }
                        });
                    }
                }
            });

            // 点击头像
            chatMessageAvatarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping one's own avatar opens the personal home page with no user id. The
                    // received rows instead open UserHomePageActivity with the sender's id.
                    startActivity(new Intent(P2PChatActivity.this, PersonalHomePageActivity.class));
                }
            });

            // 长按消息项，显示删除菜单
            chatMessageVoiceRelativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    P2PChatDialog p2PChatDialog = DialogFactory.createP2PChatDialog(P2PChatActivity.this);
                    p2PChatDialog.setCallback(P2PChatActivity.this, toUid, ((XMPPChatMessage.XMPPChatVoiceMessage) xmppChatMessage).packetId, xmppChatMessage, new P2PChatDialog.Callback() {
                        @Override
                        public void onDataChanged() {
                            notifyDelMessage();
                        }
                    });
                    p2PChatDialog.show();
                    // Returning true consumes the event, so the view's click handling does not
                    // run after the dialog opens.
                    return true;
                }
            });

            // 点击重试再次发送音频
            chatMessageRetryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resends from the stored local file under the message's packetId.
                    // Integer.parseInt requires seconds to be a plain integer string and throws
                    // NumberFormatException otherwise.
                    XMPPChat.instance().chatToUserVoiceAgain(((XMPPChatMessage.XMPPChatVoiceMessage) xmppChatMessage).packetId,
                            toUid, ((XMPPChatMessage.XMPPChatVoiceMessage) xmppChatMessage).localPath,
                            Integer.parseInt(((XMPPChatMessage.XMPPChatVoiceMessage) xmppChatMessage).seconds),
                            ((XMPPChatMessage.XMPPChatVoiceMessage) xmppChatMessage).localPath);
                }
            });
        }
    }


    /**************************************************************************
     * 发送文字类型的消息
     *************************************************************************/
    class SendTextViewHolder extends RecyclerView.ViewHolder implements IP2pChatView {

        /**
         * Row for a text this user sent, with send status, retry, and a long-press menu that
         * offers copy.
         */
        TextView chatMessageDateTextView, chatMessageText;
        ImageView chatMessageAvatarImageView;
        Button chatMessageRetryButton;
        ProgressBar chatMessageSendProgressBar;


        public SendTextViewHolder(View itemView) {
            super(itemView);
            chatMessageDateTextView = (TextView) itemView.findViewById(R.id.chatMessageDateTextView); // 时间
            chatMessageText = (TextView) itemView.findViewById(R.id.chatMessageText); // 聊天文字
            chatMessageAvatarImageView = (ImageView) itemView.findViewById(R.id.chatMessageAvatarImageView); // 头像
            chatMessageRetryButton = (Button) itemView.findViewById(R.id.chatMessageRetryButton); // 重新发送
            chatMessageSendProgressBar = (ProgressBar) itemView.findViewById(R.id.chatMessageSendProgressBar); // 发送的进度条
        }

        /**
         * As in the other sent rows, retry and progress are hidden before the status switch
         * decides them. The retry listener is bound before that switch, so it is in place whether
         * or not the button ends up visible.
         */
        @Override
        public void update(final XMPPChatMessage xmppChatMessage) {
            chatMessageText.setText(xmppChatMessage.text); // 消息内容
            chatMessageRetryButton.setVisibility(View.GONE); // 隐藏重新发送
            chatMessageSendProgressBar.setVisibility(View.GONE); // 隐藏进度条

            // 显示时间
            if (xmppChatMessage.isTimeShow) {
                chatMessageDateTextView.setText(DateHelper.getTime(xmppChatMessage.ts));
                chatMessageDateTextView.setVisibility(View.VISIBLE);
            } else {
                chatMessageDateTextView.setVisibility(View.GONE);
            }
            // 获取用户头像基本信息
            User.getUserInfo(getApplicationContext(), xmppChatMessage.from, new Callback<UserInfoBasicModel>() {
                @Override
                public void onCompleted(UserInfoBasicModel object) {
                    DfaceImageLoader.loadRoundAvatar(P2PChatActivity.this, object.getLogoThumb(), chatMessageAvatarImageView);
                }

                @Override
                public void onException(ErrorType type, String error) {
                }
            });

            // 点击时重发
            chatMessageRetryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the failed message's packetId along with its text and the current
                    // toUid.
                    XMPPChat.instance().chatToUserTextAgain(xmppChatMessage.packetId, toUid, xmppChatMessage.text);
                }
            });

            // 重置 重新发送文字
            switch (xmppChatMessage.status) {
                case MESSAGE_STATUS__DELIVER_FAILED: // 发送失败
                    chatMessageRetryButton.setVisibility(View.VISIBLE);
                    chatMessageSendProgressBar.setVisibility(View.GONE);
                    break;
                case MESSAGE_STATUS__DELIVERING: // 正在发送
                    chatMessageRetryButton.setVisibility(View.GONE);
                    chatMessageSendProgressBar.setVisibility(View.VISIBLE);
                    break;
                case MESSAGE_STATUS__DELIVERED: // 发送成功
                case MESSAGE_STATUS__DISPLAYED: // 展示
                    chatMessageRetryButton.setVisibility(View.GONE);
                    chatMessageSendProgressBar.setVisibility(View.GONE);
                    break;
            }


            // 点击头像
            chatMessageAvatarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(P2PChatActivity.this, PersonalHomePageActivity.class));
                }
            });

            // 长按消息项，显示删除菜单
            chatMessageText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    P2PChatDialog p2PChatDialog = DialogFactory.createP2PChatDialog(P2PChatActivity.this);
                    p2PChatDialog.setCallback(P2PChatActivity.this, toUid, xmppChatMessage.packetId, xmppChatMessage, new P2PChatDialog.Callback() {
                        @Override
                        public void onDataChanged() {
                            notifyDelMessage();
                        }
                    });
                    p2PChatDialog.setCopyVisible(true);
                    p2PChatDialog.show();
                    // Returning false leaves the long press unconsumed after the dialog opens. The
                    // voice and image rows return true instead.
                    return false;
                }
            });

        }
    }

    /**************************************************************************
     * 收到文字类型的消息
     *************************************************************************/
    class ReceiveTextViewHolder extends RecyclerView.ViewHolder implements IP2pChatView {

        /**
         * Row for a received text. It has no send status, and its avatar opens the sender's home
         * page by id.
         */
        TextView chatMessageDateTextView, chatMessageText;
        ImageView chatMessageAvatarImageView;

        public ReceiveTextViewHolder(View itemView) {
            super(itemView);
            chatMessageDateTextView = (TextView) itemView.findViewById(R.id.chatMessageDateTextView);
            chatMessageText = (TextView) itemView.findViewById(R.id.chatMessageText);
            chatMessageAvatarImageView = (ImageView) itemView.findViewById(R.id.chatMessageAvatarImageView);
        }

        /**
         * The long-press dialog gets toUid and this message's packetId. When the dialog reports a
         * change, notifyDelMessage refreshes the list and rechecks the empty mask.
         */
        @Override
        public void update(final XMPPChatMessage xmppChatMessage) {
            chatMessageText.setText(xmppChatMessage.text);
            // 显示时间
            if (xmppChatMessage.isTimeShow) {
                chatMessageDateTextView.setText(DateHelper.getTime(xmppChatMessage.ts));
                chatMessageDateTextView.setVisibility(View.VISIBLE);
            } else {
                chatMessageDateTextView.setVisibility(View.GONE);
            }
            // 获取用户头像基本信息
            User.getUserInfo(getApplicationContext(), xmppChatMessage.from, new Callback<UserInfoBasicModel>() {
                @Override
                public void onCompleted(UserInfoBasicModel object) {
                    DfaceImageLoader.loadRoundAvatar(P2PChatActivity.this, object.getLogoThumb(), chatMessageAvatarImageView);
                }

                @Override
                public void onException(ErrorType type, String error) {
                }
            });

            // 点击头像
            chatMessageAvatarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(P2PChatActivity.this, UserHomePageActivity.class);
                    intent.putExtra("userId", xmppChatMessage.from);
                    startActivity(intent);
                }
            });

            // 长按消息项，显示删除菜单
            chatMessageText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    P2PChatDialog p2PChatDialog = DialogFactory.createP2PChatDialog(P2PChatActivity.this);
                    p2PChatDialog.setCallback(P2PChatActivity.this, toUid, xmppChatMessage.packetId, xmppChatMessage, new P2PChatDialog.Callback() {
                        @Override
                        public void onDataChanged() {
                            notifyDelMessage();
                        }
                    });
                    p2PChatDialog.setCopyVisible(true);
                    p2PChatDialog.show();
                    return false;
                }
            });
        }
    }

    /**************************************************************************
     * 收到音频类型的消息
     *************************************************************************/
    class ReceiveVoiceViewHolder extends RecyclerView.ViewHolder implements IP2pChatView {
        /**
         * Row for a received voice clip, with a dot that marks it as unplayed based on hasPlayed.
         */
        TextView chatMessageDateTextView, chatMessageVoiceTimeTextView;
        ImageView chatMessageAvatarImageView, chatMessageVoiceAnimationImageView;
        RelativeLayout chatMessageVoiceRelativeLayout;
        TextView chatMessageVoiceDotTextView;

        public ReceiveVoiceViewHolder(View itemView) {
            super(itemView);
            chatMessageDateTextView = (TextView) itemView.findViewById(R.id.chatMessageDateTextView);
            chatMessageVoiceTimeTextView = (TextView) itemView.findViewById(R.id.chatMessageVoiceTimeTextView);
            chatMessageAvatarImageView = (ImageView) itemView.findViewById(R.id.chatMessageAvatarImageView);
            chatMessageVoiceRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.chatMessageVoiceRelativeLayout);
            chatMessageVoiceAnimationImageView = (ImageView) itemView.findViewById(R.id.chatMessageVoiceAnimationImageView);
            chatMessageVoiceDotTextView = (TextView) itemView.findViewById(R.id.chatMessageVoiceDotTextView);
        }

        @Override
        public void update(final XMPPChatMessage xmppChatMessage) {
            final String soundId = ((XMPPChatMessage.XMPPChatVoiceMessage) xmppChatMessage).soundId;
            final String time = ((XMPPChatMessage.XMPPChatVoiceMessage) xmppChatMessage).seconds;

            // The dot is hidden first and then set from hasPlayed, so each bind decides it afresh
            // for the current message.
            chatMessageVoiceDotTextView.setVisibility(View.GONE);

            // 显示时间
            if (xmppChatMessage.isTimeShow) {
                chatMessageDateTextView.setText(DateHelper.getTime(xmppChatMessage.ts));
                chatMessageDateTextView.setVisibility(View.VISIBLE);
            } else {
                chatMessageDateTextView.setVisibility(View.GONE);

            }

            // 未播放的音频显示红点标志
            if (((XMPPChatMessage.XMPPChatVoiceMessage) xmppChatMessage).hasPlayed) {
                chatMessageVoiceDotTextView.setVisibility(View.GONE);
            } else {
                chatMessageVoiceDotTextView.setVisibility(View.VISIBLE);
            }

            // 获取用户头像基本信息
            User.getUserInfo(getApplicationContext(), xmppChatMessage.from, new Callback<UserInfoBasicModel>() {
                @Override
                public void onCompleted(UserInfoBasicModel object) {
                    DfaceImageLoader.loadRoundAvatar(P2PChatActivity.this, object.getLogoThumb(), chatMessageAvatarImageView);
                }

                @Override
                public void onException(ErrorType type, String error) {
                }
            });

            chatMessageVoiceTimeTextView.setText(((XMPPChatMessage.XMPPChatVoiceMessage) xmppChatMessage).seconds + "'"); // 时间
            // 点击中间聊天的九宫格
            chatMessageVoiceRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dot disappears at once, and the manager is told to mark the clip as read
                    // by packetId. Playback then follows the same stop, disable, animate and
                    // restore sequence as the sent voice row.
                    chatMessageVoiceDotTextView.setVisibility(View.GONE); // 将标志点设置为消失

                    // 将状态设置为已读
                    ((P2PChatMessageMgr) XMPPChat.instance().getChatUI().getChatMessager()).setVoiceAsRead(toUid, ((XMPPChatMessage.XMPPChatVoiceMessage) xmppChatMessage).packetId);

                    Audio.stopPlay();
                    chatMessageVoiceRelativeLayout.setEnabled(false);// 不可点击
                    chatMessageVoiceAnimationImageView.setImageDrawable(getResources().getDrawable(R.drawable.receive_voice_animation));

                    final AnimationDrawable animationDrawable = (AnimationDrawable) chatMessageVoiceAnimationImageView.getDrawable();
                    animationDrawable.start();
                    // 点击播放音频
                    Audio.startPlay(P2PChatActivity.this, soundId, new AudioManager.OnPlayListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFinish() {
                            chatMessageVoiceRelativeLayout.setEnabled(true);
                            animationDrawable.stop();
                            chatMessageVoiceAnimationImageView.setImageResource(R.drawable.ic_receive_voice_3); // 恢复静态图标
                        }
                    });
                }
            });

            // 点击头像
            chatMessageAvatarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(P2PChatActivity.this, UserHomePageActivity.class);
                    intent.putExtra("userId", ((XMPPChatMessage.XMPPChatVoiceMessage) xmppChatMessage).from);
                    startActivity(intent);
                }
            });

            // 长按消息项，显示删除菜单
            chatMessageVoiceAnimationImageView.setOnLongClickListener(new View.OnLongClickListener() {
                // The long press is attached to the animation image rather than the whole bubble,
                // and copy is hidden because a voice clip has no text to copy.
                @Override
                public boolean onLongClick(View v) {
                    P2PChatDialog p2PChatDialog = DialogFactory.createP2PChatDialog(P2PChatActivity.this);
                    p2PChatDialog.setCallback(P2PChatActivity.this, toUid, ((XMPPChatMessage.XMPPChatVoiceMessage) xmppChatMessage).packetId, xmppChatMessage, new P2PChatDialog.Callback() {
                        @Override
                        public void onDataChanged() {
                            notifyDelMessage();
                        }
                    });
                    p2PChatDialog.setCopyVisible(false);
                    p2PChatDialog.show();
                    return false;
                }
            });
        }
    }

    /**************************************************************************
     * 发送的图片消息
     *************************************************************************/
    class SendImageViewHolder extends RecyclerView.ViewHolder implements IP2pChatView {

        /**
         * Row for an image this user sent. The image is resolved through Photos.show, and a failed
         * send offers retry.
         */
        TextView messageItemDateTextView;
        ImageView messageItemAvatarImageView, messageItemImageView;
        Button messageItemRetryButton;
        ProgressBar messageItemSendProgressBar;
        View messageItemBodyView;


        public SendImageViewHolder(View itemView) {
            super(itemView);
            messageItemDateTextView = (TextView) itemView.findViewById(R.id.messageItemDateTextView);
            messageItemAvatarImageView = (ImageView) itemView.findViewById(R.id.messageItemAvatarImageView);
            messageItemImageView = (ImageView) itemView.findViewById(R.id.messageItemImageView);
            messageItemRetryButton = (Button) itemView.findViewById(R.id.messageItemRetryButton);
            messageItemSendProgressBar = (ProgressBar) itemView.findViewById(R.id.messageItemSendProgressBar);
            messageItemBodyView = itemView.findViewById(R.id.messageItemBodyView);
        }

        /**
         * Retry and progress are hidden first, then set by status, as in the other sent rows. The
         * image id and local path are both handed to Photos.show, which reports back the URL to
         * load.
         */
        @Override
        public void update(final XMPPChatMessage xmppChatMessage) {
            final String imageId = ((XMPPChatMessage.XMPPChatImageMessage) xmppChatMessage).imageId;
            final String localPath = ((XMPPChatMessage.XMPPChatImageMessage) xmppChatMessage).localPath;

            messageItemRetryButton.setVisibility(View.GONE);
            messageItemSendProgressBar.setVisibility(View.GONE);
            // 显示时间
            if (xmppChatMessage.isTimeShow) {
                messageItemDateTextView.setText(DateHelper.getTime(xmppChatMessage.ts));
                messageItemDateTextView.setVisibility(View.VISIBLE);
            } else {
                messageItemDateTextView.setVisibility(View.GONE);
            }
            //获取用户头像基本信息
            User.getUserInfo(getApplicationContext(), xmppChatMessage.from, new Callback<UserInfoBasicModel>() {
                @Override
                public void onCompleted(UserInfoBasicModel object) {
                    DfaceImageLoader.loadRoundAvatar(P2PChatActivity.this, object.getLogoThumb(), messageItemAvatarImageView);
                }

                @Override
                public void onException(ErrorType type, String error) {
                }
            });

            //获取图片
            Photos.show(getApplicationContext(), imageId, localPath, new Callback<String>() {
                @Override
                public void onCompleted(final String url) {
                    // The tap handler is attached only once the URL is known. It opens
                    // PhotoExplorerActivity with a one-item list at index 0.
                    DfaceImageLoader.loadPhotoWallImage(P2PChatActivity.this, url, messageItemImageView);
                    // 点击图片，将图片的URL所在的List给下一个Activity，同时传入重定位使用的索引值
                    messageItemBodyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> urls = new ArrayList<String>();
                            urls.add(url);
                            int index = 0;
                            Intent intent = PhotoExplorerActivity.getPhotoExplorerIntent(P2PChatActivity.this, urls, index);
                            startActivity(intent);
                        }
                    });
                }

                @Override
                public void onException(ErrorType type, String error) {

                }
            });


            // 根据发送状态显示重试按钮或进度条
            switch (xmppChatMessage.status) {
                case MESSAGE_STATUS__DELIVER_FAILED: // 发送失败
                    messageItemRetryButton.setVisibility(View.VISIBLE);
                    messageItemSendProgressBar.setVisibility(View.GONE);
                    break;
                case MESSAGE_STATUS__DELIVERING: // 正在发送
                    messageItemRetryButton.setVisibility(View.GONE);
                    messageItemSendProgressBar.setVisibility(View.VISIBLE);
                    break;
                case MESSAGE_STATUS__DELIVERED: // 发送成功
                case MESSAGE_STATUS__DISPLAYED: // 展示
                    messageItemRetryButton.setVisibility(View.GONE);
                    messageItemSendProgressBar.setVisibility(View.GONE);
                    break;
            }

            //点击时重发
            messageItemRetryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each retry creates a new random key for the upload instead of reusing an
                    // earlier one, and resends from the stored local path under the old packetId.
                    String key2 = UUID.randomUUID().toString();
                    XMPPChat.instance().chatToUserImageAgain(((XMPPChatMessage.XMPPChatImageMessage) xmppChatMessage).packetId,
                            toUid, ((XMPPChatMessage.XMPPChatImageMessage) xmppChatMessage).localPath, key2);
                }
            });

            // 点击头像
            messageItemAvatarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(P2PChatActivity.this, PersonalHomePageActivity.class));
                }
            });

            // 长按消息项，显示删除菜单
            messageItemBodyView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    P2PChatDialog p2PChatDialog = DialogFactory.createP2PChatDialog(P2PChatActivity.this);
                    p2PChatDialog.setCallback(P2PChatActivity.this, toUid, ((XMPPChatMessage.XMPPChatImageMessage) xmppChatMessage).packetId, xmppChatMessage, new P2PChatDialog.Callback() {
                        @Override
                        public void onDataChanged() {
                            notifyDelMessage();
                        }
                    });
                    p2PChatDialog.show();
                    return true;
                }
            });

        }
    }

    /**************************************************************************
     * 收到图片类型的消息
     *************************************************************************/
    class ReceiveImageViewHolder extends RecyclerView.ViewHolder implements IP2pChatView {

        /**
         * Row for a received image. It loads the image the same way as the sent row, without
         * status or retry, and its avatar opens the sender's page.
         */
        TextView messageItemDateTextView;
        ImageView messageItemAvatarImageView, messageItemImageView;
        View messageItemBodyView;


        public ReceiveImageViewHolder(View itemView) {
            super(itemView);
            messageItemDateTextView = (TextView) itemView.findViewById(R.id.messageItemDateTextView);
            messageItemAvatarImageView = (ImageView) itemView.findViewById(R.id.messageItemAvatarImageView);
            messageItemImageView = (ImageView) itemView.findViewById(R.id.messageItemImageView);
            messageItemBodyView = itemView.findViewById(R.id.messageItemBodyView);
        }

        @Override
        public void update(final XMPPChatMessage xmppChatMessage) {

            final String imageId = ((XMPPChatMessage.XMPPChatImageMessage) xmppChatMessage).imageId;
            final String localPath = ((XMPPChatMessage.XMPPChatImageMessage) xmppChatMessage).localPath;


            // 显示时间
            if (xmppChatMessage.isTimeShow) {
                messageItemDateTextView.setText(DateHelper.getTime(xmppChatMessage.ts));
                messageItemDateTextView.setVisibility(View.VISIBLE);
            } else {
                messageItemDateTextView.setVisibility(View.GONE);
            }

            //获取用户头像基本信息
            User.getUserInfo(getApplicationContext(), xmppChatMessage.from, new Callback<UserInfoBasicModel>() {
                @Override
                public void onCompleted(UserInfoBasicModel object) {
                    DfaceImageLoader.loadRoundAvatar(P2PChatActivity.this, object.getLogoThumb(), messageItemAvatarImageView);
                }

                @Override
                public void onException(ErrorType type, String error) {
                }
            });

            // On error, neither the image view nor the tap handler is changed by this bind.
            Photos.show(getApplicationContext(), imageId, localPath, new Callback<String>() {
                @Override
                public void onCompleted(final String url) {
                    DfaceImageLoader.loadPhotoWallImage(P2PChatActivity.this, url, messageItemImageView);
                    // 点击图片，将图片的URL所在的List给下一个Activity，同时传入重定位使用的索引值
                    messageItemBodyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> urls = new ArrayList<String>();
                            urls.add(url);
                            int index = 0;
                            Intent intent = PhotoExplorerActivity.getPhotoExplorerIntent(P2PChatActivity.this, urls, index);
                            startActivity(intent);
                        }
                    });
                }

                @Override
                public void onException(ErrorType type, String error) {

                }
            });


            // 点击头像
            messageItemAvatarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(P2PChatActivity.this, UserHomePageActivity.class);
                    intent.putExtra("userId", ((XMPPChatMessage.XMPPChatImageMessage) xmppChatMessage).from);
                    startActivity(intent);
                }
            });

            // 长按消息项，显示删除菜单
            messageItemBodyView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    P2PChatDialog p2PChatDialog = DialogFactory.createP2PChatDialog(P2PChatActivity.this);
                    p2PChatDialog.setCallback(P2PChatActivity.this, toUid, ((XMPPChatMessage.XMPPChatImageMessage) xmppChatMessage).packetId, xmppChatMessage, new P2PChatDialog.Callback() {
                        @Override
                        public void onDataChanged() {
                            notifyDelMessage();
                        }
                    });
                    p2PChatDialog.show();
                    return true;
                }
            });

        }
    }

    /**************************************************************************
     * 优惠类型消息
     *************************************************************************/
    class CouponViewHolder extends RecyclerView.ViewHolder implements IP2pChatView {

        /**
         * Row for a coupon message. It shows only the date and text, with a long-press menu on the
         * whole row and copy hidden.
         */
        TextView chatMessageDateTextView;
        TextView chatMessageTextView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            chatMessageDateTextView = (TextView) itemView.findViewById(R.id.chatMessageDateTextView);
            chatMessageTextView = (TextView) itemView.findViewById(R.id.chatMessageTextView);
        }

        @Override
        public void update(final XMPPChatMessage xmppChatMessage) {


            // The cast depends on getItemViewType sending only coupon-type messages to this
            // holder.
            final XMPPChatMessage.XMPPChatCouponMessage xmppChatCouponMessage = (XMPPChatMessage.XMPPChatCouponMessage) xmppChatMessage;
            // 显示时间
            if (xmppChatCouponMessage.isTimeShow) {
                chatMessageDateTextView.setText(DateHelper.getTime(xmppChatCouponMessage.ts));
                chatMessageDateTextView.setVisibility(View.VISIBLE);
            } else {
                chatMessageDateTextView.setVisibility(View.GONE);
            }
            // 显示优惠券的文字
            chatMessageTextView.setText(xmppChatCouponMessage.text);

            // 长按消息项，显示删除菜单
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    P2PChatDialog p2PChatDialog = DialogFactory.createP2PChatDialog(P2PChatActivity.this);
                    p2PChatDialog.setCallback(P2PChatActivity.this, toUid, xmppChatCouponMessage.packetId, xmppChatCouponMessage, new P2PChatDialog.Callback() {
                        @Override
                        public void onDataChanged() {
                            notifyDelMessage();
                        }
                    });
                    p2PChatDialog.setCopyVisible(false);
                    p2PChatDialog.show();
                    return false;
                }
            });

        }
    }

    /**************************************************************************
     * 不支持的类型消息
     *************************************************************************/
    class UnknownViewHolder extends RecyclerView.ViewHolder implements IP2pChatView {

        /**
         * Blank row used for unsupported and logo messages. Its update does nothing.
         */
        public UnknownViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void update(XMPPChatMessage xmppChatMessage) {
        }
    }


    /**************************************************************************
     * 通知类型的消息
     *************************************************************************/
    class NotifyTextViewHolder extends RecyclerView.ViewHolder implements IP2pChatView {

        /**
         * Row for a text notification, with an optional date and a long-press menu that offers
         * copy.
         */
        TextView chatMessageTextView, chatMessageDateTextView;

        public NotifyTextViewHolder(View itemView) {
            super(itemView);
            chatMessageTextView = (TextView) itemView.findViewById(R.id.chatMessageTextView);
            chatMessageDateTextView = (TextView) itemView.findViewById(R.id.chatMessageDateTextView);
        }

        @Override
        public void update(final XMPPChatMessage chatMessage) {
            // Only XMPPChatTextNotifyMessage instances are bound. For any other class, update
            // changes nothing on the row.
            if (chatMessage instanceof XMPPChatMessage.XMPPChatTextNotifyMessage) {
                final XMPPChatMessage.XMPPChatTextNotifyMessage textNotifyMessage = (XMPPChatMessage.XMPPChatTextNotifyMessage) chatMessage;
                if (textNotifyMessage.isTimeShow) {
                    chatMessageDateTextView.setText(DateHelper.getTime(textNotifyMessage.ts));
                    chatMessageDateTextView.setVisibility(View.VISIBLE);
                } else {
                    chatMessageDateTextView.setVisibility(View.GONE);
                }
                chatMessageTextView.setText(textNotifyMessage.text);

                // 长按消息项，显示删除菜单
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        P2PChatDialog p2PChatDialog = DialogFactory.createP2PChatDialog(P2PChatActivity.this);
                        p2PChatDialog.setCallback(P2PChatActivity.this, toUid, textNotifyMessage.packetId, textNotifyMessage, new P2PChatDialog.Callback() {
                            @Override
                            public void onDataChanged() {
                                notifyDelMessage();
                            }
                        });
                        p2PChatDialog.setCopyVisible(true);
                        p2PChatDialog.show();
                        return false;
                    }
                });
            }

        }
    }

    /**************************************************************************
     * 发送的网页
     *************************************************************************/
    class SendWebViewHolder extends RecyclerView.ViewHolder implements IP2pChatView {

        /**
         * Row for a web link this user shared: title, description, preview image, avatar and a
         * retry button.
         */
        TextView chatMessageText; // 网页标题
        TextView chatMessageDescriptionText; // 网页详情
        TextView chatMessageDateTextView; //时间
        Button messageItemRetryButton; // 重新发送
        ImageView chatMessageAvatarImageView; // 头像
        ImageView chatMessageImageView; // 网页结构中的图片

        public SendWebViewHolder(View itemView) {
            super(itemView);

            chatMessageText = (TextView) itemView.findViewById(R.id.chatMessageText); // 网页标题
            chatMessageDescriptionText = (TextView) itemView.findViewById(R.id.chatMessageDescriptionText); //网页详情
            chatMessageDateTextView = (TextView) itemView.findViewById(R.id.chatMessageDateTextView); // 时间
            chatMessageAvatarImageView = (ImageView) itemView.findViewById(R.id.chatMessageAvatarImageView); // 头像
            chatMessageImageView = (ImageView) itemView.findViewById(R.id.chatMessageImageView); // 网页结构中的图片
            messageItemRetryButton = (Button) itemView.findViewById(R.id.messageItemRetryButton); // 重新发送
        }

        /**
         * Retry here does not go through XMPPChat. It removes the failed message, adds a fresh
         * local copy under a new id and posts the share through User.sendChatWebShare. While
         * sending or after sending, the retry button is INVISIBLE rather than GONE, so it keeps
         * its space in the layout.
         */
        @Override
        public void update(XMPPChatMessage xmppChatMessage) {
            final XMPPChatMessage.XMPPChatWebMessage xmppChatWebMessage = (XMPPChatMessage.XMPPChatWebMessage) xmppChatMessage;
            chatMessageText.setText(xmppChatWebMessage.title); // 标题
            chatMessageDescriptionText.setText(xmppChatWebMessage.description); // 详情
            // 显示时间
            if (xmppChatWebMessage.isTimeShow) {
                chatMessageDateTextView.setText(DateHelper.getTime(xmppChatWebMessage.ts));
                chatMessageDateTextView.setVisibility(View.VISIBLE);
            } else {
                chatMessageDateTextView.setVisibility(View.GONE);
            }
            //获取用户头像基本信息
            User.getUserInfo(getApplicationContext(), xmppChatWebMessage.from, new Callback<UserInfoBasicModel>() {
                @Override
                public void onCompleted(UserInfoBasicModel object) {
                    DfaceImageLoader.loadRoundAvatar(P2PChatActivity.this, object.getLogoThumb(), chatMessageAvatarImageView);
                }

                @Override
                public void onException(ErrorType type, String error) {

                }
            });

            // 网页中的图片
            DfaceImageLoader.loadPhotoWallImage(P2PChatActivity.this, xmppChatWebMessage.imageUrl, chatMessageImageView);

            // 重新发送
            switch (xmppChatMessage.status) {
                // 失败
                case MESSAGE_STATUS__DELIVER_FAILED:
                    messageItemRetryButton.setVisibility(View.VISIBLE);
                    break;
                // 正在发送
                case MESSAGE_STATUS__DELIVERING:
                    messageItemRetryButton.setVisibility(View.INVISIBLE);
                    break;
                // 发送成功 或 已展示
                case MESSAGE_STATUS__DELIVERED:
                case MESSAGE_STATUS__DISPLAYED:
                    messageItemRetryButton.setVisibility(View.INVISIBLE);
                    break;
            }

            // 重新发送网页
            messageItemRetryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old message is removed before the new copy is added, so the refreshed
                    // list never shows both.
                    XMPPChat.instance().getChatUI().getChatMessager().removeChat(toUid, ((XMPPChatMessage.XMPPChatWebMessage) xmppChatMessage).packetId);

                    // The new id is MIX followed by a fresh packet id from XMPPChatImpl. It names
                    // the local copy, and the failure handler below uses it too.
                    final String mid = "MIX" + XMPPChatImpl.buildPacketId();

                    // 先在本地添加消息
                    ((P2PChatMessageMgr) XMPPChat.instance().getChatUI().getChatMessager()).addLocalWebMessage(mid, xmppChatWebMessage.from, toUid, xmppChatWebMessage.title, xmppChatWebMessage.webUrl, xmppChatWebMessage.description, xmppChatWebMessage.description, xmppChatWebMessage.imageUrl);
                    // Refreshes so the local copy appears before the network call is made.
                    notifySendMessage();

                    // 发送
                    User.sendChatWebShare(getApplicationContext(), mid,
                            toUid, xmppChatWebMessage.title, xmppChatWebMessage.description,
                            xmppChatWebMessage.imageUrl, xmppChatWebMessage.webUrl, new Callback<String>() {
                                @Override
                                public void onCompleted(String object) {
                                }

                                // Only failure is handled. The new message is marked
                                // DELIVER_FAILED in the manager, keyed by the original message's
                                // recipient and the new id. The row shows that status on its next
                                // bind. Success changes nothing here.
                                @Override
                                public void onException(ErrorType type, String error) {
                                    ((P2PChatMessageMgr) XMPPChat.instance().getChatUI().getChatMessager()).updateChatStatus(((XMPPChatMessage.XMPPChatWebMessage) xmppChatMessage).to, mid, XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED);
                                }
                            });


                }
            });

            // 点击导向指定网页
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a message with no URL does nothing. Otherwise the link opens in
                    // WebActivity.
                    if (!TextUtils.isEmpty(xmppChatWebMessage.webUrl)) {
                        startActivity(WebActivity.getWebActivityIntent(P2PChatActivity.this, xmppChatWebMessage.webUrl, "", ""));
                    }
                }
            });

            // 长按消息项，显示删除菜单
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    P2PChatDialog p2PChatDialog = DialogFactory.createP2PChatDialog(P2PChatActivity.this);
                    p2PChatDialog.setCallback(P2PChatActivity.this, toUid, ((XMPPChatMessage.XMPPChatWebMessage) xmppChatMessage).packetId, xmppChatMessage, new P2PChatDialog.Callback() {
                        @Override
                        public void onDataChanged() {
                            notifyDelMessage();
                        }
                    });
                    p2PChatDialog.setCopyVisible(false);
                    p2PChatDialog.show();
                    return false;
                }
            });
        }
    }


    /**************************************************************************
     * 收到网页信息
     *************************************************************************/
    class ReceiveWebViewHolder extends RecyclerView.ViewHolder implements IP2pChatView {

        /**
         * Row for a received web link. It has the same content and tap handling as the sent row,
         * without retry.
         */
        TextView chatMessageText; // 网页标题
        TextView chatMessageDescriptionText; // 网页详情
        TextView chatMessageDateTextView; //时间
        ImageView chatMessageAvatarImageView; // 头像
        ImageView chatMessageImageView; // 网页结构中的图片

        public ReceiveWebViewHolder(View itemView) {
            super(itemView);
            chatMessageText = (TextView) itemView.findViewById(R.id.chatMessageText); // 网页标题
            chatMessageDescriptionText = (TextView) itemView.findViewById(R.id.chatMessageDescriptionText); // 网页详情
            chatMessageDateTextView = (TextView) itemView.findViewById(R.id.chatMessageDateTextView); // 时间
            chatMessageAvatarImageView = (ImageView) itemView.findViewById(R.id.chatMessageAvatarImageView); // 头像
            chatMessageImageView = (ImageView) itemView.findViewById(R.id.chatMessageImageView); // 网页结构中的图片
        }

        @Override
        public void update(final XMPPChatMessage xmppChatMessage) {
            final XMPPChatMessage.XMPPChatWebMessage xmppChatWebMessage = (XMPPChatMessage.XMPPChatWebMessage) xmppChatMessage;
            // 网页标题
            chatMessageText.setText(xmppChatWebMessage.title);
            // 网页详情
            chatMessageDescriptionText.setText(xmppChatWebMessage.description);
            // 显示时间
            if (xmppChatWebMessage.isTimeShow) {
                chatMessageDateTextView.setText(DateHelper.getTime(xmppChatWebMessage.ts));
                chatMessageDateTextView.setVisibility(View.VISIBLE);
            } else {
                chatMessageDateTextView.setVisibility(View.GONE);
            }
            //获取用户头像基本信息
            User.getUserInfo(getApplicationContext(), xmppChatWebMessage.from, new Callback<UserInfoBasicModel>() {
                @Override
                public void onCompleted(UserInfoBasicModel object) {
                    DfaceImageLoader.loadRoundAvatar(P2PChatActivity.this, object.getLogoThumb(), chatMessageAvatarImageView);
                }

                @Override
                public void onException(ErrorType type, String error) {
                }
            });

            // 网页中的图片
            DfaceImageLoader.loadPhotoWallImage(P2PChatActivity.this, xmppChatWebMessage.imageUrl, chatMessageImageView);


            // 点击导向指定网页
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(xmppChatWebMessage.webUrl)) {
                        startActivity(WebActivity.getWebActivityIntent(P2PChatActivity.this, xmppChatWebMessage.webUrl, "", ""));
                    }
                }
            });

            // 长按消息项，显示删除菜单
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    P2PChatDialog p2PChatDialog = DialogFactory.createP2PChatDialog(P2PChatActivity.this);
                    p2PChatDialog.setCallback(P2PChatActivity.this, toUid, ((XMPPChatMessage.XMPPChatWebMessage) xmppChatMessage).packetId, xmppChatWebMessage, new P2PChatDialog.Callback() {
                        @Override
                        public void onDataChanged() {
                            notifyDelMessage();
                        }
                    });
                    p2PChatDialog.setCopyVisible(false);
                    p2PChatDialog.show();
                    return false;
                }
            });
        }
    }


    /**
     * Used after a full load. Runs on the UI thread, shows the no-history mask when the manager
     * holds no message for toUid, refreshes everything, and jumps to position 0, which the
     * reversed layout draws at the bottom.
     */
    private void notifyDataLoaded() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 当聊天记录为空时，显示 暂时没有聊天记录
                if (p2pChatRecycleViewAdapter.getItemCount() == 0) {
                    appendView.showNoChatHistoryView();
                } else {
                    appendView.hideNoChatHistoryView();
                }
                p2pChatRecycleViewAdapter.notifyDataSetChanged();
                //设置初次加载至底端
                p2pChatRecyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * Used after a history load. It refreshes on the UI thread without scrolling, leaving the list
     * where the reader had it.
     */
    private void notifyMoreDataLoaded() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                p2pChatRecycleViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * canScrollVertically(1) is read at call time, before the refresh. It is true when content
     * lies below the viewport, meaning the newest end is out of view. Only then does a smooth
     * scroll to position 0 start; if the bottom is already in view, no scroll is requested.
     */
    private void notifySendMessage() {
        // 是否还能向下滚动
        final boolean canScrollDown = p2pChatRecyclerView.canScrollVertically(1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appendView.hideNoChatHistoryView();
                p2pChatRecycleViewAdapter.notifyDataSetChanged();
                // 发送消息后自动滚动到底部
                if (canScrollDown) {
                    p2pChatRecyclerView.smoothScrollToPosition(0);
                }
            }
        });
    }

    /**
     * If the reader has scrolled away from the bottom, the new message is announced as one
     * insertion at position 0, so the rows in view stay where they are. At the bottom, the whole
     * list is refreshed instead. The insert path requires exactly one message to have been added
     * at the newest end.
     */
    private void notifyReceiveMessage() {
        // 是否还能向下滚动
        final boolean canScrollDown = p2pChatRecyclerView.canScrollVertically(1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appendView.hideNoChatHistoryView();
                if (canScrollDown) {
                    p2pChatRecycleViewAdapter.notifyItemInserted(0);
                } else {
                    p2pChatRecycleViewAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Runs after a long-press dialog reports a change. It rechecks whether the conversation is now
     * empty, toggles the mask to match, and refreshes the list.
     */
    private void notifyDelMessage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (p2pChatRecycleViewAdapter.getItemCount() == 0) {
                    appendView.showNoChatHistoryView();
                } else {
                    appendView.hideNoChatHistoryView();
                }
                p2pChatRecycleViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * After a login, reloads the current loadSize messages for toUid, but only if the chat UI
     * already exists. Without one, nothing is loaded here.
     */
    @Override
    protected void onLoginSuccess() {
        super.onLoginSuccess();
        Log.d("nexiaoh", "P2PChatActivity onLoginSuccess()");
        if (XMPPChat.instance().getChatUI() != null) {
            XMPPChat.instance().getChatUI().getChatMessager().load(toUid, loadSize, new XMPPChat.MessageLoadListener() {
                @Override
                public void onMessageLoadFinish(int load, boolean finished, boolean hasNextPage) {
                    canLoadNextPage = hasNextPage;
                    notifyDataLoaded();
                }
            });
        }
    }

    /**
     * Otto delivers this only while the screen is registered, between onResume and onPause. A
     * CONNECTED state sets the XMPP presence online, and every other state is ignored.
     */
    @Subscribe
    public void onNetworkStateChanged(NetworkStateChangedReceiver.NetworkStateChangedEvent networkStateChangedEvent) {
        if (NetworkInfo.State.CONNECTED == networkStateChangedEvent.state) {
            XMPPChat.instance().changeOnline(true);
        }
    }

}
