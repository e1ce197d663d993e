/*
 * Binds the "see more" hot-topics row. A tap on its tag reports a numeric index, which is given as
 * a string at bind time. bind sets no text, so the label is whatever the layout defines.
 */
package cn.alveria.module.post.widget.topic;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.business.AppResources.IdRes;
import cn.alveria.business.AppResources.LayoutRes;
import cn.alveria.module.post.widget.TagClickListener;

/**
 * desc  : 查看更多热点话题
 */
public class MoreTopicViewHolder extends RecyclerView.ViewHolder {

    TextView tagView;

    public static MoreTopicViewHolder create(ViewGroup parent) {
        return new MoreTopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.post_more_topic_item, parent, false));
    }

    public MoreTopicViewHolder(View itemView) {
        super(itemView);
        tagView = itemView.findViewById(IdRes.tvTag);
    }

    /**
     * index is parsed on every tap, not at bind time, so it must be a decimal integer string. For
     * example, "2" calls onTagIndexClick(2), while a value that is not a number throws
     * NumberFormatException when tapped.
     */
    public void bind(final String index, final TagClickListener listener) {
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTagIndexClick(Integer.valueOf(index));
            }
        });
    }
}
