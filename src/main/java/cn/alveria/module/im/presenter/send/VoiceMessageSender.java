/*
 * Sends a voice message from the current user. send builds the message, resend reuses an existing
 * one, and both go through deliver. The message is stored and shown locally as delivering, and
 * then the sound file is uploaded. The upload callback marks the same object delivered or failed,
 * stores it with putMessage and publishes it again.
 */
package cn.alveria.module.im.presenter.send;

import android.os.Bundle;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatVoiceMessage;
import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.ChatMessageStore;
import cn.alveria.module.im.presenter.uploader.SoundUploader.SoundUploadRequest;
import cn.alveria.module.im.presenter.uploader.UploadCallback;
import cn.alveria.module.im.presenter.uploader.UploadErrorType;
import cn.alveria.module.im.presenter.uploader.UploadService;
import rx.subjects.PublishSubject;

public class VoiceMessageSender {
    private PublishSubject<XMPPChatMessage> publisher;
    private UploadService uploadService;
    private ChatMessageStore conversationStore;
    private ChatHistoryRepository recentChatStore;

    public VoiceMessageSender(PublishSubject<XMPPChatMessage> publisher, UploadService uploadService, ChatMessageStore conversationStore, ChatHistoryRepository recentChatStore) {
        this.publisher = publisher;
        this.uploadService = uploadService;
        this.conversationStore = conversationStore;
        this.recentChatStore = recentChatStore;
    }

    public void send(String packetId, String from, String to, String local_sound_path, int duration) {
        // For packetId "p1" and duration 5 the text is "[sound:p1]5", and seconds holds "5" as a
        // string.
        String sound_text = "[sound:" + packetId + "]" + duration;

        XMPPChatVoiceMessage message = new XMPPChatVoiceMessage();
        message.isPostByMyself = true;
        message.packetId = packetId;
        message.text = sound_text;
        message.from = from;
        message.to = to;
        message.soundId = packetId;
        message.seconds = "" + duration;

        message.localPath = local_sound_path;
        // The local path also serves as the upload key, so upload callbacks are keyed by file
        // path.
        message.key = local_sound_path;
        deliver(message);
    }

    public void resend(XMPPChatVoiceMessage msg_voice) {
        // Records the packetId against the recipient conversation, then redelivers the same
        // object, which starts a new upload.
        conversationStore.putString(msg_voice.to, msg_voice.packetId);
        deliver(msg_voice);
    }

    private void deliver(XMPPChatVoiceMessage message) {
        conversationStore.putLastMessage(message.to, message);

        message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING;
        publisher.onNext(message);

        recentChatStore.saveMessage(message);

        upload(message);
    }

    private void upload(final XMPPChatVoiceMessage message) {
        // Only onComplete and onError change the message; progress and start events are ignored.
        uploadService.uploadSound(((String) message.key), createRequest(message), new UploadCallback() {
            @Override
            public void onComplete(String key, Bundle resultData) {
                message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED;
                conversationStore.putMessage(message.to, message);
                publisher.onNext(message);
            }

            @Override
            public void onError(String key, UploadErrorType errorType) {
                message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED;
                conversationStore.putMessage(message.to, message);
                publisher.onNext(message);
            }

            @Override
            public void onProgress(String key, int percent, int loaded) {
            }

            @Override
            public void onStart(String key) {
            }
        });
    }

    private SoundUploadRequest createRequest(XMPPChatVoiceMessage message) {
        SoundUploadRequest request = new SoundUploadRequest();
        request.id = message.packetId;
        request.filePath = message.localPath;
        // seconds is parsed back with Integer.valueOf, which throws NumberFormatException unless
        // it holds a decimal integer; messages built by send always hold one.
        request.durationSeconds = Integer.valueOf(message.seconds);
        request.roomId = message.to;
        return request;
    }
}
