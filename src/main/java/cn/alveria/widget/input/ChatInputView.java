/*
 * Chat input bar that switches between a text row with the soft keyboard, a hold-to-talk voice
 * button and an emoji panel shown under the text row. Typed text and emoji edits stay in one
 * EditText, and sendText hands its contents to InputCallback. Touches on the voice button drive
 * RecordListener through start, move and end with a cancel flag. The host should pass its touches
 * to handleTouchOutside so taps elsewhere collapse the panel or keyboard. The myViewEmptyVisible
 * flag, set through setMyViewEmpty, decides whether keyboard and panel changes are also reported
 * to ChatInputViewCallback.
 */
package cn.alveria.widget.input;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.alveria.business.AppResources;
import cn.alveria.util.ToastHelper;
import cn.alveria.widget.emoji.EmojiLayout;
import cn.alveria.widget.emoji.OnEmojiClickListener;
import cn.alveria.widget.emoji.OnEmojiInputListener;

/**
 * Child views are looked up once in the constructor, so the inflated layout must contain every id
 * used here.
 */
public class ChatInputView extends LinearLayout {
    private View textInputLayout;
    private EditText textInputView;
    private Button imageInputView;

    private View sendView;

    private View voiceInputLayout;
    private Button voiceInputView;

    private EmojiLayout emojiLayout;

    private InputCallback callback;
    private RecordListener recordListener;
    private OnPermissionsListener permissionsListener;

    /**
     * ACTION_DOWN clears this value and ACTION_MOVE updates it. ACTION_UP or ACTION_CANCEL reports
     * whatever value it holds at that moment.
     */
    private boolean cancelRecording = false;
    /**
     * Holds the last setMyViewEmpty value; while true, showSoftKeyboard and showEmojiInput call
     * onInputHidden and resetInputBar calls onInputShown, so chatInputViewCallback must be set
     * before that.
     */
    private boolean myViewEmptyVisible;
    private View voiceInputToggleView;
    private View emojiInputToggleView;
    private View myViewEmptyView;
    private ToastHelper toastManager;
    private ChatInputViewCallback chatInputViewCallback;

    /**
     * onRecordMove gets whether the finger is currently past the cancel threshold, and onRecordEnd
     * gets the flag as it stood when the finger lifted.
     */
    public interface RecordListener {
        void onRecordStart();

        void onRecordMove(boolean move);

        void onRecordEnd(boolean cancel);
    }

    public interface OnPermissionsListener{
        void onPermissionRequest();
    }

    /**
     * Sending does not clear the field; clearText does that.
     */
    public interface InputCallback {
        /**
         * 点击图片
         */
        void onImageClick();

        /**
         * 发送文本
         */
        void onSendMessage(String text);

        /**
         * DFace表情
         */
        void onDfaceEmojiSelected(String dFaceId);
    }

    public interface ChatInputViewCallback {
        void onInputShown();

        void onInputHidden();
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setCallback(InputCallback callback) {
        this.callback = callback;
    }

    public void setChatInputViewCallback(ChatInputViewCallback callback) {
        chatInputViewCallback = callback;
    }

    public void setOnRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public void setOnPermissionsListener(OnPermissionsListener listener){
        this.permissionsListener = listener;
    }

    /**
     * Only toggles the voice toggle's visibility; its click does nothing more than call
     * OnPermissionsListener, and nothing in this class calls the public showVoiceInput.
     */
    public void setup(boolean hasMic) {
        if (hasMic) {
            voiceInputToggleView.setVisibility(VISIBLE);
        } else {
            voiceInputToggleView.setVisibility(GONE);
        }
    }

    public void setToastManager(ToastHelper toastManager) {
        this.toastManager = toastManager;
    }

    public void setMyViewEmpty(boolean empty) {
        myViewEmptyVisible = empty;
        if (empty) {
            myViewEmptyView.setVisibility(VISIBLE);
        } else {
            myViewEmptyView.setVisibility(GONE);
        }
    }

