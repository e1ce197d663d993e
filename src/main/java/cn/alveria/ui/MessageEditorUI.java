/*
 * Builds a chat input bar with a text field and emoji pager, a hold-to-talk voice button, a "more"
 * panel for picture, camera and shake, and an optional bottom row of self-menu entries. The
 * constructor runs four steps in order: read flags, inflate views, set their visible state, then
 * bind listeners. From then on editorType drives the bar, and setEditorType shows or hides each
 * panel and the soft keyboard for the chosen type. Delayed panel shows check the type again before
 * they apply. Sending carries no content: sendMessage only passes a MessageType to the listener,
 * which then reads the text, sound path or clicked menu item through the getters. Recording starts
 * on a worker thread after a short hold, and a broadcast can end it when time runs out.
 */
package cn.alveria.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.interfaces.EmojiSelectedInterface;
import cn.alveria.entities.SelfMenu;
import cn.alveria.entities.SelfMenuItem;
import cn.alveria.ui.indicator.PageIndicator;
import cn.alveria.utils.Globals;
import cn.alveria.utils.dimension.DimensionHelper;
import cn.alveria.utils.emoji.EmojiParseMsgUtil;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.sound.Recorder;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Listens to three sources: emoji picks through onEmojiSelected, accelerometer events while the
 * shake dialog shows, and volume updates from the Recorder while recording.
 */
public class MessageEditorUI extends LinearLayout implements EmojiSelectedInterface, SensorEventListener, Recorder.OnVolumeUpdateListener {

    /**
     * Tells the send listener which action fired. It carries no payload, so the listener reads the
     * content from this view's getters during the callback.
     */
    public enum MessageType {
        TXT_EMOTION, IMAGE_PICK, IMAGE_CAPTURE, SOUND, VIDEO, SHAKE, RECOMMEND_USER, SELFMENU_CLICK, SELFMENU_VIEW, DEBUG
    }

    /**
     * Names the active input panel. NONE means no panel and a hidden keyboard. The int values let
     * a layout attribute choose the starting panel through from().
     */
    public enum EditorType {
        TXT(1),EMOTION(2) ,SOUND(3), SELFMENU(4), OTHER(5), NONE(-1);

        /**
         * The initial 1 is always overwritten by the constructor.
         */
        int value =1;
        EditorType(int value){
            this.value = value;
        }
        public int getValue(){
            return this.value;
        }

        /**
         * Inverse of getValue for 1 to 5. Any other number maps to NONE, including 0 and NONE's
         * own -1.
         */
        public static EditorType from(int value){
            EditorType type;
            switch (value){
                case 1:
                    type = EditorType.TXT;
                    break;
                case 2:
                    type = EditorType.EMOTION;
                    break;
                case 3:
                    type = EditorType.SOUND;
                    break;
                case 4:
                    type = EditorType.SELFMENU;
                    break;
                case 5:
                    type = EditorType.OTHER;
                    break;
                default:
                    type = EditorType.NONE;
                    break;

            }
            return type;
        }
    }

    /**
     * Posted on the default EventBus for every tap on a first-level self-menu entry, before its
     * submenu opens or its action runs. index is the entry's position in SelfMenu.getMenus().
     */
    public static class SelfMenuClickEvent {
        public int index = -1;

        public SelfMenuClickEvent(int index) {
            this.index = index;
        }
    }

    /**
     * Receives only the action type. Read getMessage, getLastSoundFilePath,
     * getSoundFileLengthInSeconds or getClickedSelfMenuItem inside the callback to get the
     * content.
     */
    public static interface OnSendMessageListener {
        public void onSendMessage(MessageType type);
    }

    /**
     * Run by showAndEdit once the bar is visible and switched to text.
     */
    public static interface SimpleCallback {
        public void onCallback();
    }

    /**
     * Base step in milliseconds. The emoji panel opens after twice this plus 30, which is 170 ms,
     * so it appears after the keyboard-hide call made in the same switch.
     */
    private static final long ANIMATION_DELAY = 70;

    private OnSendMessageListener onSendMessageListener;

    private Context context;

    private View menuSwitchLayout;
    private ImageButton menuSwitch;
    private View msgLayout;
    private ImageButton msgTypeSwitch;
    private View textMsg;
    private View editMargin;
    private EditText msgEdit;
    private View emotion;
    private Button soundMsg;
    private ImageButton more;
    private View send;
    private LinearLayout vpSelfMenuContent;
    protected View layoutEmotion;
    protected ViewPager vpEmoji;
    protected PageIndicator vpEmojiIndicator;
    protected ImageButton btnEmoji1;
    protected ImageButton btnEmoji2;
    protected ImageButton btnEmoji3;
    public ImageButton btnEmojiSend;
    protected View layoutMoreAction;
    protected ImageButton btnCamera;
    protected ImageButton btnPic;
    protected ImageButton btnShake;
    /**
     * Optional. Once set, needsCollapse also uses the keyboard state that this layout reports.
     */
    private KeyboardInterceptLinearLayout keyboardInterceptLinearLayout;

    /**
     * Used only when setEditorType runs with isInit true and the target is TXT.
     */
    private boolean showKeyboardOnStart;

    private View callingToast;

    /**
     * Time of the last press on the sound button. The recording starter thread reads it to hold
     * off recording until 200 ms after the press.
     */
    private long mPushDownTime;
    /**
     * Cleared by the recorder broadcast when recording time runs out. The broadcast handler has
     * then already stopped and sent the recording, so a later release cancels instead of sending
     * again.
     */
    private boolean hasTimeRemaining = true;
    /**
     * Raw Y of the press. Dragging further than treshHold from it, up or down, turns the release
     * into a cancel.
     */
    private float downY;
    private float treshHold;
    /**
     * Shared between the UI thread and the recording starter thread. It is true only from press to
     * release of the sound button.
     */
    private AtomicBoolean isPushDown = new AtomicBoolean(false);

    /**
     * False from the start of the more button's rotate-on animation until a rotate-off animation
     * starts. setEditorType reads it to turn the button back when OTHER is left by another route.
     */
    private boolean moreActionAnimationEnd = true;

    /**
     * Updated only by the keyboard state listener set in setKeyboardInterceptLinearLayout.
     */
    private boolean isKeyboardShowd;
    /**
     * String resource id. While it is non-null, pressing the sound button only shows this toast
     * and never records.
     */
    private Integer canNotSendSoundMsg;

    /**
     * Last self-menu item acted on, kept so the send listener can read it through
     * getClickedSelfMenuItem.
     */
    private SelfMenuItem clickedSelfMenuItem;

    private EditorType editorType;
    /**
     * Panel applied once at construction, from the layout attribute.
     */
    private EditorType defaultType;
    /**
     * Previous distinct editorType. Leaving the self menu restores it.
     */
    private EditorType lastEditorType = EditorType.NONE;

    /**
     * Created only in initStates when sound is enabled; otherwise it stays null.
     */
    private Recorder soundRecorder;
    private SensorManager mSensorManager;
    private Vibrator mVibrator;

    private boolean hasMoreAction;
    private boolean canSendSound;
    private boolean canSendImage;
    private boolean canSendVideo;
    private boolean canSendShake;
    private boolean useIMESend;
    private boolean hasSelfMenu;
    private boolean hasMenuSwitch;

