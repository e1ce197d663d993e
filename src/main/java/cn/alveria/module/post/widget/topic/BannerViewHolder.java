/*
 * Fills one banner page with an image, an optional title, and a background layout behind the
 * title, and reports a tap with the topic's sid. bind stores the listener in a field, which the
 * click handler reads. It starts the image load only when an activity is given, and the
 * background's visibility is set only after the image reports that it is ready.
 */
package cn.alveria.module.post.widget.topic;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.AppResources.IdRes;
import cn.alveria.business.AppResources.LayoutRes;
import cn.alveria.module.post.model.BannerTopicItem;
import cn.alveria.module.post.widget.TopicClickListener;
import cn.alveria.util.imageloader.ImageLoader;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    ImageView bannerImage;
    TextView topicName;
    LinearLayout backgroundLayout;

    private TopicClickListener listener;

    public static BannerViewHolder create(ViewGroup parent) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.post_banner_item_list, parent, false));
    }

    public BannerViewHolder(View itemView) {
        super(itemView);
        bannerImage = itemView.findViewById(IdRes.bannerImgView);
        topicName = itemView.findViewById(IdRes.bannerTopicNameTextView);
        backgroundLayout = itemView.findViewById(IdRes.bgLayout);
    }

    public void bind(Activity activity, final BannerTopicItem topic, TopicClickListener listener, ImageLoader imageLoader) {
        // Kept in a field so the click handler always calls the listener from this holder's most
        // recent bind.
        this.listener = listener;
        if (activity != null) {
            // With a null activity no image load starts, so the image and background layout keep
            // their state from an earlier bind.
            imageLoader.displayBanner(topic.image2Url(), bannerImage, new ImageLoader.ResourceCallback() {
                @Override
                public void onReady() {
                    // A titleVisibility of 0 hides the background layout and any other value shows
                    // it. This runs only once the image is ready.
                    if (topic.titleVisibility() == 0) {
                        backgroundLayout.setVisibility(View.GONE);
                    } else {
                        backgroundLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // The same rule applies to the title text. It is cleared for 0 and set otherwise, whether
        // or not an activity was given.
        if (topic.titleVisibility() == 0) {
            topicName.setText("");
        } else {
            topicName.setText(topic.title());
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sid is turned into a string by concatenating it with "".
                BannerViewHolder.this.listener.onTopicClick(topic.sid() + "");
            }
        });
    }
}
