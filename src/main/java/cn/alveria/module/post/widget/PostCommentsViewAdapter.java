/*
 * Shows a post's comments as one line of text each, with at most maxCount rows. setComments and
 * setClickListener store state that onBindViewHolder passes to each CommentItemViewHolder. The
 * holder builds either "name：content" or "name 回复 target：content" and colours the names black with
 * spans.
 */
package cn.alveria.module.post.widget;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.module.post.model.PostCommentData;

import java.util.Collections;
import java.util.List;

/**
 * 帖子评论列表
 */
public class PostCommentsViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PostCommentData> comments = Collections.emptyList();
    private View.OnClickListener clickListener;
    private int maxCount = 5;

    public PostCommentsViewAdapter(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * A null list is replaced by an empty list, so getItemCount and onBindViewHolder can always
     * call methods on comments. Only the reference is stored and no change notification is sent.
     */
    public void setComments(List<PostCommentData> comments) {
        if (comments == null) {
            this.comments = Collections.emptyList();
        } else {
            this.comments = comments;
        }
    }

    /**
     * bind copies this listener onto each item view. A listener set after rows are bound reaches
     * them only when they are bound again.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CommentItemViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentItemViewHolder) {
            PostCommentData commentData = comments.get(position);
            ((CommentItemViewHolder)holder).bind(commentData, clickListener);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the count at maxCount. For example, 2 comments with maxCount 5 shows 2, and 9
        // comments shows 5.
        return comments.size() > maxCount ? maxCount : comments.size();
    }


    static class CommentItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contentView)
        TextView contentView;

        public static CommentItemViewHolder create(ViewGroup parent) {
            return new CommentItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_comments_item, parent, false));
        }

        public CommentItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(PostCommentData data, View.OnClickListener clickListener) {
            // Set on every bind, even when null, so a recycled row never keeps a listener from an
            // earlier bind.
            itemView.setOnClickListener(clickListener);

            String recommentUserName = data.getRecommentUserName();
            String userName = data.getUserName();
            String content = data.getContent();
            // A non-empty reply target selects the reply form. An empty or null target falls back
            // to the plain "name：content" form.
            if (!TextUtils.isEmpty(recommentUserName)) {
                String commentContent = userName + " 回复 " + recommentUserName + "：" + content;
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder(commentContent);
                // The first span covers the author name at [0, userName.length()). For userName
                // "Li" and target "Wu" the text is "Li 回复 Wu：…", so the second span covers [6, 8),
                // which is the target name.
                spanBuilder.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                        userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 4 is the length of " 回复 " between the two names
                spanBuilder.setSpan(new ForegroundColorSpan(Color.BLACK), userName.length() + 4,
                        userName.length() + 4 + recommentUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(spanBuilder);
            } else {
                // Without a reply target only the author name, [0, userName.length()), is
                // coloured. The text after "：" keeps the TextView's own colour.
                String commentContent = userName + "：" + content;
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder(commentContent);
                spanBuilder.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                        userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(spanBuilder);
            }

        }
    }
}
