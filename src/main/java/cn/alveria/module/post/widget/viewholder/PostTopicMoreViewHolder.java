/*
 * Shows a "more topics" label. After bind, clicks on it are sent to a TopicClickListener with the
 * topicId given to bind.
 */
package cn.alveria.module.post.widget.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.module.post.widget.TopicClickListener;

public class PostTopicMoreViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_tag)
    TextView tvTag;


    public static PostTopicMoreViewHolder create(ViewGroup parent) {
        return new PostTopicMoreViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.post_more_topic_item, parent, false));
    }

    public PostTopicMoreViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(final String topicId, final TopicClickListener listener) {
        // Only the tvTag label is clickable, not the whole item view. Each bind replaces the
        // listener, so a recycled holder reports the latest topicId.
        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTopicClick(topicId);
            }
        });

    }
}
