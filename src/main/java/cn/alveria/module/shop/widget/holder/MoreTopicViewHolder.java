/*
 * Shows a topic section title with a "more" area, and passes a click on that area to an
 * OnMoreClickListener.
 */
package cn.alveria.module.shop.widget.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.R;

/**
 * 话题标题
 *
 */
public class MoreTopicViewHolder extends RecyclerView.ViewHolder {
    TextView titleText;
    LinearLayout moreLayout;

    public MoreTopicViewHolder(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.topictitletextview);
        moreLayout = (LinearLayout) itemView.findViewById(R.id.moretopiclinearlayout);

    }

    public static MoreTopicViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_more_topic_add_item, parent, false);
        return new MoreTopicViewHolder(view);
    }

    public void bind(String title, final OnMoreClickListener listener) {
        titleText.setText(title);
        // Only moreLayout takes the click, not the whole row. Each bind replaces the handler, and
        // a null listener makes clicks do nothing.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick();
                }

            }
        });
    }

    /**
     * Called for a click on the more area. It carries no data, so the listener must know which
     * section it belongs to.
     */
    public interface OnMoreClickListener {
        void onMoreClick();
    }

}
