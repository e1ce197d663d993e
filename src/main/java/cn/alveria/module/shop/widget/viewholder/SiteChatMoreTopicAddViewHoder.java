/*
 * Shows a titled row that asks the owner to add a topic. create inflates the row and the
 * constructor binds its views. bind sets the title and wires the container's click to the given
 * OnTopicAddClickListener.
 */
package cn.alveria.module.shop.widget.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;

public class SiteChatMoreTopicAddViewHoder extends RecyclerView.ViewHolder {
    @BindView(R.id.topictitletextview)
    TextView topictitletextview;
    @BindView(R.id.moretopiclinearlayout)
    LinearLayout moretopiclinearlayout;

    public SiteChatMoreTopicAddViewHoder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static SiteChatMoreTopicAddViewHoder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.activity_more_topic_add_item, parent, false);
        return new SiteChatMoreTopicAddViewHoder(v);
    }

    /**
     * Each call replaces the container's click listener, so only the listener from the latest bind
     * is notified.
     */
    public void bind(String title, final OnTopicAddClickListener listener) {
        topictitletextview.setText(title);

        moretopiclinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener makes the tap do nothing instead of throwing.
                if (listener != null) {
                    listener.onTopicAddClick();
                }
            }
        });
    }

    /**
     * Implemented by the owner to react when the add row is tapped; no data is passed.
     */
    public interface OnTopicAddClickListener {
        void onTopicAddClick();
    }

}
