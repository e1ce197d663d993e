/*
 * Fills a fixed grid of up to four hot-topic slots, each an image and a title, and hides the slots
 * and rows that have no topic. The first two slots form one row and the third and fourth form
 * another. bindTopics therefore sets visibility at three levels: the whole block, the lower row,
 * and the last slot of the row in use. It also makes the extra layout open the recommended-topic
 * page through the router.
 */
package cn.alveria.module.guangguang.widget.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.module.guangguang.items.TopicItem;
import cn.alveria.util.common.CollectionUtils;
import cn.alveria.util.imageloader.ImageLoader;

public class HotTopicHolder extends RecyclerView.ViewHolder {
    ImageView imageOne;
    TextView topicOne;
    LinearLayout hotTopicOneLayout;
    ImageView imageSecond;
    TextView topicSecond;
    LinearLayout hotTopicSecondLayout;
    ImageView imageThird;
    TextView topicThird;
    LinearLayout hotTopicThirdLayout;
    ImageView imageFourth;
    TextView topicFourth;
    LinearLayout hotTopicFourthLayout;
    LinearLayout thirdAndFourthLayout;
    LinearLayout hotTopicLayout;
    /**
     * Used only in bindTopics, to load each slot's image.
     */
    private ImageLoader imageLoader;
    private Activity activity;
    LinearLayout hotLayout; //查看更多

    public static HotTopicHolder create(Activity activity, ViewGroup parent, ImageLoader imageLoader) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.guangguang_hot_topic,parent,false);
        return new HotTopicHolder(activity,view, imageLoader);
    }

    public HotTopicHolder(Activity activity, View itemView, ImageLoader imageLoader) {
        super(itemView);

        imageOne = (ImageView) itemView.findViewById(AppResources.IdRes.imageOne);
        topicOne = (TextView) itemView.findViewById(AppResources.IdRes.topicOne);
        hotTopicOneLayout = (LinearLayout) itemView.findViewById(AppResources.IdRes.hotTopicOneLayout);
        imageSecond = (ImageView) itemView.findViewById(AppResources.IdRes.imageSecond);
        topicSecond = (TextView) itemView.findViewById(AppResources.IdRes.topicSecond);
        hotTopicSecondLayout = (LinearLayout) itemView.findViewById(AppResources.IdRes.hotTopicSecondLayout);
        imageThird = (ImageView) itemView.findViewById(AppResources.IdRes.imageThird);
        topicThird = (TextView) itemView.findViewById(AppResources.IdRes.topicThird);
        hotTopicThirdLayout = (LinearLayout) itemView.findViewById(AppResources.IdRes.hotTopicThirdLayout);
        imageFourth = (ImageView) itemView.findViewById(AppResources.IdRes.imageFourth);
        topicFourth = (TextView) itemView.findViewById(AppResources.IdRes.topicFourth);
        hotTopicFourthLayout = (LinearLayout) itemView.findViewById(AppResources.IdRes.hotTopicFourthLayout);
        thirdAndFourthLayout = (LinearLayout) itemView.findViewById(AppResources.IdRes.thirdAndFourthLayout);
        hotTopicLayout= (LinearLayout) itemView.findViewById(AppResources.IdRes.hotTopicLayout);
        hotLayout= (LinearLayout) itemView.findViewById(AppResources.IdRes.hotLayout);

        this.activity=activity;
        this.imageLoader=imageLoader;
    }

    /**
     * Cases by size. No topics hides the whole block, and 1 topic shows only the first slot. 2
     * topics show the top row, and 3 show both rows with the fourth slot hidden. 4 or more fill
     * all four slots. For a list of 6, the outer else runs and size is not 3, so items 0 to 3 are
     * shown and items 4 and 5 are dropped.
     */
    public void bindTopics(List<TopicItem> hotTopics) {
        // With no topics the whole block goes away, and the slot views keep whatever they held
        // before.
        if (CollectionUtils.isEmpty(hotTopics)) {
            hotTopicLayout.setVisibility(View.GONE);
        } else if (hotTopics.size() <= 2) {
            hotTopicLayout.setVisibility(View.VISIBLE);
            // With at most two topics the lower row is hidden, so slots three and four need no
            // data.
            thirdAndFourthLayout.setVisibility(View.GONE);
            // The second slot's visibility is set in both branches because a recycled holder may
            // still carry the state of a longer or shorter list.
            if (hotTopics.size() == 1) {
                hotTopicSecondLayout.setVisibility(View.GONE);
                imageLoader.display(hotTopics.get(0).getImage(),imageOne);
                topicOne.setText(hotTopics.get(0).getTitle());
            } else {
                hotTopicSecondLayout.setVisibility(View.VISIBLE);
                imageLoader.display(hotTopics.get(0).getImage(),imageOne);
                topicOne.setText(hotTopics.get(0).getTitle());
                imageLoader.display(hotTopics.get(1).getImage(),imageSecond);
                topicSecond.setText(hotTopics.get(1).getTitle());
            }
        }else {//>2个
            hotTopicLayout.setVisibility(View.VISIBLE);
            thirdAndFourthLayout.setVisibility(View.VISIBLE);
            // With exactly three topics the fourth slot is hidden and the first three are filled
            // in order.
            if (hotTopics.size() == 3) {
                hotTopicFourthLayout.setVisibility(View.GONE);
                imageLoader.display(hotTopics.get(0).getImage(),imageOne);
                topicOne.setText(hotTopics.get(0).getTitle());
                imageLoader.display(hotTopics.get(1).getImage(),imageSecond);
                topicSecond.setText(hotTopics.get(1).getTitle());
                imageLoader.display(hotTopics.get(2).getImage(),imageThird);
                topicThird.setText(hotTopics.get(2).getTitle());
            } else {
                // Only indexes 0 to 3 are read, so this branch works for any size of four or more.
                hotTopicFourthLayout.setVisibility(View.VISIBLE);
                imageLoader.display(hotTopics.get(0).getImage(),imageOne);
                topicOne.setText(hotTopics.get(0).getTitle());
                imageLoader.display(hotTopics.get(1).getImage(),imageSecond);
                topicSecond.setText(hotTopics.get(1).getTitle());
                imageLoader.display(hotTopics.get(2).getImage(),imageThird);
                topicThird.setText(hotTopics.get(2).getTitle());
                imageLoader.display(hotTopics.get(3).getImage(),imageFourth);
                topicFourth.setText(hotTopics.get(3).getTitle());
            }
        }

        // Set on every call, even when the block is hidden, and replaces any listener from an
        // earlier bind.
        hotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().createRequest("/recommendTopic").start(activity);
            }
        });

    }

}
