/*
 * Shows up to four hot topics, each an image and a title in a fixed slot, with the third and
 * fourth slots under thirdAndFourthLayout. bindTopics chooses a case from the list size and loads
 * images through the shared ImageLoader. It hides every slot that the current list does not fill,
 * so a reused holder shows no slot from an earlier bind. A tap on hotLayout opens the recommended
 * topic route from the stored Activity.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.guangguang.model.HotTopicItem;
import cn.alveria.util.common.CollectionUtils;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.List;

public class GuangGuangHotTopicViewHolder extends RecyclerView.ViewHolder {

    private Activity activity;
    private ImageLoader imageLoader;

    /**
     * This is slot one's image. Slots two to four follow the same pattern of image, title and
     * layout.
     */
    @BindView(R.id.imageOne)
    ImageView imageOne;

    @BindView(R.id.topicOne)
    TextView topicOne;

    @BindView(R.id.hotTopicOneLayout)
    LinearLayout hotTopicOneLayout;

    @BindView(R.id.imageSecond)
    ImageView imageSecond;

    @BindView(R.id.topicSecond)
    TextView topicSecond;

    @BindView(R.id.hotTopicSecondLayout)
    LinearLayout hotTopicSecondLayout;

    @BindView(R.id.imageThird)
    ImageView imageThird;

    @BindView(R.id.topicThird)
    TextView topicThird;

    @BindView(R.id.hotTopicThirdLayout)
    LinearLayout hotTopicThirdLayout;

    @BindView(R.id.imageFourth)
    ImageView imageFourth;

    @BindView(R.id.topicFourth)
    TextView topicFourth;

    @BindView(R.id.hotTopicFourthLayout)
    LinearLayout hotTopicFourthLayout;

    @BindView(R.id.thirdAndFourthLayout)
    LinearLayout thirdAndFourthLayout;

    @BindView(R.id.hotTopicLayout)
    LinearLayout hotTopicLayout;

    @BindView(R.id.hotLayout)
    LinearLayout hotLayout;


    public static GuangGuangHotTopicViewHolder createViewHolder(Activity activity, ViewGroup parent, ImageLoader imageLoader) {
        return new GuangGuangHotTopicViewHolder(activity, LayoutInflater.from(parent.getContext()).inflate(R.layout.guangguang_hot_topic, parent, false), imageLoader);
    }


    public GuangGuangHotTopicViewHolder(Activity activity, View itemView, ImageLoader imageLoader) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.imageLoader = imageLoader;
    }

    public void bindTopics(List<HotTopicItem> hotTopicItems) {
        // With no topics the whole block is hidden. The inner slot visibilities are left as they
        // were, and the next non-empty bind resets them.
        if (CollectionUtils.isEmpty(hotTopicItems)) {
            hotTopicLayout.setVisibility(View.GONE);
        } else if (hotTopicItems.size() <= 2) {
            // Shown again in case an earlier empty bind hid it.
            hotTopicLayout.setVisibility(View.VISIBLE);
            // One or two topics fill only the first two slots, so the container for slots three
            // and four is hidden.
            thirdAndFourthLayout.setVisibility(View.GONE);
            if (hotTopicItems.size() == 1) {
                // Hidden for a single topic. The two-topic branch below makes it visible again, so
                // both paths must set it.
                hotTopicSecondLayout.setVisibility(View.GONE);
                imageLoader.displayImage(hotTopicItems.get(0).getImageUrl(), imageOne);
                topicOne.setText(hotTopicItems.get(0).getTitle());
            } else {
                hotTopicSecondLayout.setVisibility(View.VISIBLE);
                imageLoader.displayImage(hotTopicItems.get(0).getImageUrl(), imageOne);
                topicOne.setText(hotTopicItems.get(0).getTitle());
                imageLoader.displayImage(hotTopicItems.get(1).getImageUrl(), imageSecond);
                topicSecond.setText(hotTopicItems.get(1).getTitle());
            }

        } else {
            // The second-slot layout is made visible again because an earlier one-item bind could
            // have hidden it.
            hotTopicLayout.setVisibility(View.VISIBLE);
            hotTopicSecondLayout.setVisibility(View.VISIBLE);
            thirdAndFourthLayout.setVisibility(View.VISIBLE);
            // Three topics fill slots one to three and hide the fourth. The four-topic branch
            // shows it again.
            if (hotTopicItems.size() == 3) {
                hotTopicFourthLayout.setVisibility(View.GONE);
                imageLoader.displayImage(hotTopicItems.get(0).getImageUrl(), imageOne);
                topicOne.setText(hotTopicItems.get(0).getTitle());
                imageLoader.displayImage(hotTopicItems.get(1).getImageUrl(), imageSecond);
                topicSecond.setText(hotTopicItems.get(1).getTitle());
                imageLoader.displayImage(hotTopicItems.get(2).getImageUrl(), imageThird);
                topicThird.setText(hotTopicItems.get(2).getTitle());
            } else {
                // Reached for four or more topics. Only indices 0 to 3 are read, so with six
                // topics the fifth and sixth are not shown.
                hotTopicFourthLayout.setVisibility(View.VISIBLE);
                imageLoader.displayImage(hotTopicItems.get(0).getImageUrl(), imageOne);
                topicOne.setText(hotTopicItems.get(0).getTitle());
                imageLoader.displayImage(hotTopicItems.get(1).getImageUrl(), imageSecond);
                topicSecond.setText(hotTopicItems.get(1).getTitle());
                imageLoader.displayImage(hotTopicItems.get(2).getImageUrl(), imageThird);
                topicThird.setText(hotTopicItems.get(2).getTitle());
                imageLoader.displayImage(hotTopicItems.get(3).getImageUrl(), imageFourth);
                topicFourth.setText(hotTopicItems.get(3).getTitle());
            }
        }
        // Set on every call, including the empty case, and each call replaces the previous
        // listener.
        hotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().to("/recommendTopic").navigate(activity);
            }
        });
    }

}