    private Dialog soundDialog;
    private ImageView ivSoundMic;
    private ImageView ivSoundVolume;
    private ImageView ivSoundInfo;
    private TextView tvSoundTip;
    private Dialog shakeDialog;
    private Dialog selfMenuDialog;
    private ViewGroup vgSelfMenu;
    /**
     * Current menu model. initSelfMenuItems reads it to build each submenu.
     */
    private SelfMenu selfMenu;
    /**
     * First-level index whose submenu entries are in the dialog now. -1 forces the next dialog to
     * rebuild its entries.
     */
    private int selfMenuFirstLevel;

    /**
     * Input text saved with its emoji spans while the self menu replaces the input row.
     */
    private CharSequence mMessage;
    /**
     * Non-null only between registerReceiver and unregisterReceiver.
     */
    private BroadcastReceiver mSoundReceiver;
    /**
     * Path returned by the last stop in cancelSoundButtonAndSend. It is set even when the
     * recording is then rejected as too short.
     */
    private String lastRecordPath;

    public MessageEditorUI(Context context) {
        this(context, null);
    }

    /**
     * Order matters: the flags must be read before initStates and bindActions branch on them, and
     * the views must exist before either touches them.
     */
    public MessageEditorUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
        initLayouts(context);
        initStates();
        bindActions();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by position in R.styleable.MessageEditorUI, so each index here must
        // match the declared order of that array. Each call gives the default shown when the
        // attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MessageEditorUI, 0, 0);
        try {
            this.hasMoreAction = typedArray.getBoolean(0, true);
            this.canSendSound = typedArray.getBoolean(1, false);
            this.canSendImage = typedArray.getBoolean(2, true);
            this.canSendVideo = typedArray.getBoolean(3, false);
            this.canSendShake = typedArray.getBoolean(4, true);
            this.useIMESend = typedArray.getBoolean(5, false);
            this.hasSelfMenu = typedArray.getBoolean(8, false);
            this.hasMenuSwitch = typedArray.getBoolean(9, true);
            // Read as an integer and mapped through EditorType.from, so an unknown value becomes
            // NONE.
            this.defaultType = EditorType.from(typedArray.getInteger(6, EditorType.TXT.getValue()));
            this.showKeyboardOnStart = typedArray.getBoolean(7, false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not reading fails, so the TypedArray is always returned to the
            // framework.
            typedArray.recycle();
        }
    }

    private void initLayouts(Context context) {
        // Inflates with this view as the attached parent, so the layout's children become direct
        // children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.ui_message_editor, this, true);

        menuSwitchLayout = findViewById(R.id.menu_switch_layout);
        menuSwitch = (ImageButton) findViewById(R.id.menu_switch);
        msgLayout = findViewById(R.id.msg_layout);
        msgTypeSwitch = (ImageButton) findViewById(R.id.msg_type_switch);
        textMsg = findViewById(R.id.text_msg);
        editMargin = findViewById(R.id.edit_margin);
        msgEdit = (EditText) findViewById(R.id.msg_edit);
        emotion = findViewById(R.id.emotion);
        soundMsg = (Button) findViewById(R.id.sound_msg);
        more = (ImageButton) findViewById(R.id.more);
        send = findViewById(R.id.send);
        vpSelfMenuContent = (LinearLayout) findViewById(R.id.llytSelfMenuContent);

        layoutEmotion = findViewById(R.id.layoutEmotion);
        vpEmoji = (ViewPager) findViewById(R.id.vpEmoji);
        vpEmojiIndicator = (PageIndicator) findViewById(R.id.vpEmojiIndicator);
        btnEmoji1 = (ImageButton) findViewById(R.id.btnEmoji1);
        btnEmoji2 = (ImageButton) findViewById(R.id.btnEmoji2);
        btnEmoji3 = (ImageButton) findViewById(R.id.btnEmoji3);
        btnEmojiSend = (ImageButton) findViewById(R.id.btnEmojiSend);
        ((EmojiViewPagerUI) vpEmoji).setEditor(this);
        // Starts on page 0, matching the first emoji group that initStates marks as selected.
        vpEmojiIndicator.setViewPager(vpEmoji, 0);

        layoutMoreAction = findViewById(R.id.layoutMoreAction);
        btnCamera = (ImageButton) findViewById(R.id.btnCamera);
        btnPic = (ImageButton) findViewById(R.id.btnPic);
        btnShake = (ImageButton) findViewById(R.id.btnShake);
    }

    private void initStates() {
        btnEmoji1.setSelected(true);
        btnEmoji2.setSelected(false);
        btnEmoji3.setSelected(false);

        // Sound-capable editors start in SOUND, with the switch showing the keyboard icon. Others
        // start in TXT with the switch hidden, since there is nothing to switch to.
        if (this.canSendSound) {
            soundMsg.setVisibility(View.VISIBLE);
            textMsg.setVisibility(View.GONE);
            msgTypeSwitch.setVisibility(View.VISIBLE);
            msgTypeSwitch.setImageResource(R.drawable.btn_messageeditor_keyboard);
            this.editorType = EditorType.SOUND;
            // The only place the Recorder is created. Every recording and playback method depends
            // on it.
            this.soundRecorder = new Recorder(context);
        } else {
            soundMsg.setVisibility(View.GONE);
            textMsg.setVisibility(View.VISIBLE);
            editMargin.setVisibility(View.VISIBLE);
            msgTypeSwitch.setVisibility(View.GONE);
            msgTypeSwitch.setImageResource(R.drawable.btn_messageeditor_sound);
            this.editorType = EditorType.TXT;
        }

        // Without the more panel the send button stays visible all the time, and the text watcher
        // never swaps the two buttons.
        if (!this.hasMoreAction) {
            more.setVisibility(View.GONE);
            send.setVisibility(View.VISIBLE);
        }

        if (!this.canSendImage) {
            btnCamera.setVisibility(View.GONE);
            btnPic.setVisibility(View.GONE);
        }

        if (!this.canSendShake) {
            btnShake.setVisibility(View.GONE);
        }

        // Without a self menu both the switch and the menu row are hidden.
        if (!this.hasSelfMenu) {
            menuSwitchLayout.setVisibility(View.GONE);
            vpSelfMenuContent.setVisibility(View.GONE);
        }

        // This flag hides only the switch. setHasSelfMenu checks it as well, so the switch stays
        // hidden even after a menu is set.
        if (!this.hasMenuSwitch){
            menuSwitchLayout.setVisibility(View.GONE);
        }

        // Both panels start hidden, whatever the default type.
        layoutEmotion.setVisibility(View.GONE);
        layoutMoreAction.setVisibility(View.GONE);

        // isInit lets the TXT branch use showKeyboardOnStart instead of always opening the
        // keyboard. If defaultType equals the type set just above, setEditorType returns at once
        // and none of the per-type work runs.
        setEditorType(this.defaultType, true);
    }

