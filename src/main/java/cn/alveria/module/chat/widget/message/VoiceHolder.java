package cn.alveria.module.chat.widget.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.data.audio.AudioRecorder;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.im.presenter.PrivateChatPresenter;

/**
 * Shows a voice message's length, unread dot and play animation, and toggles playback when tapped.
 */
public class VoiceHolder extends MessageHolder {

    TextView timeText;
    ImageView playIcon;
    View contentView;
    View unreadView;
    AnimationDrawable animation;
    PrivateChatPresenter presenter;

    public VoiceHolder(PrivateChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void bindViews(View view) {
        timeText = (TextView) view.findViewById(cn.alveria.business.AppResources.IdRes.voiceTimeView);
        contentView = view.findViewById(cn.alveria.business.AppResources.IdRes.voiceContentView);
        playIcon = (ImageView) view.findViewById(cn.alveria.business.AppResources.IdRes.voicePlayView);
        unreadView = view.findViewById(cn.alveria.business.AppResources.IdRes.unreadView);
    }

    @Override
    public void bind(int position, XMPPChatMessage message) {
        if (message == null) return;

        if (message instanceof XMPPChatMessage.XMPPChatVoiceMessage) {
            XMPPChatMessage.XMPPChatVoiceMessage voice = (XMPPChatMessage.XMPPChatVoiceMessage) message;
            bindVoice(position, voice);
        }
    }

    private void bindVoice(final int position, final XMPPChatMessage.XMPPChatVoiceMessage voice) {
        Context mContext = timeText.getContext();
        // The animation is created once per holder, so the send or receive style depends on the
        // first message bound to it.
        if (animation == null) {
            if (voice.isPostByMyself) {
                animation = (AnimationDrawable) ResourcesCompat.getDrawable(mContext.getResources(),
                        cn.alveria.business.AppResources.Drawable2.send_voice_animation, null);
            } else {
                animation = (AnimationDrawable) ResourcesCompat.getDrawable(mContext.getResources(),
                        cn.alveria.business.AppResources.Drawable2.receive_voice_animation, null);
            }
        }

        // The length is shown as seconds followed by an apostrophe, for example 5 gives "5'".
        timeText.setText(voice.seconds + "'");
        // The unread dot is used only for received messages, and some layouts have no such view.
        if (!voice.isPostByMyself && (unreadView != null)) {
            if (voice.hasPlayed) {
                unreadView.setVisibility(View.GONE);
            } else {
                unreadView.setVisibility(View.VISIBLE);
            }
        }

        // The sound id is preferred as the cache key, with the packet id as fallback. A local file
        // is preferred over the remote url.
        final String audioKey = TextUtils.isEmpty(voice.soundId) ? voice.packetId : voice.soundId;
        final String audioSource = TextUtils.isEmpty(voice.localPath) ? voice.url : voice.localPath;
        // A true result is taken to mean this audio is already active, so the animation is shown
        // running.
        if (!TextUtils.isEmpty(audioKey) && AudioRecorder.playCachedAudio(timeText.getContext(), audioKey, audioSource)) {
            playIcon.setBackgroundDrawable(animation);
            animation.start();
        } else {
            // Otherwise a static icon is shown and the animation is reset to its first frame, so a
            // recycled row does not keep animating.
            if (voice.isPostByMyself) {
                playIcon.setBackgroundResource(cn.alveria.business.AppResources.Drawable2.ic_send_voice_3);
            } else {
                playIcon.setBackgroundResource(cn.alveria.business.AppResources.Drawable2.ic_receive_voice_3);
            }
            animation.stop();
            animation.selectDrawable(0);
        }

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a key the audio cannot be identified, so the tap does nothing and the
                // listener is not told.
                if (TextUtils.isEmpty(audioKey))
                    return;

                // Reset the icon if this audio is already active, otherwise start the animation
                if (AudioRecorder.playCachedAudio(contentView.getContext(), audioKey, audioSource)) {
                    if (voice.isPostByMyself) {
                        playIcon.setBackgroundResource(cn.alveria.business.AppResources.Drawable2.ic_send_voice_3);
                    } else {
                        playIcon.setBackgroundResource(cn.alveria.business.AppResources.Drawable2.ic_receive_voice_3);
                    }
                    animation.stop();
                    animation.selectDrawable(0);
                } else {
                    playIcon.setBackgroundDrawable(animation);
                    animation.start();
                    // The first play of an unheard received message hides the dot and notifies the
                    // presenter with the sender and packet id.
                    if (!voice.isPostByMyself && !voice.hasPlayed) {
                        if (unreadView != null) {
                            unreadView.setVisibility(View.GONE);
                        }
                        presenter.recallMessage(voice.from, voice.packetId);
                    }
                }

                if (listener != null && listener instanceof VoiceListener) {
                    ((VoiceListener) listener).onVoiceClick(position, voice);
                }
            }
        });

        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null && listener instanceof VoiceListener) {
                    ((VoiceListener) listener).onVoiceLongClick(position, voice);
                }
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }

    public interface VoiceListener {
        void onVoiceClick(int position, XMPPChatMessage message);

        void onVoiceLongClick(int position, XMPPChatMessage message);
    }
}
