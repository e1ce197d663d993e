/*
 * Shows one topic row with its image and name, and forwards a tap on the row to a
 * TopicItemListener. The factory inflates the row against its parent and the private constructor
 * caches the two views. bind fills them and replaces the row's click handler, so a recycled row
 * reports only its latest item.
 */
package cn.alveria.module.guangguang.widget.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.module.guangguang.items.TopicListItem;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.common.RatioImageView;

public class TopicListViewHolder extends RecyclerView.ViewHolder {

    RatioImageView topicImage;
    TextView topicTitle;

    ImageLoader imageLoader;

    public static TopicListViewHolder create(ViewGroup viewGroup, ImageLoader imageLoader) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.LayoutRes.guang_topic_list_item, viewGroup, false);
        return new TopicListViewHolder(itemView, imageLoader);
    }

    private TopicListViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        topicImage = (RatioImageView) itemView.findViewById(AppResources.IdRes.topicImg);
        topicTitle = (TextView) itemView.findViewById(AppResources.IdRes.topicTitle);
    }

    /**
     * Neither item nor listener may be null: the item is read at once, and the listener is called
     * without a check when the row is tapped.
     */
    public void bind(final TopicListItem item, final TopicItemListener listener) {
        imageLoader.display(item.getImage(), topicImage);
        topicTitle.setText(item.getName());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTopicClick(item);
            }
        });
    }
}
