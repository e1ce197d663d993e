/*
 * Sends a group post built from PgcPostData. sendPgcMessage serializes the post to JSON in
 * pgcContent, makes its cover the single local image, and stores and publishes the message as
 * delivering in both the chat store and the image message store. uploadPgcPost parses that JSON
 * back and uploads the cover and content images with UploadService.uploadFile. On completion it
 * saves and publishes a new delivered message keyed by the message id the server returns; on error
 * it marks the original message failed. resendPgcMessage deletes both stored copies and delivers
 * again.
 */
package cn.alveria.module.im.presenter.send;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupImageMessage;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.chat.ChatMessageRepository;
import cn.alveria.data.repository.chat.MessageRepository;
import cn.alveria.module.im.presenter.uploader.PgcPostData;
import cn.alveria.module.im.presenter.uploader.UploadCallback;
import cn.alveria.module.im.presenter.uploader.UploadErrorType;
import cn.alveria.module.im.presenter.uploader.UploadPresenter;
import cn.alveria.module.im.presenter.uploader.UploadService;
import com.google.gson.Gson;
import rx.subjects.PublishSubject;

import java.util.LinkedList;
import java.util.List;

public class GroupPgcSender {
    private PublishSubject<XMPPChatMessage> messageSubject;
    private ChatMessageRepository chatLocalRepository;
    private SourceProvider accountRepository;
    private UploadService uploadService;
    private MessageRepository imageMessageRepository;
    /**
     * Writes PgcPostData into pgcContent and reads it back before upload, so a resent message
     * rebuilds its request from the stored JSON.
     */
    private Gson jsonConverter = new Gson();

    public GroupPgcSender(PublishSubject<XMPPChatMessage> messageSubject, UploadService uploadService, SourceProvider accountRepository, ChatMessageRepository chatLocalRepository, MessageRepository imageMessageRepository) {
        this.messageSubject = messageSubject;
        this.uploadService = uploadService;
        this.accountRepository = accountRepository;
        this.chatLocalRepository = chatLocalRepository;
        this.imageMessageRepository = imageMessageRepository;
    }

    public void sendPgcMessage(String packetId, String from, String to, String shopName, PgcPostData pgcPostData, String shareSettings) {
        XMPPGroupImageMessage message = new XMPPGroupImageMessage();
        message.packetId = packetId;
        message.text = pgcPostData.title();
        message.ts = System.currentTimeMillis();
        message.from = from;
        message.to = to;
        message.isPostByMyself = true;
        message.localPathList = new LinkedList<>();
        // Only the cover becomes a local image of the message; content images are added only to
        // the upload request, which is why imageCount is "1".
        message.localPathList.add(pgcPostData.cover());
        message.imageCount = "1";
        attachImageList(message, message.localPathList);
        message.pgcContent = jsonConverter.toJson(pgcPostData, PgcPostData.class);
        message.postType = 2;
        message.senderName = accountRepository.provide().getNickname();
        message.senderAvatar = accountRepository.provide().getAvatar();
        message.shopName = shopName;
        deliverPgcMessage(message);
    }

    public void resendPgcMessage(XMPPGroupImageMessage message) {
        // Both stored copies under the room and packetId are removed before the same object is
        // stored again as delivering.
        chatLocalRepository.deleteMessage(message.to, message.packetId);
        imageMessageRepository.deleteMessage(message.to, message.packetId);
        deliverPgcMessage(message);
    }

    private void deliverPgcMessage(XMPPGroupImageMessage message) {
        message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING;
        chatLocalRepository.saveMessage(message.to, message);
        imageMessageRepository.saveMessage(message.to, message);
        messageSubject.onNext(message);
        uploadPgcPost(message);
    }

