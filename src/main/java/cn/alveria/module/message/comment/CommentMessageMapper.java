/*
 * Converts chat messages from the repository into CommentItem rows. toItems maps one to one in
 * order, so the result always has the same size as the input, and toItem fills fields only for
 * comment messages, returning a blank item for null or any other message type.
 */
package cn.alveria.module.message.comment;

import android.text.TextUtils;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.util.DateUtils2;

import java.util.ArrayList;
import java.util.List;

public class CommentMessageMapper {

  public CommentItem toItem(XMPPChatMessage item) {
    CommentItem entity = new CommentItem();
    if (item != null) {
      if (item instanceof XMPPChatMessage.XMPPChatCommentMessage) {
        XMPPChatMessage.XMPPChatCommentMessage message =
            (XMPPChatMessage.XMPPChatCommentMessage) item;
        // The message's recipient field becomes the user id used for profile or shop navigation.
        entity.setUserId(message.to);
        entity.setName(message.name);
        entity.setAvatar(message.avatar);
        // Any nonzero master value counts as true, while the shop flag below is true only for
        // exactly 1.
        entity.setMaster(message.master != 0);
        entity.setText(message.text);
        entity.setUrl(message.url);
        entity.setTime(DateUtils2.formatChatTimeRelative(message.ts));
        entity.setPostId(TextUtils.isEmpty(message.postId) ? message.imageId : message.postId);
        entity.setShop(message.isShop == 1);
      }
    }
    return entity;
  }

  public List<CommentItem> toItems(List<XMPPChatMessage> items) {
    List<CommentItem> entities = new ArrayList<>();
    // The list itself must not be null; null elements become blank items.
    for (XMPPChatMessage item : items) {
      entities.add(toItem(item));
    }
    return entities;
  }
}
