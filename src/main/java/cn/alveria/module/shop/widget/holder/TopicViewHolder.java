/*
 * Binds one topic row: cover image, title, post count and read count, plus a click on the row
 * layout that passes the topic to an OnTopicClickListener. bind and bindWithoutFallback differ
 * only in the image. bind swaps a missing URL for a default drawable, while bindWithoutFallback
 * hands the URL to the loader as it is.
 */
package cn.alveria.module.shop.widget.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.module.post.model.TopicSearchItem;
import cn.alveria.util.imageloader.ImageLoader;

/**
 * 话题列表项
 *
 */
public class TopicViewHolder extends RecyclerView.ViewHolder {
    ImageView topicImage;
    TextView titleText;
    TextView postCountText;
    TextView readCountText;
    LinearLayout layout;
    ImageLoader imageLoader;

    public TopicViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        topicImage = (ImageView) itemView.findViewById(R.id.moretopicimgview);
        titleText = (TextView) itemView.findViewById(R.id.topictitletextview);
        postCountText = (TextView) itemView.findViewById(R.id.postCounttextview);
        readCountText = (TextView) itemView.findViewById(R.id.readCounttextview);
        layout = (LinearLayout) itemView.findViewById(R.id.moretopiclinearlayout);
    }

    public static TopicViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_more_topic_item, parent, false);
        return new TopicViewHolder(view, imageLoader);
    }

    public void bind(final TopicSearchItem topic, final OnTopicClickListener listener) {
        // A null topic returns before any view is touched, so a recycled row keeps the content and
        // click handler of its previous topic.
        if (topic == null) {
            return;
        }
        // Only a null URL gets the default drawable; an empty string still goes to displayTopic.
        if (topic.getImageUrl() != null) {
            imageLoader.displayTopic(topic.getImageUrl(), topicImage);
        } else {
            imageLoader.displayTopicResource(R.drawable.ic_topic_add_default_bg, topicImage);
        }
        titleText.setText(topic.getTitle());
        // Shown as plain decimal numbers with no grouping or units, so a count of 1200 reads 1200.
        postCountText.setText(String.valueOf(topic.getPostCount()));
        readCountText.setText(String.valueOf(topic.getReadCount()));
        // The handler goes on layout, not on itemView, and a null listener makes clicks do
        // nothing.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTopicClick(topic);
                }

            }
        });
    }

    public void bindWithoutFallback(final TopicSearchItem topic, final OnTopicClickListener listener) {
        if (topic == null) {
            return;
        }
        // With no fallback, a null URL goes straight to displayTopic, and what shows then depends
        // on the loader.
        imageLoader.displayTopic(topic.getImageUrl(), topicImage);
        titleText.setText(topic.getTitle());
        postCountText.setText(String.valueOf(topic.getPostCount()));
        readCountText.setText(String.valueOf(topic.getReadCount()));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTopicClick(topic);
                }

            }
        });
    }

    public interface OnTopicClickListener {
        void onTopicClick(TopicSearchItem topic);
    }
}