    private void uploadPgcPost(XMPPGroupImageMessage message) {
        // Values the callback needs are copied into final locals before the upload starts.
        final String to = message.to;
        final String shopName = message.shopName;
        final String messageId = message.packetId;
        // key is read from message.key and cast to String; it becomes the upload task key.
        final String key = (String) message.key;
        UploadPresenter.UploadRequest request = new UploadPresenter.UploadRequest();
        request.msgId = messageId;
        request.roomId = to;
        // The post is rebuilt from pgcContent rather than kept as an object, so everything the
        // upload needs travels inside the message fields.
        final PgcPostData pgcPostData = jsonConverter.fromJson(message.pgcContent, PgcPostData.class);
        request.imagePaths = new LinkedList<>();
        request.imagePaths.add(pgcPostData.cover());
        // Paths are the cover first, then each content item whose type is "1", in order. For
        // example, a cover plus items typed "1", "0" and "1" gives three paths.
        for (PgcPostData.ContentItem item : pgcPostData.content()) {
            if (TextUtils.equals(item.getType(), "1")) {
                request.imagePaths.add(item.getValue());
            }
        }
        request.uploadedImages = new SparseArray<>();
        request.pgcPost = pgcPostData;
        request.timestamp = System.currentTimeMillis() / 1000;
        uploadService.uploadFile(key, request, new UploadCallback() {
            @Override
            public void onStart(String taskId) {
            }

            @Override
            public void onProgress(String taskId, int progress, int max) {
            }

            @Override
            public void onComplete(String taskId, Bundle result) {
                String retMsgId = result.getString("msgId");
                String postId = result.getString("postId");
                String redirectUrl = result.getString("redirectUrl");
                // This local message hides the method parameter inside onComplete. It is keyed by
                // the returned msgId instead of the local packetId, is rebuilt from the parsed
                // post captured above, and is written with saveMessage in both stores.
                XMPPGroupImageMessage message = new XMPPGroupImageMessage();
                message.packetId = retMsgId;
                message.postId = postId;
                message.text = pgcPostData.title();
                message.ts = System.currentTimeMillis();
                // from is set to the current account's user id at completion time, not to the from
                // value passed when sending.
                message.from = accountRepository.provide().getUserId();
                message.to = to;
                message.isPostByMyself = true;
                message.localPathList = new LinkedList<>();
                message.localPathList.add(pgcPostData.cover());
                message.imageCount = "1";
                attachImageList(message, message.localPathList);
                message.pgcContent = jsonConverter.toJson(pgcPostData, PgcPostData.class);
                message.postType = 2;
                message.redirectUrl = redirectUrl;
                message.senderName = accountRepository.provide().getNickname();
                message.senderAvatar = accountRepository.provide().getAvatar();
                message.shopName = shopName;
                message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED;
                chatLocalRepository.saveMessage(message.to, message);
                imageMessageRepository.saveMessage(message.to, message);
                messageSubject.onNext(message);
            }

            @Override
            public void onError(String taskId, UploadErrorType errorType) {
                // This branch uses the method parameter, so the entry under the local packetId is
                // marked failed in both stores.
                message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED;
                chatLocalRepository.updateMessage(to, message);
                imageMessageRepository.updateMessage(to, message);
                messageSubject.onNext(message);
            }
        });
    }

    /**
     * Adds one GroupImage per path to a new imageList, holding the path as its URL and its pixel
     * size from a bounds-only decode; a file that cannot be decoded gives -1 for both. A null
     * message or null or empty paths return early.
     */
    private void attachImageList(XMPPGroupImageMessage message, List<String> localPaths) {
        if (message == null || localPaths == null || localPaths.size() == 0) {
            return;
        }
        message.imageList = new LinkedList<>();
        for (String localPath : localPaths) {
            // get image size
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localPath, options);

            XMPPChatMessage.GroupImage groupImage = new XMPPChatMessage.GroupImage();
            groupImage.setUrl(localPath);
            groupImage.setWidth(options.outWidth);
            groupImage.setHeight(options.outHeight);

            message.imageList.add(groupImage);
        }
    }
}
