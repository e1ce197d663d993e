/*
 * Shows one topic's title as a tag and reports a tap by that tag's name.
 */
package cn.alveria.module.post.widget.topic;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.business.AppResources.IdRes;
import cn.alveria.business.AppResources.LayoutRes;
import cn.alveria.module.post.model.SearchTopicItem;
import cn.alveria.module.post.widget.TagClickListener;

public class TopicViewHolder extends RecyclerView.ViewHolder {

    TextView tagView;

    public static TopicViewHolder create(ViewGroup parent) {
        return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.post_topic_item, parent, false));
    }

    public TopicViewHolder(View itemView) {
        super(itemView);
        tagView = itemView.findViewById(IdRes.tvTag);
    }

    public void bind(SearchTopicItem topic, final TagClickListener listener) {
        tagView.setText(topic.title());
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name reported is the tag's text at tap time, not topic.title(), so any later
                // change to tagView's text changes what is reported.
                listener.onTagNameClick(tagView.getText().toString());
            }
        });

    }
}
