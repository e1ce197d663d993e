/*
 * Shows one topic tab card, with title, image and description from a PaymentItem, and opens the
 * topic route when tapped. The activity given to the constructor is kept in a field for the
 * holder's whole life and is used to start that route. The image is loaded through
 * displayWithCacheOption, which gets the flag true.
 */
package cn.alveria.module.guangguang.widget.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.module.guangguang.items.PaymentItem;
import cn.alveria.util.imageloader.ImageLoader;

public class TopicTabViewHolder extends RecyclerView.ViewHolder {
    TextView topicNameView;
    TextView introduceView;//介绍
    ImageView topicImageView;//主题图片

    ImageLoader imageLoader;

    Activity activity;

    public TopicTabViewHolder(Activity activity, View itemView, ImageLoader imageLoader) {
        super(itemView);
        topicNameView = (TextView) itemView.findViewById(AppResources.IdRes.topicNameView);
        introduceView = (TextView) itemView.findViewById(AppResources.IdRes.introduceView);
        topicImageView = (ImageView) itemView.findViewById(AppResources.IdRes.topicImageView);
        this.imageLoader = imageLoader;
        this.activity = activity;
    }

    public static TopicTabViewHolder create(Activity activity, ViewGroup viewGroup, ImageLoader imageLoader) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.LayoutRes.guangguang_tabview_item, viewGroup, false);
        return new TopicTabViewHolder(activity, itemView, imageLoader);
    }

    /**
     * A null item leaves every view, and any earlier click handler, as it was.
     */
    public void bind(final PaymentItem item) {
        if (item != null) {
            topicNameView.setText(item.getTitle());
            imageLoader.displayWithCacheOption(item.getImg2(), topicImageView, true);
            introduceView.setText(item.getDesc());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Concatenating with "" turns the sid into a String for TOPIC_ID whatever its
                    // type; a numeric sid of 42, for example, is sent as "42".
                    Router.getInstance().createRequest("/topic").putExtra("TOPIC_ID", item.getSid()+"").start(activity);
                }
            });
        }

    }
}
