/*
 * Turns a list of avatar strings into round avatar images, one item per string. setData swaps the
 * list. onBindViewHolder passes each string together with the weakly held activity to its holder,
 * and the holder loads the image through DfaceImageLoader.
 */
package cn.alveria.widget;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.util.DfaceImageLoader;

import java.util.Collections;
import java.util.List;

public class HorizontalUserAvatarsViewAdapter extends WeakActivityRecyclerViewAdapter {

    private List<String> data = Collections.emptyList();

    public HorizontalUserAvatarsViewAdapter(Activity activity) {
        super(activity);
    }

    public void setData(List<String> data) {
        // A null list is stored as an empty one, so getItemCount and get never run on null; the
        // caller still has to notify the view.
        if (data == null) {
            this.data = Collections.emptyList();
        } else {
            this.data = data;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ImageItemViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ImageItemViewHolder instances are filled; any other holder is left unchanged.
        if (holder instanceof ImageItemViewHolder) {
            String itemData = data.get(position);
            ((ImageItemViewHolder) holder).update(activityWeakReference.get(), itemData);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ImageItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imageView)
        ImageView imageView;

        public ImageItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public static ImageItemViewHolder create(ViewGroup parent) {
            return new ImageItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_user_avatar_item, parent, false));
        }

        public void update(Activity activity, String data) {
            // When the activity has been released the load is skipped, and the ImageView keeps
            // whatever image it showed for its previous item.
            if (activity != null) {
                DfaceImageLoader.loadRoundAvatar(activity, data, imageView);
            }
        }
    }
}
