/*
 * Sends a group image post. The message is filled from the caller's local paths and the account's
 * nickname and avatar, saved in both the chat store and the image message store, published as
 * delivering, and then the images are uploaded through UploadService. On completion the upload
 * callback fills image, post and topic ids and marks the message delivered; on error it marks it
 * failed. Each status change updates both stores and is published again on the shared subject.
 * resendImageMessage deletes both stored copies and runs the same delivery again.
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
import cn.alveria.module.im.presenter.uploader.PostUploader;
import cn.alveria.module.im.presenter.uploader.UploadCallback;
import cn.alveria.module.im.presenter.uploader.UploadErrorType;
import cn.alveria.module.im.presenter.uploader.UploadService;
import rx.subjects.PublishSubject;

import java.util.LinkedList;
import java.util.List;

public class GroupImageSender {
    private PublishSubject<XMPPChatMessage> messageSubject;
    private ChatMessageRepository chatLocalRepository;
    private SourceProvider accountRepository;
    private UploadService uploadService;
    private MessageRepository imageMessageRepository;

    public GroupImageSender(PublishSubject<XMPPChatMessage> messageSubject, UploadService uploadService, SourceProvider accountRepository, ChatMessageRepository chatLocalRepository, MessageRepository imageMessageRepository) {
        this.messageSubject = messageSubject;
        this.uploadService = uploadService;
        this.accountRepository = accountRepository;
        this.chatLocalRepository = chatLocalRepository;
        this.imageMessageRepository = imageMessageRepository;
    }

    /**
     * The int shareType is kept as a bit set in shareTo, which uploadImages decodes into the
     * private flag and the share type.
     */
    public void sendImageMessage(String packetId, String from, String to, String shopName, List<String> imageList, List<String> topicTitleList, String text, int shareType, String weixinTitle, String weixinContent) {
        XMPPGroupImageMessage message = new XMPPGroupImageMessage();
        message.isPostByMyself = true;
        message.packetId = packetId;
        message.text = text;
        message.from = from;
        message.to = to;
        message.imageId = null;
        message.shareTo = shareType;
        // key is the packetId; uploadImages later casts it back to String and uses it as the
        // upload task key.
        message.key = packetId;
        // imageList must not be null here, because size() runs before the null check inside
        // attachImageList. Three paths give imageCount "3".
        message.imageCount = "" + imageList.size();
        message.localPathList = imageList;
        message.topicIdList = null;
        message.topicTitleList = topicTitleList;
        // Fills imageList with each local file's width and height read from disk.
        attachImageList(message, imageList);
        message.senderName = accountRepository.provide().getNickname();
        message.senderAvatar = accountRepository.provide().getAvatar();
        message.shopName = shopName;
        deliverImageMessage(message);
    }

    public void resendImageMessage(XMPPGroupImageMessage message) {
        chatLocalRepository.deleteMessage(message.to, message.packetId);
        imageMessageRepository.deleteMessage(message.to, message.packetId);
        deliverImageMessage(message);
    }

    private void deliverImageMessage(XMPPGroupImageMessage message) {
        // Both stores receive the delivering copy before publishing, and the upload callbacks
        // later write to both stores again for the same room and packetId.
        message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING;
        chatLocalRepository.saveMessage(message.to, message);
        imageMessageRepository.saveMessage(message.to, message);
        messageSubject.onNext(message);
        uploadImages(message);
    }

    private void uploadImages(final XMPPGroupImageMessage message) {
        PostUploader.PostUploadRequest request = new PostUploader.PostUploadRequest();
        request.imagePaths = message.localPathList;
        request.roomName = message.to;
        // The lowest bit of shareTo selects a private post; for example, shareTo 0x11 gives
        // isPrivate true.
        request.isPrivate = ((message.shareTo & 1) == 1);
        if (request.isPrivate) {
            String presentRoomId = null;
            if (!TextUtils.isEmpty(presentRoomId)) {
                request.category = presentRoomId;
            }
        }
        // The 0x10 bit is checked before 0x100, so a value with both bits set, such as 0x110,
        // yields SHARE_FRIEND; with neither bit set the result is SHARE_NONE.
        if ((message.shareTo & 0x10) == 0x10) {
            request.shareType = UploadService.WeixinShareType.SHARE_FRIEND;
        } else if ((message.shareTo & 0x100) == 0x100) {
            request.shareType = UploadService.WeixinShareType.SHARE_TIMELINE;
        } else {
            request.shareType = UploadService.WeixinShareType.SHARE_NONE;
        }
        request.description = message.text;
        request.locationName = "";
        request.locationAddress = "2";
        request.cityName = "";
        request.poiId = "";
        // postType is the image count as a string, for example "2" for two paths; timestamp below
        // is in whole seconds.
        request.postType = "" + request.imagePaths.size();
        request.timestamp = System.currentTimeMillis() / 1000;
        request.messageId = message.packetId;
        request.tags = message.topicTitleList;
        request.uploadResults = new SparseArray<>();
        // The callbacks capture this same message object and mutate it, so every stored and
        // published update refers to one instance.
        uploadService.uploadPost((String) message.key, request, new UploadCallback() {
            @Override
            public void onStart(String taskId) {
            }

            @Override
            public void onProgress(String taskId, int progress, int max) {
            }

            @Override
            public void onComplete(String taskId, Bundle result) {
                String postId = result.getString("mid");
                String imageId = result.getString("photo_id");
                String postId2 = result.getString("photo_id");
                List<String> topicIdList = new LinkedList<>();
                List<String> topicTitleList = new LinkedList<>();
                String topicId = result.getString("topicId");
                String topicName = result.getString("topicName");
                int empiricalScore = result.getInt("empiricalScore");
                // The topic lists are replaced, not merged. They get one entry only when both
                // topicId and topicName are non-empty; otherwise they become empty, and the titles
                // set at send time are dropped.
                if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicName)) {
                    topicIdList.add(topicId);
                    topicTitleList.add(topicName);
                }
                message.topicIdList = topicIdList;
                message.topicTitleList = topicTitleList;
                message.imageId = imageId;
                message.postId = postId2;
                message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED;
                // The chat store gets updateMessage, while the image store gets saveMessage with
                // the filled-in ids.
                chatLocalRepository.updateMessage(message.to, message);
                imageMessageRepository.saveMessage(message.to, message);
                messageSubject.onNext(message);
            }

            @Override
            public void onError(String taskId, UploadErrorType errorType) {
                // Both stores record the failed status. The object keeps its local paths, so
                // resendImageMessage can upload it again.
                message.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED;
                chatLocalRepository.updateMessage(message.to, message);
                imageMessageRepository.updateMessage(message.to, message);
                messageSubject.onNext(message);
            }
        });
    }

    /**
     * Adds one GroupImage per path to a new imageList, in path order, holding the path as its URL
     * and the pixel size. A null message or null or empty paths return early and leave imageList
     * as it was.
     */
    private void attachImageList(XMPPGroupImageMessage message, List<String> localPaths) {
        if (message == null || localPaths == null || localPaths.size() == 0) {
            return;
        }
        message.imageList = new LinkedList<>();
        for (String localPath : localPaths) {
            // get image size
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding reads the width and height without loading pixels; if the file
            // cannot be decoded, Android sets both to -1, and that value is stored as is.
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