    private void bindActions() {
        // The host can replace this through setSendButtonOnClickListener.
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(MessageType.TXT_EMOTION);
            }
        });

        // The panel changes only when the rotation ends. The on animation then calls
        // setEditorType(OTHER), and the off animation calls setEditorType(NONE).
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editorType != EditorType.OTHER) {
                    more.startAnimation(getMoreActionOnAnimation(EditorType.OTHER));
                } else {
                    more.startAnimation(getMoreActionOffAnimation(EditorType.NONE));
                }

            }
        });

        // Toggles between EMOTION and TXT. Going back to TXT from here reopens the keyboard,
        // because the previous type was not SELFMENU.
        OnClickListener emotionListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editorType != EditorType.EMOTION) {
                    setEditorType(EditorType.EMOTION);
                } else {
                    setEditorType(EditorType.TXT);
                }
            }
        };
        emotion.setOnClickListener(emotionListener);

        // These listeners are bound only when sound is enabled, because soundRecorder is null
        // otherwise.
        if (canSendSound) {
            msgTypeSwitch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editorType != EditorType.SOUND) {
                        setEditorType(EditorType.SOUND);
                    } else {
                        setEditorType(EditorType.TXT);
                    }
                }
            });

            soundMsg.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Blocked mode: a press shows the toast and the pressed label, and a release
                    // restores the label. Nothing is recorded.
                    if (canNotSendSoundMsg !=null){
                        if (event.getAction() == MotionEvent.ACTION_DOWN){
                            ToastHelper.showToast(context, canNotSendSoundMsg.intValue());
                            setSoundBtnClicked(true);
                        }else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                            setSoundBtnClicked(false);
                        }
                    }else {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // A press marks the button down, registers for the time-out broadcast,
                            // opens the dialog with the drag-to-cancel tip, and records where the
                            // drag starts.
                            isPushDown.set(true);
                            mPushDownTime = Globals.getCurrentOffsetTime();
                            hasTimeRemaining = true;
                            registerReceiver();
                            showSoundDialog(R.string.tip_messageeditor_sound_outside_to_cancel);
                            downY = event.getRawY();
                            // Half the button height in integer pixels, but never below 20. For
                            // example, a 96 px button gives 48 and a 30 px button gives 20.
                            treshHold = Math.max(soundMsg.getHeight() / 2, 20);
                            setSoundBtnClicked(true);

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    long now = Globals.getCurrentOffsetTime();
                                    // Holds off until 200 ms after the press, sleeping at least 50
                                    // ms whenever it waits. For example, 30 elapsed gives a 170 ms
                                    // sleep, 180 elapsed gives 50 ms, and 250 elapsed skips the
                                    // sleep. A quick tap is therefore released before recording
                                    // starts.
                                    if (now - mPushDownTime < 200) {
                                        try {
                                            long time = 200 - (now - mPushDownTime);
                                            Thread.sleep(Math.max(50, time));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Recording starts only if the finger is still down after the
                                    // wait.
                                    if (isPushDown.get()) {
                                        if (!soundRecorder.startRecording(MessageEditorUI.this)) {
                                            // The toast must run on the UI thread. The cast
                                            // requires the context to be an Activity.
                                            Activity activity = (Activity) context;
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastHelper.showToast(context, R.string.tip_messageeditor_sound_no_sdcard);
                                                }
                                            });
                                        } else if (!isPushDown.get()) {
                                            // Released while recording was starting, so stop it here.
                                            soundRecorder.stopRecording();
                                        }
                                    }
                                }
                            }).start();
                        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            float curY = event.getRawY();
                            // The dialog tip follows the drag live: beyond the threshold it shows
                            // release-to-cancel, and within it the normal tip.
                            if (Math.abs(curY - downY) > treshHold) {
                                setSoundDialogTip(R.string.tip_messageeditor_sound_release_to_cancel);
                            } else {
                                setSoundDialogTip(R.string.tip_messageeditor_sound_outside_to_cancel);
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            // Cleared first, so the starter thread sees the release even if it is
                            // still sleeping or starting the recorder.
                            isPushDown.set(false);
                            float curY = event.getRawY();
                            // A release beyond the threshold discards the recording. Within it,
                            // the recording is sent only if the time-out broadcast has not already
                            // handled it.
                            if (Math.abs(curY - downY) > treshHold) {
                                cancelSoundButton();
                            } else {
                                if (hasTimeRemaining) {
                                    cancelSoundButtonAndSend();
                                } else {
                                    cancelSoundButton();
                                }
                            }
                        }
                    }
                    // Returning false leaves the touch unconsumed, so the Button's own handling
                    // still runs.
                    return false;
                }
            });
        }

        msgEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting a finger on the field switches to text, which closes the emoji, more and
                // self-menu views. Returning false keeps EditText's own caret and focus handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (editorType != EditorType.TXT) {
                        setEditorType(EditorType.TXT);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    setEditorType(EditorType.NONE);
                }
                return false;
            }
        });

        msgEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only with the more panel does an empty field show the more button and a
                // non-empty one show send. Emoji spans count as text here.
                if (s != null && hasMoreAction) {
                    if (TextUtils.isEmpty(s)) {
                        more.setVisibility(View.VISIBLE);
                        send.setVisibility(View.GONE);
                    } else {
                        more.setVisibility(View.GONE);
                        send.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        if (useIMESend) {
            // Sets the keyboard's action key to send. The listener below also reacts to the Enter
            // key.
            msgEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
            msgEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Starts as true, which tells the editor that the action was consumed.
                    boolean processed = true;
                    switch (actionId) {
                        case EditorInfo.IME_ACTION_SEND:
                            sendMessage(MessageType.TXT_EMOTION);
                            break;
                        case EditorInfo.IME_ACTION_DONE:
                        default:
                    }
                    // When the action comes with a key event, Shift+Enter returns false so the key
                    // is not consumed. Otherwise Enter sends on key down.
                    if (event != null) {
                        if (event.isShiftPressed()) {
                            // the user is holding shift down
                            // and pressing enter
                            processed = false;
                        } else {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                switch (event.getKeyCode()) {
                                    case KeyEvent.KEYCODE_ENTER:
                                        sendMessage(MessageType.TXT_EMOTION);
                                        break;
                                    default:
                                }
                            }
                        }
                    }
                    return processed;
                }
            });
        }

        // Each group button marks itself selected, loads its group, and resets the pager and
        // indicator to page 0. The indicator is told its data changed so it redraws for the new
        // group.
        btnEmoji1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                btnEmoji1.setSelected(true);
                btnEmoji2.setSelected(false);
                btnEmoji3.setSelected(false);
                ((EmojiViewPagerUI) vpEmoji).setDataByGroupName("people");
                vpEmoji.setCurrentItem(0);
                vpEmojiIndicator.setCurrentItem(0);
                vpEmojiIndicator.notifyDataSetChanged();
            }
        });

        btnEmoji2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                btnEmoji1.setSelected(false);
                btnEmoji2.setSelected(true);
                btnEmoji3.setSelected(false);
                ((EmojiViewPagerUI) vpEmoji).setDataByGroupName("nature");
                vpEmoji.setCurrentItem(0);
                vpEmojiIndicator.setCurrentItem(0);
                vpEmojiIndicator.notifyDataSetChanged();
            }
        });

        btnEmoji3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                btnEmoji1.setSelected(false);
                btnEmoji2.setSelected(false);
                btnEmoji3.setSelected(true);
                ((EmojiViewPagerUI) vpEmoji).setDataByGroupName("objects");
                vpEmoji.setCurrentItem(0);
                vpEmojiIndicator.setCurrentItem(0);
                vpEmojiIndicator.notifyDataSetChanged();
            }
        });

        // Sends the same way as the main send button.
        btnEmojiSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(MessageType.TXT_EMOTION);
            }
        });

        btnPic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pick and capture only report the type. The listener does the picking or
                // capturing.
                sendMessage(MessageType.IMAGE_PICK);
            }
        });

        btnCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(MessageType.IMAGE_CAPTURE);
            }
        });

        btnShake.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shake is detected in onSensorChanged while this dialog shows.
                showShakeDialog();
            }
        });

        if (hasSelfMenu) {
            // Bound only when a self menu is declared. setHasSelfMenu binds the same action when a
            // menu arrives later.
            menuSwitch.setOnClickListener(new OnClickListener(){

                @Override
                public void onClick(View view) {
                    toogleSelfMenu();
                }

            });
        }
    }

    /**
     * Replaces both send buttons' handlers, so onSendMessage no longer hears TXT_EMOTION from
     * them. The IME send path still goes through sendMessage.
     */
    public void setSendButtonOnClickListener(View.OnClickListener onClickListener){
        send.setOnClickListener(onClickListener);
        btnEmojiSend.setOnClickListener(onClickListener);
    }

    /**
     * True when the emoji or more panel is open. Otherwise the keyboard flag counts, but only once
     * a KeyboardInterceptLinearLayout has been attached.
     */
    public boolean needsCollapse() {
        if ((layoutMoreAction != null && layoutMoreAction.getVisibility() == View.VISIBLE)
                || (layoutEmotion != null && layoutEmotion.getVisibility() == View.VISIBLE)) {
            return true;
        } else if (keyboardInterceptLinearLayout != null) {
            return isKeyboardShowd;
        } else {
            return false;
        }
    }

    public void setEditorType(EditorType editorType) {
        // Public callers always use the non-init branch, so a switch to TXT opens the keyboard
        // unless it comes from the self menu.
        setEditorType(editorType, false);
    }

    private void setEditorType(EditorType type, boolean isInit) {
        // A repeated type is ignored, and NONE cannot close the self menu. Only toogleSelfMenu or
        // a concrete type leaves SELFMENU.
        if (this.editorType == type) {
            return;
        } else if (type == EditorType.NONE) {
            if (this.editorType == EditorType.SELFMENU)
                return;
        }
        // Keeps the previous distinct type. For example, TXT then SELFMENU leaves lastEditorType
        // as TXT, which hideSelfmenuWithAnimation later restores.
        if (this.editorType != null && this.lastEditorType != this.editorType) {
            this.lastEditorType = this.editorType;
        }
        this.editorType = type;

        // Leaving OTHER by any route other than the more button rotates the button back. The null
        // target stops the off animation from calling setEditorType again.
        if (type != EditorType.OTHER && !this.moreActionAnimationEnd) {
            more.startAnimation(getMoreActionOffAnimation(null));
        }

        switch (type) {
            case TXT:
                // Shows the voice switch only when sound is enabled, and always brings back the
                // text row.
                if (canSendSound) {
                    msgTypeSwitch.setVisibility(View.VISIBLE);
                    msgTypeSwitch.setImageResource(R.drawable.btn_messageeditor_sound);
                    soundMsg.setVisibility(View.GONE);
                } else {
                    msgTypeSwitch.setVisibility(View.GONE);
                }
                textMsg.setVisibility(View.VISIBLE);
                soundMsg.setVisibility(View.GONE);
                updateMoreActionWhenSetEditorType(View.GONE, 0);
                toggleEmotionWithDelay(View.GONE, 0);
                updateSelfMenuWhenSetEditorType();
                msgTypeSwitch.setImageResource(R.drawable.btn_messageeditor_sound);
                // At init the keyboard follows showKeyboardOnStart. Later it opens, except after
                // SELFMENU: lastEditorType was just set to SELFMENU, so returning from the menu
                // keeps the keyboard closed.
                if (isInit) {
                    toggleSoftKeyboardWithDealy(showKeyboardOnStart, 0);
                } else {
                    if (lastEditorType == EditorType.SELFMENU) {
                        toggleSoftKeyboardWithDealy(false, 0);
                    } else {
                        toggleSoftKeyboardWithDealy(true, 0);
                    }
                }
                break;
            case SOUND:
                // Swaps the text row for the hold-to-talk button, closes both panels and hides the
                // keyboard.
                textMsg.setVisibility(View.GONE);
                soundMsg.setVisibility(View.VISIBLE);
                updateMoreActionWhenSetEditorType(View.GONE, 0);
                toggleEmotionWithDelay(View.GONE, 0);
                updateSelfMenuWhenSetEditorType();
                msgTypeSwitch.setImageResource(R.drawable.btn_messageeditor_keyboard);
                toggleSoftKeyboardWithDealy(false, 0);
                break;
            case EMOTION:
                updateMoreActionWhenSetEditorType(View.GONE, 0);
                // Opens the emoji panel 170 ms later, after the keyboard-hide call below. The
                // delayed task drops the show if the type has changed by then.
                toggleEmotionWithDelay(View.VISIBLE, ANIMATION_DELAY*2+30);
                updateSelfMenuWhenSetEditorType();
                msgTypeSwitch.setImageResource(R.drawable.btn_messageeditor_sound);
                toggleSoftKeyboardWithDealy(false, 0);
                break;
            case SELFMENU:
                // INVISIBLE rather than GONE keeps the input row's layout space while the menu row
                // shows.
                msgLayout.setVisibility(View.INVISIBLE);
                vpSelfMenuContent.setVisibility(View.VISIBLE);
                updateMoreActionWhenSetEditorType(View.GONE, 0);
                toggleEmotionWithDelay(View.GONE, 0);
                // The switch shows the keyboard icon here. updateSelfMenuWhenSetEditorType puts
                // the menu icon back for every other type.
                menuSwitch.setImageResource(R.drawable.btn_messageeditor_keyboard);
                toggleSoftKeyboardWithDealy(false, 0);
                break;
            case OTHER:
                // The more panel appears after 100 ms and only if the type is still OTHER by then.
                updateMoreActionWhenSetEditorType(View.VISIBLE, 100);
                toggleEmotionWithDelay(View.GONE, 0);
                updateSelfMenuWhenSetEditorType();
                toggleSoftKeyboardWithDealy(false, 0);
                break;
            case NONE:
                // Closes everything, including the keyboard.
                updateMoreActionWhenSetEditorType(View.GONE, 0);
                toggleEmotionWithDelay(View.GONE, 0);
                updateSelfMenuWhenSetEditorType();
                toggleSoftKeyboardWithDealy(false, 0);
                break;
            default:
                break;

        }
    }

    /**
     * Only editors with the more panel change it. With hasMoreAction false, layoutMoreAction keeps
     * the state initStates gave it.
     */
    public void updateMoreActionWhenSetEditorType(int visibility, long delay) {
        if (this.hasMoreAction) {
            toggleMoreActionWithDelay(visibility, delay);
        }
    }

    /**
     * Puts back the input row, the menu icon and a hidden menu row. It does nothing without a self
     * menu.
     */
    public void updateSelfMenuWhenSetEditorType() {
        if (this.hasSelfMenu) {
            menuSwitch.setImageResource(R.drawable.btn_messageeditor_selfmenu_menu);
            msgLayout.setVisibility(View.VISIBLE);
            vpSelfMenuContent.setVisibility(View.GONE);
        }
    }

    public void showAndEdit(String hintText) {
        showAndEdit(hintText, null);
    }

    /**
     * Replaces the hint only when StringHelper accepts the string. The callback runs synchronously
     * after the switch to text.
     */
    public void showAndEdit(String hintText, SimpleCallback callback) {
        setVisibility(View.VISIBLE);
        setEditorType(EditorType.TXT);
        if (StringHelper.isValidate(hintText)) {
            msgEdit.setHint(hintText);
        }
        if (callback != null) {
            callback.onCallback();
        }
    }

    public void clearAndHide(){
        // The field is emptied before hiding. NONE is ignored while the self menu is active, but
        // the view is hidden either way.
        clearMessage();
        setEditorType(EditorType.NONE);
        setVisibility(View.GONE);
    }

    /**
     * A delay of zero or less applies at once. Otherwise the change runs later on a Handler for
     * the current thread; a delayed show is dropped if another panel was chosen meanwhile.
     */
    private void toggleEmotionWithDelay(final int visibility, long delay) {
        if (delay <= 0) {
            layoutEmotion.setVisibility(visibility);
        } else {
            // A plain Handler binds to the calling thread's looper, so this delayed path must be
            // started from the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (visibility != View.VISIBLE || editorType == EditorType.EMOTION) {
                        layoutEmotion.setVisibility(visibility);
                    }
                }
            }, delay);
        }
    }

    /**
     * Works like toggleEmotionWithDelay but keyed on OTHER. A show delayed by 100 ms is dropped if
     * the editor has left OTHER, while a hide always applies.
     */
    private void toggleMoreActionWithDelay(final int visibility, long delay) {
        if (delay <= 0) {
            layoutMoreAction.setVisibility(visibility);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (visibility != View.VISIBLE || editorType == EditorType.OTHER) {
                        layoutMoreAction.setVisibility(visibility);
                    }
                }
            }, delay);
        }
    }

    /**
     * The delayed branches post to a Handler on the calling thread. Unlike the panel toggles, they
     * apply after the delay without checking editorType again.
     */
    private void toggleSoftKeyboardWithDealy(final boolean isShow, long delay) {
        if (isShow) {
            if (delay <= 0) {
                showSoftKeyboard();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSoftKeyboard();
                    }
                }, delay);
            }
        } else {
            if (delay <= 0) {
                hideSoftKeyboard();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideSoftKeyboard();
                    }
                }, delay);
            }
        }
    }

    public void hideSoftKeyboard() {
        // Uses the field's window token, so it works on the window that holds the editor.
        hideSoftKeyboard(msgEdit.getWindowToken());
    }

    private void hideSoftKeyboard(IBinder token) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(token, 0);
    }

    private void showSoftKeyboard() {
        // Forces the input method up through the context's service, then focuses msgEdit so typed
        // input lands there.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        msgEdit.requestFocus();
    }

    /**
     * Returns the raw Editable, with emoji still as image spans. getMessage gives the converted
     * text.
     */
    public Editable getPlainMessage() {
        return msgEdit.getText() != null ? msgEdit.getText() : null;
    }

    public String getMessage() {
        if (msgEdit.getText() != null) {
            // EmojiParseMsgUtil turns the spanned field into plain message text, which is then
            // trimmed. The result is null when the field or the conversion yields nothing.
            String msg = EmojiParseMsgUtil.convertToMsg(msgEdit.getText(), getContext());
            if (msg != null) {
                return msg.trim();
            } else {
                return null;
            }

        } else {
            return null;
        }
    }

    public void clearMessage() {
        // Drops the IME composing state before emptying the field.
        this.msgEdit.clearComposingText();
        this.msgEdit.setText("");
    }

    @Override
    public void onEmojiSelected(String emojiTxt) {
        // Replaces the selected range, or inserts at the caret when start equals end.
        int selectStart = msgEdit.getSelectionStart();
        int selectEnd = msgEdit.getSelectionEnd();

        SpannableStringBuilder ssb = setEmojiText(emojiTxt, selectStart, selectEnd);

        if (ssb != null) {
            // the selected range was replaced, so the caret goes right after the inserted emoji
            int selection = selectStart + ssb.length();
            // For example, a caret at 2 in "abcd" with a 4-character emoji puts the caret at 6,
            // between the emoji and "cd".
            msgEdit.setSelection(selection);
        }

    }

    /**
     * Inserts like onEmojiSelected but does not move the caret afterwards.
     */
    public void setEmojiText(String emojiTxt) {
        int selectStart = msgEdit.getSelectionStart();
        int selectEnd = msgEdit.getSelectionEnd();

        setEmojiText(emojiTxt, selectStart, selectEnd);
    }

    private SpannableStringBuilder setEmojiText(String emojiTxt, int selectStart, int selectEnd) {
        // Returns the emoji span alone, not the whole text, so the caller can use its length. On a
        // null conversion the field is left untouched.
        SpannableStringBuilder ssb = EmojiParseMsgUtil.convetToHtml(emojiTxt, context);

        if (ssb == null) {
            return null;
        } else {
            if (msgEdit.getEditableText() != null) {
                CharSequence temp1 = null;
                CharSequence temp2 = null;

                // Keeps the prefix [0, selectStart) and the suffix [selectEnd, length). For
                // example, "hello" with 1..3 selected becomes "h", the emoji, then "lo". A start
                // of 0 or less adds no prefix.
                if (selectStart > 0) {
                    temp1 = msgEdit.getEditableText().subSequence(0, selectStart);
                }

                if (selectEnd < msgEdit.getEditableText().length()) {
                    temp2 = msgEdit.getEditableText().subSequence(selectEnd, msgEdit.getEditableText().length());
                }

                SpannableStringBuilder temp = new SpannableStringBuilder();
                if (temp1 != null)
                    temp.append(temp1);
                temp.append(ssb);
                if (temp2 != null)
                    temp.append(temp2);

                // Replaces the whole text with the rebuilt sequence, so the existing spans are
                // carried over from the pieces.
                msgEdit.setText(temp);
            } else {
                msgEdit.setText(ssb);
            }

            return ssb;
        }
    }

    private void showSoundDialog(int tipResId) {
        // Built once and reused. It is not cancelable, so only the sound code dismisses it.
        if (soundDialog == null) {
            soundDialog = new Dialog(context, R.style.SoundRecordDialog);
            soundDialog.setCancelable(false);
            soundDialog.setContentView(R.layout.dlg_messageeditor_sound);
            ivSoundMic = (ImageView) soundDialog.findViewById(R.id.ivSoundMic);
            ivSoundVolume = (ImageView) soundDialog.findViewById(R.id.ivSoundVolume);
            ivSoundInfo = (ImageView) soundDialog.findViewById(R.id.ivSoundInfo);
            tvSoundTip = (TextView) soundDialog.findViewById(R.id.tvSoundTip);
        }

        setSoundDialogTip(tipResId);
        soundDialog.show();
    }

    private void setSoundDialogTip(int txtResId) {
        // Three looks: release-to-cancel shows the bin icon on the error background, too-short
        // shows its own icon, and any other tip shows the mic and volume with no background.
        // Before the dialog exists this does nothing.
        if (soundDialog != null && tvSoundTip != null) {
            tvSoundTip.setText(txtResId);
            if (txtResId == R.string.tip_messageeditor_sound_release_to_cancel) {
                tvSoundTip.setBackgroundResource(R.drawable.bg_messageeditor_sound_txt_error);
                ivSoundMic.setVisibility(View.GONE);
                ivSoundVolume.setVisibility(View.GONE);
                ivSoundInfo.setImageResource(R.drawable.ic_messageeditor_sound_rubbish);
                ivSoundInfo.setVisibility(View.VISIBLE);
            } else if (txtResId == R.string.tip_messageeditor_sound_too_short) {
                ivSoundMic.setVisibility(View.GONE);
                ivSoundVolume.setVisibility(View.GONE);
                ivSoundInfo.setImageResource(R.drawable.ic_messageeditor_sound_tooshort);
                ivSoundInfo.setVisibility(View.VISIBLE);
            } else {
                ivSoundMic.setVisibility(View.VISIBLE);
                ivSoundVolume.setVisibility(View.VISIBLE);
                ivSoundInfo.setVisibility(View.GONE);
                tvSoundTip.setBackgroundResource(0);
            }
        }
    }

    /**
     * The sensor manager, vibrator and dialog are created on first use. The accelerometer listener
     * is registered only while the dialog shows, and is removed whenever the dialog is dismissed.
     */
    private void showShakeDialog() {
        if (mSensorManager == null && context != null) {
            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        if (mVibrator == null && context != null) {
            mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (shakeDialog == null) {
            shakeDialog = new Dialog(context, R.style.ShakeDialog);
            shakeDialog.setContentView(R.layout.dlg_messageeditor_shake);
            shakeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mSensorManager.unregisterListener(MessageEditorUI.this);
                }
            });
        }
        // Registered on every show. The dismiss listener removes it however the dialog closes.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        shakeDialog.show();
    }

    /**
     * The listener is removed only if the dialog was showing. A dialog closed by other means
     * removes it through its dismiss listener.
     */
    private void dismissShakeDialog() {
        if (shakeDialog != null && shakeDialog.isShowing()) {
            shakeDialog.dismiss();
            mSensorManager.unregisterListener(this);
        }
    }

    /**
     * The parameter is the type to switch to when the rotation ends; it shadows the field of the
     * same name. null means rotate only. The button turns 0 to 45 degrees around its center over
     * 100 ms and keeps that angle.
     */
    private Animation getMoreActionOnAnimation(final EditorType lastEditorType) {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 45, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(100);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                moreActionAnimationEnd = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (lastEditorType != null) {
                    setEditorType(lastEditorType);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return rotateAnimation;
    }

    /**
     * Turns back from 45 to 0 over 200 ms. It resets moreActionAnimationEnd as soon as it starts,
     * so setEditorType will not start it a second time.
     */
    private Animation getMoreActionOffAnimation(final EditorType lastEditorType) {
        RotateAnimation rotateAnimation = new RotateAnimation(45, 0, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                moreActionAnimationEnd = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (lastEditorType != null) {
                    setEditorType(lastEditorType);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return rotateAnimation;
    }

    private void sendMessage(MessageType type) {
        // Does nothing until a listener is set.
        if (this.onSendMessageListener != null) {
            this.onSendMessageListener.onSendMessage(type);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // Fires when any single axis exceeds 14 in magnitude. It acts only while the dialog
            // shows, so events that arrive late do nothing. It vibrates for 500 ms, reports SHAKE,
            // then closes the dialog.
            if ((Math.abs(values[0]) > 14.0f || Math.abs(values[1]) > 14.0f || Math.abs(values[2]) > 14.0f)) {
                if (shakeDialog.isShowing()) {
                    mVibrator.vibrate(500);
                    sendMessage(MessageType.SHAKE);
                    dismissShakeDialog();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public boolean playSound(String filepath) {
        // Returns false when sound is disabled or playback does not start.
        if (soundRecorder != null) {
            return soundRecorder.startPlayback(filepath, 0f);
        }
        return false;
    }

    public boolean isPlayingSound() {
        if (soundRecorder != null) {
            return soundRecorder.isPlayingSound();
        }
        return false;
    }

    /**
     * Requires a sound-enabled editor, since it calls the Recorder directly.
     */
    public void pauseSound() {
        soundRecorder.pausePlayback();
    }

    private void cancelSoundButton() {
        // Discard path. The receiver goes first so a late time-out broadcast cannot send, then the
        // label and dialog are reset and the recorder stops on a worker thread.
        unregisterReceiver();
        setSoundBtnClicked(false);
        soundDialog.dismiss();
        new Thread(new Runnable() {
            @Override
            public void run() {
                soundRecorder.stopRecording();
            }
        }).start();
    }

    /**
     * Switches the label between release-to-send while held and push-and-speak otherwise.
     */
    private void setSoundBtnClicked(boolean isClicked){
        if (isClicked){
            soundMsg.setText(R.string.info_messageeditor_sound_release_to_send);
        }else {
            soundMsg.setText(R.string.info_messageeditor_sound_pushdown_and_speack);
        }
    }

    private void cancelSoundButtonAndSend() {
        // Send path, used by a normal release and by the time-out broadcast. hasTimeRemaining
        // chooses which Recorder stop call runs. A missing path or a length the Recorder rejects
        // shows the too-short tip for 200 ms before closing. Otherwise the dialog closes and SOUND
        // is reported, with the path in lastRecordPath.
        unregisterReceiver();
        soundMsg.setText(R.string.info_messageeditor_sound_pushdown_and_speack);
        if (hasTimeRemaining) {
            lastRecordPath = soundRecorder.stopRecording();
        } else {
            lastRecordPath = soundRecorder.stopRecordingWithoutTimeRemaining();
        }

        if (StringHelper.isValidate(lastRecordPath) && soundRecorder.isSampleLengthValidate()) {
            soundDialog.dismiss();
            sendMessage(MessageType.SOUND);
        } else {
            setSoundDialogTip(R.string.tip_messageeditor_sound_too_short);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    soundDialog.dismiss();
                }
            }, 200);
        }
    }

    private void registerReceiver() {
        // A new receiver is made after each unregister and registered for the recorder's action. A
        // broadcast whose has_time_remaining extra is false ends and sends the recording; a
        // missing extra counts as true.
        if (mSoundReceiver == null) {
            mSoundReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    boolean hasTime = intent.getBooleanExtra("has_time_remaining", true);
                    if (!hasTime) {
                        hasTimeRemaining = false;
                        cancelSoundButtonAndSend();
                    }
                }
            };
        }
        context.registerReceiver(mSoundReceiver, new IntentFilter("cn.alveria.messageeditor.recorder.broadcast"));
    }

    private void unregisterReceiver() {
        // Errors from unregistering are logged and swallowed. The field is always nulled, so the
        // next press builds a fresh receiver.
        if (mSoundReceiver != null) {
            try {
                context.unregisterReceiver(mSoundReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mSoundReceiver = null;
            }
        }
    }

    private void toogleSelfMenu() {
        // Chooses by the menu row's visibility, not by editorType. Any running animation on the
        // bar is cleared first.
        this.clearAnimation();
        int currVisibility = vpSelfMenuContent.getVisibility();
        if (currVisibility == View.VISIBLE) {
            hideSelfmenuWithAnimation();
        } else {
            showSelfmenuWithAnimation();
        }
    }

    private void hideSelfmenuWithAnimation() {
        // Slides the bar out over 150 ms, switches back when that ends, then slides it in again.
        Animation anim = AnimationUtils.loadAnimation(this.getContext(), R.anim.slide_bottom_out);
        anim.setDuration(150);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restores the text that showSelfmenuWithAnimation saved before the switch.
                msgEdit.setText(mMessage);

                // OTHER comes back through the more button's on animation, so the button rotates
                // and the panel opens when it ends. Any other type goes straight through
                // setEditorType, with NONE mapped to TXT.
                if (lastEditorType == EditorType.OTHER) {
                    updateSelfMenuWhenSetEditorType();
                    more.startAnimation(getMoreActionOnAnimation(EditorType.OTHER));
                } else {
                    if (lastEditorType != EditorType.NONE) {
                        setEditorType(lastEditorType);

                    } else {
                        setEditorType(EditorType.TXT);
                    }
                }

                startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_bottom_in));
            }
        });
        startAnimation(anim);
    }

    /**
     * Same 150 ms slide out and slide in as hide, with the switch to SELFMENU in between.
     */
    private void showSelfmenuWithAnimation() {
        Animation anim = AnimationUtils.loadAnimation(this.getContext(), R.anim.slide_bottom_out);
        anim.setDuration(150);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // The text is saved with its emoji spans and the field is cleared before
            // switching to the menu. The restore in hide then sets that text back.
            @Override
            public void onAnimationEnd(Animation animation) {
                mMessage = new SpannableStringBuilder(msgEdit.getText());
                clearMessage();
                setEditorType(EditorType.SELFMENU);

                startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_bottom_in));
            }
        });
        startAnimation(anim);
    }

    /**
     * Shows the switch only when the menu-switch flag allows, and rebinds its listener on every
     * call. Passing false changes only the flag.
     */
    public void setHasSelfMenu(boolean hasSelfMenu) {
        this.hasSelfMenu = hasSelfMenu;
        if (this.hasSelfMenu && hasMenuSwitch) {
            menuSwitchLayout.setVisibility(View.VISIBLE);
            menuSwitch.setOnClickListener(new OnClickListener(){

                @Override
                public void onClick(View view) {
                    toogleSelfMenu();
                }
            });
        }
    }

    /**
     * Returns false and keeps the current menu when parsing yields null.
     */
    public boolean setSelfMenu(String jsonStr) {
        boolean result = true;
        SelfMenu parsedMenu = JSONHelper.parseSelfMenu(jsonStr);
        if (parsedMenu != null) {
            selfMenu = parsedMenu;
            setHasSelfMenu(true);
            initSelfMenu(selfMenu);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * The field is replaced even by null. That case returns false without touching the menu row.
     */
    public boolean setSelfMenu(SelfMenu selfMenu) {
        boolean result = true;
        this.selfMenu = selfMenu;
        if (selfMenu != null) {
            setHasSelfMenu(true);
            initSelfMenu(selfMenu);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Builds one equal-width entry per first-level menu: weight 1 each, with a weight sum equal to
     * the count. Subsequent items show an arrow icon, and the last entry drops its divider. An
     * empty list leaves the old entries in place. Resetting selfMenuFirstLevel makes the next dialog
     * rebuild its items.
     */
    private void initSelfMenu(SelfMenu selfMenu) {
        if (selfMenu != null) {
            selfMenuFirstLevel = -1;
            List<SelfMenuItem> menus = selfMenu.getMenus();
            if (menus != null && menus.size() > 0) {
                vpSelfMenuContent.removeAllViews();
                vpSelfMenuContent.setWeightSum(menus.size());
                LayoutInflater inflator = LayoutInflater.from(getContext());
                for (int i = 0; i < menus.size(); i++) {
                    // Inflated without a parent. addView supplies the zero-width, weight-1 params.
                    final View menuItem = inflator.inflate(R.layout.listitem_messageditor_selfmenu_menuitem_first, null);
                    TextView textView = (TextView) menuItem.findViewById(R.id.tvTemp);
                    textView.setText(menus.get(i).getName());
                    if (menus.get(i).getSubMenuItems() != null && menus.get(i).getSubMenuItems().size() > 0) {
                        menuItem.findViewById(R.id.ivTemp).setVisibility(View.VISIBLE);
                    }
                    if (i == menus.size() - 1) {
                        menuItem.findViewById(R.id.ivTemp2).setVisibility(View.GONE);
                    }
                    // Each entry's listener carries its item and index, which the click event and
                    // the submenu dialog both need.
                    menuItem.setOnClickListener(createSelfMenuFirstLevelOnClickListener(menus.get(i), i));
                    vpSelfMenuContent.addView(menuItem, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                }
            }
        }
    }


    /**
     * Posts the click event first on every tap. It then opens the submenu dialog when the item has
     * children, and otherwise runs the item's action.
     */
    private View.OnClickListener createSelfMenuFirstLevelOnClickListener(final SelfMenuItem menuItem, final int index) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new SelfMenuClickEvent(index));
                if (menuItem.hasSub()) {
                    toggleSelfMenuDialog(view, index);
                } else {
                    doSelfMenuItemOnClick(view, menuItem);
                }
            }
        };
        return onClickListener;
    }

    /**
     * Second-level entries always run their action directly.
     */
    private View.OnClickListener createSelfMenuSecondLevelOnClickListener(final SelfMenuItem menuItem, final int index) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSelfMenuItemOnClick(v, menuItem);
            }
        };
        return onClickListener;
    }

    /**
     * Stores the item before notifying, so getClickedSelfMenuItem returns it inside onSendMessage.
     * A click item closes the submenu, reports and shows the calling toast. A view item closes and
     * reports. Any other item is only stored.
     */
    private void doSelfMenuItemOnClick(View v, SelfMenuItem menuItem) {
        if (menuItem != null) {
            clickedSelfMenuItem = menuItem;
            if (menuItem.isClick()) {
                hideSelfMenuDialog();
                sendMessage(MessageType.SELFMENU_CLICK);
                showSelfMenuCallingDialog(v);
            } else if (menuItem.isView()) {
                hideSelfMenuDialog();
                sendMessage(MessageType.SELFMENU_VIEW);
            }
        }
    }

    private void toggleSelfMenuDialog(View view, int firstlevel) {
        // Order matters: both calls compare against the previous selfMenuFirstLevel, which is
        // updated last. Tapping a different entry closes the dialog and rebuilds it. Tapping the
        // same entry while the dialog shows changes nothing.
        hideSelfMenuDialog(firstlevel);
        showSelfMenuDialog(view, firstlevel);
        this.selfMenuFirstLevel = firstlevel;
    }

    private void showSelfMenuDialog(View view, int firstLevel) {
        if (selfMenuDialog == null) {
            // Built once. A tap outside or the back key closes it.
            selfMenuDialog = new Dialog(context, R.style.SelfMenuDialog);
            selfMenuDialog.setContentView(R.layout.dlg_messageeditor_selfmenu);
            selfMenuDialog.setCanceledOnTouchOutside(true);
            selfMenuDialog.setCancelable(true);
            vgSelfMenu = (ViewGroup) selfMenuDialog.findViewById(R.id.llytMenu);
        }

        // Rebuilds the entries only when the first-level index changed.
        if (firstLevel != selfMenuFirstLevel) {
            initSelfMenuItems(vgSelfMenu, firstLevel);
        }

        // Position is set only when opening, so a dialog already showing keeps its place.
        if (!selfMenuDialog.isShowing()) {
            WindowManager.LayoutParams wmlp = selfMenuDialog.getWindow().getAttributes();
            // Anchored at bottom center. x moves it to the tapped entry's center and y lifts it
            // above the menu row. For example, with DimensionHelper.SCREEN_WIDTH at 1080, an entry
            // spanning 0 to 360 has center 180, so x is 180 - 540 = -360.
            wmlp.gravity = Gravity.BOTTOM | Gravity.CENTER;
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int posX = rect.left + (rect.right - rect.left) / 2;
            wmlp.x = posX - DimensionHelper.SCREEN_WIDTH / 2;
            wmlp.y = vpSelfMenuContent.getHeight();
            selfMenuDialog.show();
        }
    }

    private void showSelfMenuCallingDialog(View view) {
        // The toast view is inflated once and reused. It is shown offset by the menu row's height.
        if (callingToast == null) {
            callingToast = LayoutInflater.from(getContext()).inflate(R.layout.dlg_messageeditor_selfmenu_calling, null);
            TextView textView = (TextView) callingToast.findViewById(R.id.tvTemp);
            textView.setText(R.string.info_selfmenu_calling);
        }

        ToastHelper.showToast(context, callingToast, 0, 0, vpSelfMenuContent.getHeight());
    }

    private void initSelfMenuItems(ViewGroup vg, int firstLevel) {
        // Needs a first-level index below the menu count. A null submenu list leaves the old
        // entries in place, and the last entry hides its divider.
        if (vg != null && selfMenu != null && selfMenu.getMenus().size() > 0 && firstLevel < selfMenu.getMenus().size()) {
            SelfMenuItem selfMenuItem = selfMenu.getMenus().get(firstLevel);
            List<SelfMenuItem> subItems = selfMenuItem.getSubMenuItems();
            if (subItems != null) {
                vg.removeAllViews();
                LayoutInflater inflator = LayoutInflater.from(getContext());
                for (int i = 0; i < subItems.size(); i++) {
                    final View menuItem = inflator.inflate(R.layout.listitem_messageditor_selfmenu_menuitem_second, null);
                    TextView textView = (TextView) menuItem.findViewById(R.id.tvTemp);
                    textView.setText(subItems.get(i).getName());
                    if (i == subItems.size() - 1) {
                        menuItem.findViewById(R.id.ivTemp).setVisibility(View.GONE);
                    }
                    menuItem.setOnClickListener(createSelfMenuSecondLevelOnClickListener(subItems.get(i), i));
                    vg.addView(menuItem);
                }
            }
        }
    }

    private void hideSelfMenuDialog(int firstLevel) {
        // Closes only when a different first-level entry is chosen.
        if (firstLevel != selfMenuFirstLevel) {
            hideSelfMenuDialog();
        }
    }

    private void hideSelfMenuDialog() {
        // Safe to call before the dialog exists or while it is hidden.
        if (selfMenuDialog != null && selfMenuDialog.isShowing()) {
            selfMenuDialog.dismiss();
        }
    }

    /**
     * Set before SELFMENU_CLICK or SELFMENU_VIEW is sent, and kept until the next self-menu
     * action.
     */
    public SelfMenuItem getClickedSelfMenuItem() {
        return this.clickedSelfMenuItem;
    }

    public void setKeyboardInterceptLinearLayout(KeyboardInterceptLinearLayout keyboardInterceptLinearLayout) {
        // Keeps isKeyboardShowd in step with this layout's reports, which needsCollapse reads.
        this.keyboardInterceptLinearLayout = keyboardInterceptLinearLayout;
        this.keyboardInterceptLinearLayout.setOnKeyboardStateChangeListener(new OnKeyboardStateChangeListener() {
            @Override
            public void onKeyBoardStateChange(int newState) {
                // -3 is reported while the keyboard is shown
                if (newState == -3) {
                    isKeyboardShowd = true;
                } else {
                    isKeyboardShowd = false;
                }
            }
        });
    }

    public String getLastSoundFilePath() {
        return lastRecordPath;
    }

    /**
     * 0 when sound is disabled. Otherwise it is the Recorder's length for the last sample.
     */
    public int getSoundFileLengthInSeconds() {
        return soundRecorder != null ? soundRecorder.getSampleLengthInSeconds() : 0;
    }

    public EditorType getEditorType() {
        return editorType;
    }

    /**
     * Pass null to allow recording again.
     */
    public void setCanNotSendSoundMsg(Integer canNotSendSoundMsg) {
        this.canNotSendSoundMsg = canNotSendSoundMsg;
    }

    public void setOnSendMessageListener(OnSendMessageListener onSendMessageListener) {
        this.onSendMessageListener = onSendMessageListener;
    }

    @Override
    public void updateVolume(final double volume, double volumeEMA) {
        // Called by the Recorder while recording, possibly from a non-UI thread, so the image
        // change is posted with runOnUiThread. It is skipped unless the dialog shows and the
        // context is an Activity.
        if (soundDialog != null && soundDialog.isShowing()) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // volume * 100 / 10 is volume times ten, truncated. For example, 0.35
                        // gives 3 and the second image, 0.95 gives 9 and the fourth, and 10 or
                        // more falls through to the fifth.
                        int scale = (int) (volume * 100 / 10);
                        switch (scale) {
                            case 0:
                            case 1:
                                MessageEditorUI.this.ivSoundVolume.setBackgroundResource(R.drawable.ic_messageeditor_sound_volume1);
                                break;
                            case 2:
                            case 3:
                                MessageEditorUI.this.ivSoundVolume.setBackgroundResource(R.drawable.ic_messageeditor_sound_volume2);
                                break;
                            case 4:
                            case 5:
                                MessageEditorUI.this.ivSoundVolume.setBackgroundResource(R.drawable.ic_messageeditor_sound_volume3);
                                break;
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                                MessageEditorUI.this.ivSoundVolume.setBackgroundResource(R.drawable.ic_messageeditor_sound_volume4);
                                break;
                            case 10:
                            case 11:
                            case 12:

                            default:
                                MessageEditorUI.this.ivSoundVolume.setBackgroundResource(R.drawable.ic_messageeditor_sound_volume5);
                                break;
                        }
                    }
                });
            }
        }
    }

    public ImageButton getBtnMoreAction() {
        return more;
    }

    public ImageButton getBtnPic() {
        return btnPic;
    }

    public ImageButton getBtnCamera() {
        return btnCamera;
    }


    public EditText getEtMessage(){
        return msgEdit;
    }
}
