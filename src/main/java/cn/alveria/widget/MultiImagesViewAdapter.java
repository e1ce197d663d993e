/*
 * Supplies MultiImagesView with one thumbnail cell per path string. The activity is reached only
 * through the inherited weak reference, so loading and tap handling are skipped once it is gone. A
 * tap opens PhotoExplorerActivity with the full list and the tapped index. setData only swaps the
 * list, so the caller must notify afterwards.
 */
package cn.alveria.widget;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.activity.PhotoExplorerActivity;
import cn.alveria.util.DfaceImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiImagesViewAdapter extends WeakActivityRecyclerViewAdapter {

    /**
     * An empty default keeps getItemCount at 0 before any setData call.
     */
    private List<String> data = Collections.emptyList();

    public MultiImagesViewAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Does not notify; MultiImagesView.setData calls notifyDataSetChanged right after this.
     */
    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ImageItemViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ImageItemViewHolder) {
            String itemData = data.get(position);
            ((ImageItemViewHolder) holder).update(activityWeakReference.get(), itemData);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity context = activityWeakReference.get();
                    if (context != null) {
                        // Copies the list into a new ArrayList for the intent and passes the
                        // position captured at bind time. If the activity has been collected, the
                        // tap does nothing.
                        Intent intent = PhotoExplorerActivity.getPhotoExplorerIntent(context.getApplicationContext(), new ArrayList<String>(data), position);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 缩略图item ViewHolder
     */
    static class ImageItemViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.imageView)
        ImageView imageView;

        public static ImageItemViewHolder create(ViewGroup parent) {
            return new ImageItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_images_view_item, parent, false));
        }

        public ImageItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Loads the path with "-thumb" appended, and skips the load when the activity reference
         * has been cleared.
         */
        public void update(Activity activity, String data) {
            if (activity != null) {
                DfaceImageLoader.loadPhotoWallImage(activity, data + "-thumb", imageView);
            }
        }
    }
}
