/*
 * Shows the description at the top of a recommended topic detail list. The header is inflated from
 * its own layout without a parent and bound once in the private constructor.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IViewHolder;

import cn.alveria.R;
import cn.alveria.module.guangguang.model.RecommendTopicDetail;

/**
 * Header for the recommended topic detail list, built on IViewHolder rather than RecyclerView.ViewHolder.
 */
public class RecommendTopicDetailHeaderViewHolder extends IViewHolder {
    @BindView(R.id.topicDesc)
    TextView topicDesc;

    public static RecommendTopicDetailHeaderViewHolder create(Context context) {
        // With a null root, the layout's root attributes are not turned into layout params, and
        // the view is left for the header host to attach.
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_topic_header, null);
        return new RecommendTopicDetailHeaderViewHolder(view);
    }

    private RecommendTopicDetailHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindData(RecommendTopicDetail.TopicDetailHeader header) {
        // header must be non-null. A null or empty description hides the text, and the other
        // branch makes it visible again after a hide.
        if (!TextUtils.isEmpty(header.getDescription())) {
            topicDesc.setText(header.getDescription());
            topicDesc.setVisibility(View.VISIBLE);
        } else {
            topicDesc.setVisibility(View.GONE);
        }
    }
}
