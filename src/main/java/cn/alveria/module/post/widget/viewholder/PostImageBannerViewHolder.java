/*
 * Shows one banner image with an optional topic title and reports clicks with the banner id.
 * create inflates post_banner_item_list. bind loads the image through the ImageLoader, sets the
 * title from the banner type and sends item clicks to the TagClickListener.
 */
package cn.alveria.module.post.widget.viewholder;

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
import cn.alveria.module.post.model.PostBanner;
import cn.alveria.module.post.widget.TagClickListener;
import cn.alveria.util.imageloader.ImageLoader;

public class PostImageBannerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.bannerImgView)
    ImageView bannerImgView;
    @BindView(R.id.bannerTopicNameTextView)
    TextView bannerTopicNameTextView;
    @BindView(R.id.bgLayout)
    LinearLayout bgLayout;
    private TagClickListener tagListener;


    public static PostImageBannerViewHolder create(ViewGroup parent) {
        return new PostImageBannerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.post_banner_item_list, parent, false));
    }

    public PostImageBannerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Activity activity, final PostBanner banner, TagClickListener tagClickListener, ImageLoader imageLoader) {
        tagListener = tagClickListener;

        // The image is loaded only when activity is non-null, but the title and click handler
        // below are set either way.
        if (activity != null) {
            imageLoader.display(banner.getImageUrl(), bannerImgView, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onLoaded() {
                    // Type 0 hides bgLayout and any other type shows it. The visibility changes
                    // only when the loader calls onLoaded.
                    if (banner.getType() == 0) {
                        bgLayout.setVisibility(View.GONE);
                    } else {
                        bgLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        if (banner.getType() == 0) {
            // Type 0 clears the title, so a recycled holder does not keep an earlier banner's
            // title.
            bannerTopicNameTextView.setText("");
        } else {
            bannerTopicNameTextView.setText(banner.getTitle());
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads tagListener when clicked, so it uses the listener from the latest bind,
                // and sends the banner id as a String.
                tagListener.onTagClick(banner.getId() + "");
            }
        });


    }
}
