/*
 * Builds a new Post from a group image message, copying only the post id, the liked flag and the
 * like count.
 */
package cn.alveria.module.chat.model;

import cn.alveria.domain.model.Post;
import cn.alveria.data.entity.chat.XMPPChatMessage;

public class GroupImageConverter {
    public Post convert(XMPPChatMessage.XMPPGroupImageMessage result) {
        Post post = new Post();
        post.setPostId(result.postId);
        post.setLiked(result.liked);
        post.setLikeCount(result.likeCount);
        return post;
    }
}
