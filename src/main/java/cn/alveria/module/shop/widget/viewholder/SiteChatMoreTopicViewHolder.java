/*
 * Shows one TopicPost in a row with its icon, title, post count and read count, and reports taps
 * through OnTopicClickListener. create inflates the row with the shared ImageLoader, and the
 * constructor binds the views. bind and rebind take the same steps, and each replaces the
 * container's click listener with one that passes the given post.
 */
package cn.alveria.module.shop.widget.viewholder;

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
import cn.alveria.module.post.model.TopicPost;
import cn.alveria.util.imageloader.ImageLoader;

public class SiteChatMoreTopicViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.moretopicimgview)
    ImageView moretopicimgview;
    @BindView(R.id.topictitletextview)
    TextView topictitletextview;
    @BindView(R.id.postCounttextview)
    TextView postCounttextview;
    @BindView(R.id.readCounttextview)
    TextView readCounttextview;

    @BindView(R.id.moretopiclinearlayout)
    LinearLayout moretopiclinearlayout;
    /**
     * Shared loader from create's caller, used for the topic icon or the fallback drawable.
     */
    ImageLoader imageLoader;

    public SiteChatMoreTopicViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        ButterKnife.bind(this, itemView);
    }


    public static SiteChatMoreTopicViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.activity_more_topic_item, parent, false);
        return new SiteChatMoreTopicViewHolder(v, imageLoader);
    }

    public void bind(final TopicPost post, final OnTopicClickListener listener) {

        // A null post returns before anything changes, so the row keeps whatever it showed before.
        if (post == null) {
            return;
        }

        // fall back to the default background when the topic has no icon
        if (post.getIconUrl() != null) {
            // Only a null URL takes the fallback; an empty URL still goes to loadTopicImage.
            this.imageLoader.loadTopicImage(post.getIconUrl(), moretopicimgview);
        } else {
            this.imageLoader.loadDrawable(R.drawable.ic_topic_add_default_bg, moretopicimgview);
        }
        topictitletextview.setText(post.getTitle());
        // Converting the counts to strings keeps setText from treating a number as a resource id;
        // a post count of 0 shows as "0".
        postCounttextview.setText(String.valueOf(post.getPostCount()));
        readCounttextview.setText(String.valueOf(post.getReadCount()));

        moretopiclinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener makes the tap do nothing.
                if (listener != null) {
                    listener.onTopicSelected(post);
                }
            }
        });
    }

    /**
     * Redraws an already shown row with the same steps as bind: icon, title, counts and a new
     * click listener. A null post leaves the row unchanged.
     */
    public void rebind(final TopicPost post, final OnTopicClickListener listener) {
        if (post == null) {
            return;
        }

        if (post.getIconUrl() != null) {
            this.imageLoader.loadTopicImage(post.getIconUrl(), moretopicimgview);
        } else {
            this.imageLoader.loadDrawable(R.drawable.ic_topic_add_default_bg, moretopicimgview);
        }
        topictitletextview.setText(post.getTitle());
        postCounttextview.setText(String.valueOf(post.getPostCount()));
        readCounttextview.setText(String.valueOf(post.getReadCount()));

        moretopiclinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTopicSelected(post);
                }
            }
        });

    }


    /**
     * Receives the post that was bound when its row is tapped.
     */
    public interface OnTopicClickListener {
        void onTopicSelected(TopicPost post);
    }

}
