/*
 * Lists up to maxCount comments, each as one styled line: the author's name, then the reply target
 * if there is one, then the content. Both names are colored black. The list comes from
 * setComments, which swaps a null list for an empty one. One click listener, set through
 * setClickListener, is handed to every row when it is bound. Each row's view holder builds the
 * SpannableStringBuilder text itself, so the span offsets depend on the exact separator strings
 * used there.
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

import cn.alveria.business.base.BaseResources.BaseIdRes;
import cn.alveria.business.base.BaseResources.BaseLayoutRes;
import cn.alveria.model.post.Comment;

import java.util.Collections;
import java.util.List;

public class PostCommentAdapter extends RecyclerView.Adapter {

    private List<Comment> comments = Collections.emptyList();
    /**
     * The constructor always overwrites this default of 5.
     */
    private int maxCount = 5;
    private View.OnClickListener clickListener;

    public PostCommentAdapter(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * A null list becomes an empty list, so getItemCount and get never touch a null list. This
     * method does not call notifyDataSetChanged.
     */
    public void setComments(List<Comment> comments) {
        if (comments == null) {
            this.comments = Collections.emptyList();
        } else {
            this.comments = comments;
        }
    }

    /**
     * The same listener is set on every row when it is bound. Passing null leaves rows bound
     * afterwards with no click handler.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PostCommentAdapter.PostCommentViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PostCommentAdapter.PostCommentViewHolder) {
            Comment item = this.comments.get(position);
            ((PostCommentAdapter.PostCommentViewHolder) holder).bind(item, clickListener);
        }
    }

    @Override
    public int getItemCount() {
        // The count is capped at maxCount. With maxCount 5, 12 comments show 5 rows and 2 comments
        // show 2.
        return comments.size() <= maxCount ? comments.size() : maxCount;
    }


    static class PostCommentViewHolder extends RecyclerView.ViewHolder {

        TextView contentView;

        public static PostCommentAdapter.PostCommentViewHolder create(ViewGroup parent) {
            return new PostCommentAdapter.PostCommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(BaseLayoutRes.post_comments_item, parent, false));
        }

        public PostCommentViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(BaseIdRes.contentView);
        }

        /**
         * The click listener is set again on each bind, so a recycled row takes whatever listener
         * the adapter holds now. getName() must not return null, because its length sets where the
         * name span ends.
         */
        public void bind(Comment item, View.OnClickListener clickListener) {

            itemView.setOnClickListener(clickListener);

            String replyToName = item.getReplyToName();
            String name = item.getName();
            String content = item.getContent();
            // TextUtils.isEmpty is true for both null and "", so either value takes the plain
            // "name：content" path below.
            if (!TextUtils.isEmpty(replyToName)) {
                //显示回复
                String text = name + " 回复 " + replyToName + "：" + content;
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.BLACK);
                builder.setSpan(nameSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan replyNameSpan = new ForegroundColorSpan(Color.BLACK);
                // The separator " 回复 " is 4 characters long (space, two characters, space), so the
                // reply name starts at name.length() + 4. For example, name "Li" and replyToName
                // "Wu" give start 6 and end 8 in "Li 回复 Wu：...". This offset must change if the
                // separator text changes.
                int start = name.length() + 4;
                int end = start + replyToName.length();
                builder.setSpan(replyNameSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(builder);
            } else {
                // With no reply target, only the author's name, from 0 to name.length(), is
                // colored.
                String text = name + "：" + content;
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.BLACK);
                builder.setSpan(nameSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(builder);
            }
        }
    }
}
