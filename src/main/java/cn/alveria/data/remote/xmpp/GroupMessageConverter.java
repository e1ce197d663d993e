/*
 * Turns a GroupMsgModel into one of four XMPPChatMessage subclasses: image, web, emoji or plain
 * text. The choice depends on the t field and on the mid prefix. The constructor subscribes to an
 * account stream and keeps the latest account sid in currentUserSid. Every conversion compares
 * that sid with the sender's sid to set isPostByMyself. Because of this, the account stream needs
 * to have emitted at least once before toChatMessage is first called.
 */
package cn.alveria.data.remote.xmpp;

import android.text.TextUtils;
import android.util.Base64;

import cn.alveria.data.entity.chat.GroupMsgModel;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupChatEmojiMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupChatTextMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupImageMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupWebMessage;
import cn.alveria.data.entity.post.PostTopicModel;

import cn.alveria.domain.account.Account;
import cn.alveria.util.common.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMessageConverter {
    /**
     * Sid of the signed-in account. It is replaced on every account emission and stays null until
     * the first one.
     */
    private String currentUserSid;

    public GroupMessageConverter(Observable<Account> accountChangedObservable) {
        // The Disposable is not kept, so this subscription lasts as long as the source keeps
        // emitting. Errors and completion are ignored, which leaves the last sid in place.
        accountChangedObservable.subscribe(new Observer<Account>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Account account) {
                updateSid(account);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            private void updateSid(Account account) {
                currentUserSid = account.getSid();
            }
        });

    }

    /**
     * The branches are checked in a fixed order: t "2", then mid starting with "MIX", then t "1",
     * and everything else becomes text. So a message with t "2" and a "MIX" mid is still an image.
     * The only null return is when web content is not valid JSON.
     */
    public XMPPChatMessage toChatMessage(GroupMsgModel groupMsg) {
        // Null fields become "" so that the later equalsIgnoreCase, startsWith and substring calls
        // always receive a string.
        String userSid = emptyIfNull(groupMsg.getUserSid());
        String mid = emptyIfNull(groupMsg.getMid());
        String postSid = emptyIfNull(groupMsg.getPostSid());
        String shopSid = emptyIfNull("" + groupMsg.getShopSid());
        long ts = TimeUtils.toMillis(groupMsg.getTime());
        String content = emptyIfNull(groupMsg.getContent());
        int likeCount = groupMsg.getLikeCount();
        String commentCount = emptyIfNull("" + groupMsg.getCommentCount());
        String t = emptyIfNull(groupMsg.getT());

        XMPPChatMessage message;

        if ("2".equals(t)) {
            XMPPGroupImageMessage imageMessage = new XMPPGroupImageMessage();
            imageMessage.isPostByMyself = currentUserSid.equalsIgnoreCase(userSid);
            imageMessage.packetId = mid;
            imageMessage.from = userSid;
            imageMessage.to = shopSid;
            imageMessage.ts = ts;
            imageMessage.imageUrl = groupMsg.getImg();
            imageMessage.likeCount = likeCount;
            imageMessage.commentCount = commentCount;
            imageMessage.liked = groupMsg.isLiked();

            // The first five characters are dropped. The image id runs up to the first "]", and an
            // optional single-character count sits between "]" and ":". For example, "abc]3:hello"
            // gives id "abc", count "3" and text "hello". "abc]hi" has no colon, so it gives count
            // "1" and text "hi".
            String content2 = content.substring(5);
            imageMessage.postId = postSid;
            int index1 = content2.indexOf("]");
            imageMessage.imageId = content2.substring(0, index1);
            int index2 = content2.indexOf(":");
            if (index2 == -1) {
                imageMessage.imageCount = "1";
                imageMessage.text = content2.substring(index1 + 1);
            } else {
                imageMessage.imageCount = content2.substring(index1 + 1, index2);
                // A count longer than one character means the colon belongs to the text.
                // "abc]12:hi" therefore gives count "1" and text "12:hi".
                if (imageMessage.imageCount.length() != 1) {
                    imageMessage.imageCount = "1";
                    imageMessage.text = content2.substring(index1 + 1);
                } else {
                    imageMessage.text = content2.substring(index2 + 1);
                }
            }
            // Topic ids and titles go into two parallel lists that share an index. Both lists stay
            // null when there are no topics.
            if (groupMsg.getTopics() != null && groupMsg.getTopics().size() > 0) {
                imageMessage.topicIdList = new LinkedList<String>();
                imageMessage.topicTitleList = new LinkedList<String>();
                for (int i = 0; i < groupMsg.getTopics().size(); i++) {
                    PostTopicModel item = groupMsg.getTopics().get(i);
                    imageMessage.topicIdList.add(item.getTopicId());
                    imageMessage.topicTitleList.add(item.getTopicName());
                }
            }

            imageMessage.url = groupMsg.getImg();
            imageMessage.width = groupMsg.getWidth();
            imageMessage.height = groupMsg.getHeight();

            imageMessage.senderName = groupMsg.getUserName();
            imageMessage.senderAvatar = groupMsg.getAvatar();
            imageMessage.master = groupMsg.getMaster();

            // The image list is always created, so it is empty rather than null when the model has
            // no pictures.
            imageMessage.imageList = new LinkedList<>();
            if (groupMsg.getPostPicDos() != null && groupMsg.getPostPicDos().size() > 0) {
                for (GroupMsgModel.PostPicDos d : groupMsg.getPostPicDos()) {
                    XMPPChatMessage.GroupImage i = new XMPPChatMessage.GroupImage();
                    i.setUrl(d.getImg());
                    i.setWidth(d.getWidth());
                    i.setHeight(d.getHeight());
                    imageMessage.imageList.add(i);
                }
            }


            message = imageMessage;

        } else if (mid.startsWith("MIX")) {
            XMPPGroupWebMessage webMessage = new XMPPGroupWebMessage();
            webMessage.isPostByMyself = currentUserSid.equalsIgnoreCase(userSid);
            webMessage.packetId = mid;
            webMessage.from = userSid;
            webMessage.to = shopSid;
            webMessage.ts = ts;
            if (null != groupMsg.getXmppExtenseMap()) {
                webMessage.power = groupMsg.getXmppExtenseMap().getCouponNum();
                // The coupon type becomes kind only when it is non-empty and made only of digits.
                // Otherwise kind keeps its default value.
                if (!TextUtils.isEmpty(groupMsg.getXmppExtenseMap().getCouponType())
                        && TextUtils.isDigitsOnly(groupMsg.getXmppExtenseMap().getCouponType())) {
                    webMessage.kind = Integer.parseInt(groupMsg.getXmppExtenseMap().getCouponType());
                }
                webMessage.shareType = groupMsg.getXmppExtenseMap().getShareType();
            }

            // The content is Base64-encoded JSON, decoded with the platform's default charset.
            // optString yields "" for a missing key, and the "text" key fills both description and
            // text.
            String contentString = new String(Base64.decode(content, Base64.DEFAULT));
            try {
                JSONObject jObject = new JSONObject(contentString);
                webMessage.title = jObject.optString("title");
                webMessage.webUrl = jObject.optString("url");
                webMessage.description = jObject.optString("text");
                webMessage.text = jObject.optString("text");
                webMessage.imageUrl = jObject.optString("img");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            webMessage.senderName = groupMsg.getUserName();
            webMessage.senderAvatar = groupMsg.getAvatar();
            webMessage.master = groupMsg.getMaster();
            message = webMessage;
        } else if ("1".equals(t)) {
            XMPPGroupChatEmojiMessage emojiMessage = new XMPPGroupChatEmojiMessage();
            emojiMessage.isPostByMyself = currentUserSid.equalsIgnoreCase(userSid);
            emojiMessage.packetId = mid;
            emojiMessage.text = content;
            emojiMessage.from = userSid;
            emojiMessage.to = shopSid;
            emojiMessage.ts = ts;
            emojiMessage.senderName = groupMsg.getUserName();
            emojiMessage.senderAvatar = groupMsg.getAvatar();
            emojiMessage.master = groupMsg.getMaster();
            message = emojiMessage;
        } else {
            XMPPGroupChatTextMessage textMessage = new XMPPGroupChatTextMessage();
            textMessage.isPostByMyself = currentUserSid.equalsIgnoreCase(userSid);
            textMessage.packetId = mid;
            textMessage.text = content;
            textMessage.from = userSid;
            textMessage.to = shopSid;
            textMessage.ts = ts;
            textMessage.senderName = groupMsg.getUserName();
            textMessage.senderAvatar = groupMsg.getAvatar();
            textMessage.master = groupMsg.getMaster();
            message = textMessage;
        }

        return message;
    }

    /**
     * Maps null to "" and returns every other string unchanged.
     */
    private String emptyIfNull(String src) {
        return null == src ? "" : src;
    }
}
