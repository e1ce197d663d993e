/*
 * A vertical, content-high list of comments whose taps count as taps on this view. initAdapter
 * must run before setData, since setData uses the adapter it creates.
 */
package cn.alveria.module.post.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import cn.alveria.model.post.Comment;
import cn.alveria.util.common.KeyboardUtils;

public class PostCommentsView extends RecyclerView {

    private PostCommentAdapter commentsAdapter;

    public PostCommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        final int marginWidth = KeyboardUtils.dpToPx(getContext(), 3);
        addItemDecoration(new TopSpaceDecoration(marginWidth));
        // Built from the Context constructor, so the manager holds no RecyclerView and never
        // changes this view's overscroll mode.
        setLayoutManager(new WrapContentHeightLinearLayoutManager(getContext(), VERTICAL, false));
    }

    public void initAdapter() {
        commentsAdapter = new PostCommentAdapter(3);
        commentsAdapter.setClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                performClick();
            }
        });
        setAdapter(commentsAdapter);
    }

    public void setData(List<Comment> items) {
        commentsAdapter.setComments(items);
        commentsAdapter.notifyDataSetChanged();
    }
}
