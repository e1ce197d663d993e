/*
 * Shows one topic tile and reports taps to an OnTopicListCallback. create inflates the tile
 * layout, and the constructor binds its three views. update picks the image and action label based
 * on whether the data is the post-list entry, sets the name, and makes the whole tile call
 * showTopic with the bound data.
 */
package cn.alveria.widget.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.model.TopicData;
import cn.alveria.util.DfaceImageLoader;

public class TopicViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.topicImageView)
    ImageView topicImageView;

    @Bind(R.id.topicNameView)
    TextView topicNameView;

    @Bind(R.id.topicCheckView)
    TextView topicCheckView;

    OnTopicListCallback callback;

    /**
     * attachToRoot is false because RecyclerView attaches the tile itself; parent only supplies
     * layout params.
     */
    public static TopicViewHolder create(ViewGroup parent) {
        return new TopicViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_wall_topic_item, parent, false));
    }

    public TopicViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void update(final Activity activity, final TopicData data, OnTopicListCallback callback) {
        this.callback = callback;
        if (activity != null) {
            // For the post-list entry the image comes from a drawable resource, otherwise it comes
            // from the topic's image URL, and each case sets its own fixed label. Both the image
            // and the label are skipped when activity is null, so a recycled tile keeps its
            // previous label.
            if (data.isPostList()) {
                DfaceImageLoader.loadTopicListImage(activity, R.drawable.img_topic_list, topicImageView);
                topicCheckView.setText("查看更多");
            } else {
                DfaceImageLoader.loadTopicListImage(activity, data.getImageUrl(), topicImageView);
                topicCheckView.setText("参与话题");
            }
        }

        topicNameView.setText(data.getName());
        // The listener captures this call's data but looks up the callback field when tapped, so
        // the callback stored by the latest update handles it.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicViewHolder.this.callback.showTopic(data);
            }
        });
    }
}
