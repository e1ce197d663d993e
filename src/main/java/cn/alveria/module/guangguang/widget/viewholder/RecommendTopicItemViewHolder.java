/*
 * Shows one recommended topic as an image with a title and reports a tap on the row to a
 * RecommendTopicListener. create inflates the row against its parent, and the private constructor
 * stores the image loader and binds the two views.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.module.guangguang.model.RecommendTopic;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.common.RatioImageView;

public class RecommendTopicItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.topicImg)
    RatioImageView topicImg;
    @BindView(R.id.topicTitle)
    TextView topicTitle;

    ImageLoader imageLoader;

    public static RecommendTopicItemViewHolder create(ViewGroup parent,ImageLoader imageLoader) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.guang_topic_list_item, parent, false);
        return new RecommendTopicItemViewHolder(view,imageLoader);
    }

    private RecommendTopicItemViewHolder(View itemView,ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader=imageLoader;
        ButterKnife.bind(this, itemView);
    }

    /**
     * topic and listener must be non-null. The row's click listener is replaced on every bind, so
     * a recycled row reports the topic it holds now.
     */
    public void bindData(final RecommendTopic topic, final RecommendTopicListener listener) {
        //加载图片
        imageLoader.load(topic.getImageUrl(),topicImg);
        //加载标题
        topicTitle.setText(topic.getTitle());
        //设置点击事件
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTopicClick(topic);
            }
        });

    }
}