    /**
     * Returns true only when a touch outside the bar collapsed something, so a caller can consume
     * it; e.g. tapping the message list with the keyboard up hides it and returns true, while a
     * second tap returns false.
     */
    public boolean handleTouchOutside(Activity activity, MotionEvent event) {
        boolean result = true;

        // A tap inside the text field while the panel is open closes the panel but returns false,
        // so the field still receives the tap.
        if (isTouchInside(textInputView, event) && !isTouchInside(emojiInputToggleView, event) && isEmojiShowing()) {
            resetInputBar();
            result = false;
        } else if (!isTouchInside(textInputLayout, event) && !isTouchInside(voiceInputLayout, event) && !isTouchInside(emojiLayout, event)) {
            if (isEmojiShowing()) {
                resetInputBar();
            } else if (isSoftKeyboardShowing(activity)) {
                hideSoftKeyboard();
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    public void clearText() {
        textInputView.setText("");
    }

    /**
     * Inflating must come first because every init step finds its children by id in the inflated
     * layout.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.chat_input_bar, this, true);

        initTextInput();
        initVoiceInput();
        initEmojiInput();

        // Runs after initEmojiInput, which is where emojiLayout is assigned.
        emojiLayout.init();
    }

    private void initTextInput() {
        textInputLayout = findViewById(AppResources.IdRes.textInputLayout);

        textInputView = (EditText) findViewById(AppResources.IdRes.textInputView);

        voiceInputToggleView = findViewById(AppResources.IdRes.voiceInputToggleView);

        myViewEmptyView = findViewById(AppResources.IdRes.myViewEmpty);

        // The voice toggle only requests permission here; switching to voice mode is not done by
        // this click.
        voiceInputToggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (permissionsListener != null){
                    permissionsListener.onPermissionRequest();
                }
            }
        });

        imageInputView = (Button) findViewById(AppResources.IdRes.imageInputView);
        imageInputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetInputBar();
                hideSoftKeyboard();

                if (callback != null) {
                    callback.onImageClick();
                }
            }
        });

        sendView = findViewById(AppResources.IdRes.sendView);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendText();
            }
        });

        textInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only ASCII spaces are stripped before the emptiness test, e.g. "   " hides the
                // send view while " a " or a lone newline shows it.
                if (!TextUtils.isEmpty(textInputView.getText().toString().replace(" ", ""))) {
                    sendView.setVisibility(VISIBLE);
                } else {
                    sendView.setVisibility(GONE);
                }
            }
        });

        // Tapping the field while the emoji panel is open brings the keyboard back and hides the
        // panel.
        textInputView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showTextInput();
            }
        });
    }

    private void initVoiceInput() {
        voiceInputLayout = findViewById(AppResources.IdRes.voiceInputLayout);

        findViewById(AppResources.IdRes.textInputToggleView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTextInput();
            }
        });

        voiceInputView = (Button) findViewById(AppResources.IdRes.voiceInputView);
        voiceInputView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // Only DOWN, UP, CANCEL and MOVE are handled. DOWN starts recording and UP or
                    // CANCEL ends it, passing the current cancel flag.
                    cancelRecording = false;
                    voiceInputView.setText("松开 结束");
                    if (recordListener != null) {
                        recordListener.onRecordStart();
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                        || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    voiceInputView.setText("按住 说话");
                    if (recordListener != null) {
                        recordListener.onRecordEnd(cancelRecording);
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    // getY is relative to the button, so a finger 250 px above its top (y = -250)
                    // sets cancel and one 150 px above (y = -150) clears it again; each MOVE
                    // overwrites the flag.
                    cancelRecording = motionEvent.getY() < -200;
                    if (recordListener != null) {
                        recordListener.onRecordMove(cancelRecording);
                    }
                }
                // Returning false leaves the Button's own touch handling in place; as a clickable
                // view it still claims the gesture, so later MOVE and UP events keep reaching this
                // listener.
                return false;
            }
        });
    }

    public EditText getTextInputView() {
        return textInputView;
    }

    private void initEmojiInput() {
        emojiLayout = (EmojiLayout) findViewById(AppResources.IdRes.emojiInputLayout);
        // The panel's own send control is hidden, so sending goes through sendView.
        emojiLayout.setSendVisibility(View.GONE);

        emojiInputToggleView = findViewById(AppResources.IdRes.emojiInputToggleView);
        emojiInputToggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap on the toggle returns to the plain text row; otherwise the keyboard
                // is asked to hide and the panel appears 100 ms later, posted to the looper of the
                // thread that handled the click.
                if (isEmojiShowing()) {
                    resetInputBar();
                } else {
                    hideSoftKeyboard();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showEmojiInput();
                        }
                    }, 100);
                }
            }
        });

        emojiLayout.setOnEmojiInputListener(new OnEmojiInputListener() {
            @Override
            public void onEmojiClick(String emoji) {
                insertText(textInputView, emoji);
            }

            @Override
            public void onBackspaceClick() {
                deleteOne(textInputView);
            }

            @Override
            public void onSendClick() {
                sendText();
            }

            private void insertText(EditText editText, String text) {
                if (editText == null || text == null) {
                    return;
                }

                // A negative start means no cursor, so the emoji is appended; otherwise it
                // replaces the selection, and min/max handle one made backwards, e.g. start 5 and
                // end 2 replace characters 2 to 5.
                int start = editText.getSelectionStart();
                int end = editText.getSelectionEnd();
                if (start < 0) {
                    editText.append(text);
                } else {
                    editText.getText().replace(Math.min(start, end), Math.max(start, end), text, 0, text.length());
                }
            }

            private void deleteOne(EditText editText) {
                // A synthetic DEL key-down makes the EditText delete as the keyboard's backspace
                // would, removing the selection or the character before the cursor.
                editText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
            }
        });

        // These emojis bypass the text field and go straight to the callback as an id.
        emojiLayout.setOnDfaceEmojiInputListener(new OnEmojiClickListener() {
            @Override
            public void onEmojiClick(String emoji) {
                if (callback != null) {
                    callback.onDfaceEmojiSelected(emoji);
                }
            }
        });
    }

    /**
     * The three show/reset methods set all three areas each time, so whatever mode came before,
     * only the named mode remains.
     */
    private void showTextInput() {
        showSoftKeyboard();
        textInputLayout.setVisibility(VISIBLE);
        voiceInputLayout.setVisibility(GONE);
        emojiLayout.setVisibility(GONE);
    }

    public void showVoiceInput() {
        hideSoftKeyboard();
        textInputLayout.setVisibility(GONE);
        voiceInputLayout.setVisibility(VISIBLE);
        emojiLayout.setVisibility(GONE);
    }

    /**
     * The text row stays visible with the panel so emojis land in the visible field.
     */
    public void showEmojiInput() {
        if (myViewEmptyVisible) {
            chatInputViewCallback.onInputHidden();
        }
        textInputLayout.setVisibility(VISIBLE);
        voiceInputLayout.setVisibility(GONE);
        emojiLayout.setVisibility(VISIBLE);
    }

    /**
     * Baseline state: text row only, keyboard hidden, emoji panel gone.
     */
    public void resetInputBar() {
        hideSoftKeyboard();
        if (myViewEmptyVisible) {
            chatInputViewCallback.onInputShown();
        }

        textInputLayout.setVisibility(VISIBLE);
        voiceInputLayout.setVisibility(GONE);
        emojiLayout.setVisibility(GONE);
    }

    public boolean isEmojiShowing() {
        return emojiLayout.getVisibility() == VISIBLE;
    }

    private void showSoftKeyboard() {
        if (myViewEmptyVisible) {
            chatInputViewCallback.onInputHidden();
        }

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(textInputView, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses this view's window token, so it hides the keyboard for the window whichever field
        // has focus.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    private boolean isSoftKeyboardShowing(Activity activity) {
        // Keyboard visibility comes from the KeyboardVisibilityEvent library, which needs the host
        // Activity.
        return net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.isKeyboardVisible(activity);
    }

    private void sendText() {
        // Same spaces-only rule as the send view; a blank message goes to toastManager, which must
        // be set through setToastManager first.
        if (!TextUtils.isEmpty(textInputView.getText().toString().replace(" ", ""))) {
            if (callback != null) {
                // The original text is sent untrimmed, e.g. " hi " arrives as " hi ".
                callback.onSendMessage(textInputView.getText().toString());
            }
        } else {
            toastManager.showShort("消息内容不能为空");
        }
    }

    public void setSendViewText(String actionText) {
        imageInputView.setText(actionText);
    }

    private boolean isTouchInside(View view, MotionEvent event) {
        Rect outRect = new Rect();
        // Fills outRect with the on-screen visible bounds, which the event's X/Y are compared
        // against; a hidden view never counts as touched.
        view.getGlobalVisibleRect(outRect);
        return view.getVisibility() == VISIBLE && outRect.contains((int) (event.getX()), (int) (event.getY()));
    }
}
