/*
 * Shows one topic category as a list row and makes the whole row open that topic. create inflates
 * the row, the constructor binds the views and keeps the image loader and activity, and bindData
 * fills name, picture and introduction. Every later navigation from this holder uses the activity
 * given at construction.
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
import cn.alveria.module.guangguang.model.Category;
import cn.alveria.util.imageloader.ImageLoader;

public class GuangGuangTopicTitleViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.topicNameView)
    TextView topicNameView;
    @BindView(R.id.introduceView)
    TextView introduceView;
    @BindView(R.id.topicImageView)
    ImageView topicImageView;


    ImageLoader imageLoader;
    Activity activity;

    /**
     * The row is inflated with parent's layout params but not attached, because RecyclerView
     * attaches item views itself.
     */
    public static GuangGuangTopicTitleViewHolder create(Activity activity, ViewGroup parent,ImageLoader imageLoader) {
        return new GuangGuangTopicTitleViewHolder(activity,LayoutInflater.from(parent.getContext())
                .inflate(R.layout.guangguang_tabview_item, parent, false),imageLoader);
    }

    public GuangGuangTopicTitleViewHolder(Activity activity,View itemView,ImageLoader imageLoader) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.imageLoader = imageLoader;
        this.activity=activity;
    }

    /**
     * A null category returns at once, so the views and the row's click listener keep whatever the
     * previous bind on this recycled holder set.
     */
    public void bindData(Category category){
        if (category != null) {
            topicNameView.setText(category.getName());

            //加载图片
            imageLoader.loadImage(category.getImageUrl(),topicImageView,true);
            introduceView.setText(category.getIntroduction());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id becomes a string by concatenation (id 42 gives "42") and is sent as
                    // the TOPIC_ID extra of the "/topic" route.
                    Router.getInstance().build("/topic").withString("TOPIC_ID", category.getId() + "").navigate(activity);
                }
            });
        }
    }

}
