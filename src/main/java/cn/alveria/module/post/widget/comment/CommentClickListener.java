package cn.alveria.module.post.widget.comment;

import cn.alveria.model.post.Comment;

/**
 * Row taps and avatar taps are reported separately so they can lead to different actions.
 */
public interface CommentClickListener {

    void onItemClick(int position, Comment comment);

    void onAvatarClick(Comment comment);
}
