/*
 * Shows one post topic as a clickable tag in a RecyclerView list: create inflates the row, the
 * constructor binds tvTag, and bind fills in the tag and passes clicks on to the given listener.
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
import cn.alveria.module.post.model.PostTopic;
import cn.alveria.module.post.widget.TopicClickListener;

/**
 * 帖子标签
 */

public class PostTopicViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_tag)
    TextView tvTag;

    /**
     * Inflates with attachToRoot false, because the RecyclerView attaches the row itself.
     */
    public static PostTopicViewHolder create(ViewGroup parent) {
        return new PostTopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.post_topic_item, parent, false));
    }

    public PostTopicViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(PostTopic postTopic, TopicClickListener listener) {
        tvTag.setText(postTopic.getName());
        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the tag's current text, which bind set to the topic name, rather than
                // the PostTopic object.
                listener.onTopicClick(tvTag.getText().toString());
            }
        });
    }
}
