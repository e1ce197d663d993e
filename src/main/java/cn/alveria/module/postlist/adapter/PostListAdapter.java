/*
 * Provides a spacing decoration for post view holders by passing its parent a
 * LinearSpacingItemDecoration that carries the given spacing as its last argument.
 */
package cn.alveria.module.postlist.adapter;

import cn.alveria.module.post.PostViewHolder;
import cn.alveria.widget.common.decoration.LinearSpacingItemDecoration;
import cn.alveria.widget.common.decoration.SpacingItemDecoration;

public class PostListAdapter extends SpacingItemDecoration<PostViewHolder> {
    public PostListAdapter(int spacing) {
        super(new LinearSpacingItemDecoration(1, false, 0, 0, spacing));
    }
}
