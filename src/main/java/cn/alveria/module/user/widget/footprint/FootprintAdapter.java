/*
 * Feeds one vlayout DelegateAdapter section with footprint items, turning each item's runtime
 * class into a view type code and each code into one of four holder classes. getItemViewType and
 * onCreateViewHolder use the same codes, so onBindViewHolder can cast each item to the type its
 * holder expects. All holders share the listener, the long-press flag and the image loader. The
 * loader is captured when a holder is created, while the listener and flag are read again on every
 * bind.
 */
package cn.alveria.module.user.widget.footprint;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

import cn.alveria.module.post.actions.FootprintActions;
import cn.alveria.module.user.footprint.ActivityAppFootprintItem;
import cn.alveria.module.user.footprint.FootprintItem;
import cn.alveria.module.user.footprint.PostFootprintItem;
import cn.alveria.module.user.footprint.TypedFootprintItem;
import cn.alveria.util.imageloader.ImageLoader;

public class FootprintAdapter extends com.alibaba.android.vlayout.DelegateAdapter.Adapter {

    /**
     * Starts empty so counts work before setItems is called; setItems stores the caller's list
     * itself, and later edits to it are shown only after a notify.
     */
    private List<FootprintItem> items = new ArrayList<>();

    private FootprintActions actionListener;
    private boolean allowLongPress;
    private ImageLoader imageLoader;
    private int spanCount;

    public FootprintAdapter(FootprintActions actionListener) {
        this.actionListener = actionListener;
    }

    public void setAllowLongPress(boolean allowLongPress) {
        this.allowLongPress = allowLongPress;
    }

    /**
     * Read only in onCreateLayoutHelper, so a later call does not change a helper that already
     * exists; if never set it stays 0.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * Holders keep the loader passed to them at creation, so set this before the first rows are
     * created; a later call reaches only holders created afterwards.
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Must not be null, since getItemCount and getItemViewType read it directly.
     */
    public void setItems(List<FootprintItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper gridLayoutHelper = new LinearLayoutHelper();
        gridLayoutHelper.setItemCount(spanCount);
        return gridLayoutHelper;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int getFootprintCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof PostFootprintItem) {
            return 2;
        } else if (items.get(position) instanceof ActivityAppFootprintItem) {
            return 3;
        } else if (items.get(position) instanceof TypedFootprintItem) {
            return 4;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return FootprintPostHolder.create(parent, imageLoader);
        } else if (viewType == 3) {
            return FootprintAppHolder.create(parent, imageLoader);
        } else if (viewType == 4) {
            return FootprintFirstDayHolder.create(parent, imageLoader);
        }

        // Code 1, and any code not listed above, gets the check-in row.
        return FootprintCheckinHolder.create(parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class; each cast holds because the holder was created from
        // the view type of the same item class, and only the check-in holder takes a plain
        // FootprintItem.
        if (holder instanceof FootprintCheckinHolder) {
            ((FootprintCheckinHolder) holder).bind(items.get(position), position, actionListener, allowLongPress);
        } else if (holder instanceof FootprintPostHolder) {
            ((FootprintPostHolder) holder).bind(((PostFootprintItem) items.get(position)), position, actionListener);
        } else if (holder instanceof FootprintAppHolder) {
            ((FootprintAppHolder) holder).bind(((ActivityAppFootprintItem) items.get(position)), position, actionListener, allowLongPress);
        } else if (holder instanceof FootprintFirstDayHolder) {
            ((FootprintFirstDayHolder) holder).bind(((TypedFootprintItem) items.get(position)), position);
        }
    }
}
