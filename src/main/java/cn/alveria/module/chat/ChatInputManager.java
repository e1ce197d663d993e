/*
 * A single shared controller wires a chat input view and a mic overlay to voice recording and
 * sending. init stores the context, presenter and toast helper that the bind methods and recording
 * callbacks read later, so it must run before them. While recording, the overlay shows the level
 * and elapsed time. Ending the recording either stops it, which can lead to sending the file
 * through the presenter, or cancels it.
 */
package cn.alveria.module.chat;

import android.content.Context;
import android.view.View;

import cn.alveria.c.audio.AudioManager2;
import cn.alveria.data.audio.AudioRecorder;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.util.ToastHelper;
import cn.alveria.widget.input.ChatInputView;
import cn.alveria.widget.input.ChatMicView;

public class ChatInputManager {

    private static ChatInputManager instance = new ChatInputManager();

    public static ChatInputManager getInstance() {
        return instance;
    }

    private ChatMicView micView;
    private ChatInputView inputView;
    private PrivateChatPresenter presenter;
    private ToastHelper toastManager;
    private Context context;

    private ChatInputManager() {
    }

    public void init(Context context, PrivateChatPresenter presenter, ToastHelper toastHelper) {
        this.context = context;
        this.presenter = presenter;
        this.toastManager = toastHelper;
    }

    public void bindInputView(ChatInputView inputView, ChatInputView.InputCallback inputCallback) {
        // Detaching the old view's record listener stops it from driving recordings after the
        // swap. This method installs no new listener.
        if (this.inputView != null) {
            this.inputView.setOnRecordListener(null);
        }
        this.inputView = inputView;
        this.inputView.setToastManager(toastManager);
        this.inputView.setup(false);
        this.inputView.setCallback(inputCallback);
    }

    public void bindInputAndMic(ChatInputView inputView, ChatMicView micView, ChatInputView.InputCallback inputCallback, final String userId) {
        if (this.inputView != null) {
            this.inputView.setOnRecordListener(null);
        }

        this.inputView = inputView;
        this.inputView.setToastManager(toastManager);
        this.inputView.setCallback(inputCallback);
        this.micView = micView;
        // Consumes clicks on the mic overlay
        this.micView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.inputView.setOnRecordListener(new ChatInputView.RecordListener() {
            @Override
            public void onRecordStart() {
                // Captured in a final local so the recording callbacks keep updating this overlay
                // even if the field is later replaced or cleared.
                final ChatMicView mic = ChatInputManager.this.micView;
                mic.setVisibility(View.VISIBLE);
                mic.setCancelState(false);
                final String recordPath = AudioRecorder.createRecordPath(context);
                AudioRecorder.startRecording(recordPath, new AudioManager2.RecordListener() {
                    @Override
                    public void onRecordProgress(int decibel, int playTime) {
                        mic.setMicLevel(decibel);
                        mic.setTime(playTime);
                    }

                    @Override
                    public void onRecordStop(int playTime) {
                        // Only recordings longer than one unit are sent. For example, playTime 1
                        // shows the too-short toast and playTime 2 goes to the presenter. The
                        // overlay hides in both cases.
                        if (playTime > 1) {
                            presenter.sendVoiceFile(userId, recordPath, playTime, recordPath);
                        } else {
                            toastManager.showShort("\u5f55\u97f3\u65f6\u95f4\u592a\u77ed");
                        }
                        mic.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRecordCancel() {
                        mic.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRecordStart() {
                    }
                });
            }

            @Override
            public void onRecordEnd(boolean cancel) {
                // The cancel flag from the input view picks which recorder call ends the
                // recording.
                if (cancel) {
                    AudioRecorder.releasePlayer();
                } else {
                    AudioRecorder.stopRecording();
                }
            }

            @Override
            public void onRecordMove(boolean move) {
                // Reads the field rather than a captured local, so it acts on whichever overlay is
                // bound now.
                ChatInputManager.this.micView.setCancelState(move);
            }
        });
    }

    /**
     * Only the view references are dropped. Context, presenter and toast helper stay set, so a
     * later bind does not need another init.
     */
    public void release() {
        if (inputView != null) {
            inputView.setOnRecordListener(null);
        }
        inputView = null;
        micView = null;
    }
}
