/*
 * Feeds a ViewPager one page per AvatarItem. instantiateItem builds a view holder, loads the
 * avatar through the shared ImageLoader and adds the view to the container. It returns that same
 * view as the page key, which isViewFromObject matches by identity. A tap on a page reports its
 * position to whatever callback is set when the tap happens.
 */
package cn.alveria.module.user.widget.userhomepage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.alveria.util.imageloader.ImageLoader;

/**
 * Pages of UserAvatarPagerView: one UserAvatarViewHolder per avatar; a click on a page goes to the
 * callback with its position.
 */
public class UserAvatarPagerAdapter extends PagerAdapter {
    private final ImageLoader imageLoader;
    private List<AvatarItem> items = new ArrayList<>();
    private UserAvatarPagerView.OnAvatarClickListener callback;

    public UserAvatarPagerAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setData(List<AvatarItem> items) {
        // The list is kept as given, and a null list gives an empty pager. The shown pages change
        // only after notifyDataSetChanged, which rebuilds them all because getItemPosition returns
        // POSITION_NONE.
        this.items = items == null ? new ArrayList<AvatarItem>() : items;
    }

    public void setCallback(UserAvatarPagerView.OnAvatarClickListener callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        UserAvatarViewHolder holder = UserAvatarViewHolder.create(container);
        // items.get(position) relies on the pager asking only for positions below getCount.
        holder.loadAvatar(items.get(position), imageLoader);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so a callback set after the page was built
                // still gets the click.
                if (callback != null) {
                    callback.onAvatarClick(position, v);
                }
            }
        });
        container.addView(holder.itemView);
        return holder.itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after setData replaces the list.
        return POSITION_NONE;
    }
}
