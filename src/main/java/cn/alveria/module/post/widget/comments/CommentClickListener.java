package cn.alveria.module.post.widget.comments;

import cn.alveria.module.post.model.PostCommentData;

/**
 * Taps on a comment row and on its author's avatar.
 */
public interface CommentClickListener {

    void onCommentClick(int position, PostCommentData comment);

    void onAvatarClick(PostCommentData comment);
}
