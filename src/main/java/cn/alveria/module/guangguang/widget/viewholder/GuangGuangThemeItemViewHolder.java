/*
 * Shows one topic tile with its image, its name and a coupon badge, and opens the theme screen for
 * that topic when tapped. The factory inflates the tile, the constructor binds the views and keeps
 * the image loader, and bindData fills them from a Topic.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.guangguang.model.Topic;
import cn.alveria.util.imageloader.ImageLoader;

public class GuangGuangThemeItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.nameView)
    TextView nameView;
    @BindView(R.id.couponView)
    View couponView;
    ImageLoader imageLoader;

    public static GuangGuangThemeItemViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        return new GuangGuangThemeItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.guangguang_theme_item, parent, false), imageLoader);
    }

    public GuangGuangThemeItemViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        ButterKnife.bind(this, itemView);
    }

    /**
     * A null topic leaves the recycled tile as it was, including the click listener set for the
     * previous topic.
     */
    public void bindData(final Activity activity, final Topic topic) {
        if (topic == null) return;
        imageLoader.loadImage(topic.getImage(), imageView);
        nameView.setText(topic.getName());
        // INVISIBLE keeps the badge's space, so names line up whether or not a coupon exists.
        couponView.setVisibility(topic.hasCoupon() ? View.VISIBLE : View.INVISIBLE);
        // The listener captures this topic and the activity passed in, and rebinding replaces it,
        // so a tap always opens the most recently bound topic's id.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.getInstance()
                        .build("/guangTheme")
                        .putExtra("THEME_ID", topic.getId())
                        .navigate(activity);
            }
        });
    }
}
