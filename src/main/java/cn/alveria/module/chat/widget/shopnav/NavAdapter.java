/*
 * Feeds a list of navigation entries into RecyclerView rows built by NavItemHolder, passing the
 * click listener and image loader to each bind. An unread count is stored on the adapter and
 * applied only to the row at position 1, and setUnreadCount rebinds just that row. Each bind also
 * schedules the holder's entrance animation for the first frame in which the row is drawn.
 */
package cn.alveria.module.chat.widget.shopnav;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.alveria.util.imageloader.ImageLoader;

import java.util.Collections;
import java.util.List;

class NavAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list so getItemCount returns 0 before setItems is called.
     */
    private List<ShopNavItem> items = Collections.emptyList();
    private ItemClickListener clickListener;
    private ImageLoader imageLoader;
    private int unreadCount;

    public NavAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Does not notify the RecyclerView; the caller must call notifyDataSetChanged afterwards, as
     * ShopCustomNavView.bind does.
     */
    public void setItems(List<ShopNavItem> items, ItemClickListener listener) {
        this.items = items;
        this.clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return NavItemHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        NavItemHolder navHolder = (NavItemHolder) holder;
        navHolder.bind(items.get(position), clickListener, imageLoader);
        // Only the row at position 1 receives the unread count; other rows never call updateDot.
        if(position==1){
            navHolder.updateDot(unreadCount);
        }
        holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself before animating so it fires once per bind, and the
                // position is read at draw time to set the stagger delay.
                holder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                ((NavItemHolder) holder).playEntranceAnimation(holder.getAdapterPosition());
                return true;
            }
        });
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        // Rebinds only position 1, which reapplies the dot through onBindViewHolder.
        notifyItemChanged(1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
