/*
 * Sends an image message from the current user by showing it locally first and then uploading the
 * file. send builds the message with its local path and measured size. Both send and resend go
 * through deliver, which records the message as the conversation's last message, publishes it as
 * delivering and saves it to history before starting the upload. The upload callback switches the
 * same object to delivered or failed, stores it with putMessage and publishes it again, so
 * subscribers see one message change state in place.
 */
package cn.alveria.module.im.presenter.send;

import android.os.Bundle;
import android.text.TextUtils;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatImageMessage;
import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.ChatMessageStore;
import cn.alveria.module.im.presenter.uploader.ImageUploader.ImageUploadRequest;
import cn.alveria.module.im.presenter.uploader.UploadCallback;
import cn.alveria.module.im.presenter.uploader.UploadErrorType;
import cn.alveria.module.im.presenter.uploader.UploadService;
import cn.alveria.util.common.BitmapUtils;
import rx.subjects.PublishSubject;

/**
 * Send image message.
 */
public class ImageMessageSender {
    private PublishSubject<XMPPChatMessage> publisher;
    private UploadService uploadService;
    private ChatMessageStore conversationStore;
    private ChatHistoryRepository recentChatStore;

    public ImageMessageSender(PublishSubject<XMPPChatMessage> publisher, UploadService uploadService, ChatMessageStore conversationStore, ChatHistoryRepository recentChatStore) {
        this.publisher = publisher;
        this.uploadService = uploadService;
        this.conversationStore = conversationStore;
        this.recentChatStore = recentChatStore;
    }

    public void send(String packetId, String from, String to, String local_image_path, String address, String key) {
        // The packetId is embedded in the text, followed by the address when it is non-empty:
        // packetId "p1" with address "a" gives "[img:p1]a", and a null or empty address gives
        // "[img:p1]".
        String image_text = "[img:" + packetId + "]";
        if (!TextUtils.isEmpty(address))
            image_text += address;

        XMPPChatImageMessage message = new XMPPChatImageMessage();
        message.isPostByMyself = true;
        message.packetId = packetId;
        message.text = image_text;
        message.from = from;
        message.to = to;
        message.imageId = packetId;

        message.localPath = local_image_path;
        message.key = key;

        // url starts as the local file path, so the message can be shown from disk before any
        // upload result.
        message.url = local_image_path;
        // Width and height are measured from the local file before sending.
        android.support.v4.util.Pair imageSize = BitmapUtils.getImageSize(local_image_path);
        message.width = (Integer) imageSize.first;
        message.height = (Integer) imageSize.second;

        deliver(message);
    }

    public void resend(XMPPChatImageMessage xmppChatImageMessage) {
        // Records the packetId against the recipient conversation, then delivers the same object
        // again, which restarts the upload.
        conversationStore.putString(xmppChatImageMessage.to, xmppChatImageMessage.packetId);
        deliver(xmppChatImageMessage);
    }

    private void deliver(XMPPChatImageMessage message) {
        conversationStore.putLastMessage(message.to, message);

        message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING;
        publisher.onNext(message);

        recentChatStore.saveMessage(message);

        upload(message);
    }

    private void upload(final XMPPChatImageMessage message) {
        // The upload is keyed by message.key, taken from send's key argument; onProgress and
        // onStart are ignored, so only completion or error changes the message.
        uploadService.uploadBatch(((String) message.key), createRequest(message), new UploadCallback() {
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

    /**
     * The request reuses the packetId as its id and the recipient as the room id.
     */
    private ImageUploadRequest createRequest(XMPPChatImageMessage message) {
        ImageUploadRequest request = new ImageUploadRequest();
        request.id = message.packetId;
        request.filePath = message.localPath;
        request.roomId = message.to;
        return request;
    }
}
