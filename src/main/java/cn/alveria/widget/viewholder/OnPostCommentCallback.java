/*
 * The single callback PostCommentViewHolder calls when a comment or reply row is clicked, with the
 * position and data from its update call.
 */
package cn.alveria.widget.viewholder;

import cn.alveria.model.PostCommentData;

public interface OnPostCommentCallback {

    void commentPost(int position, PostCommentData postCommentData);
}
