/*
 * Shows one app-activity footprint row: an icon loaded through the shared image loader, the shop
 * name and a time relative to now. create inflates the row and caches its child views once. bind
 * runs on every recycle and installs new listeners that capture the current item, so a tap never
 * acts on an item the row showed before.
 */
package cn.alveria.module.user.widget.footprint;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.module.post.actions.FootprintActions;
import cn.alveria.module.user.footprint.ActivityAppFootprintItem;
import cn.alveria.util.DateUtils2;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.common.RatioImageView;

public class FootprintAppHolder extends RecyclerView.ViewHolder {
    private ImageLoader imageLoader;

    View topLineView;
    TextView timeView;
    RatioImageView gameIconView;
    TextView shopNameView;
    View shopLayout;

    private FootprintAppHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;

        topLineView = itemView.findViewById(AppResources.IdRes.topLine);
        timeView = (TextView) itemView.findViewById(AppResources.IdRes.time);
        gameIconView = (RatioImageView) itemView.findViewById(AppResources.IdRes.gameIcon);
        shopNameView = (TextView) itemView.findViewById(AppResources.IdRes.shopName);
        shopLayout = itemView.findViewById(AppResources.IdRes.shopLayout);
    }

    public static FootprintAppHolder create(ViewGroup parent, ImageLoader imageLoader) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.footprint_app_item, parent, false);
        return new FootprintAppHolder(view, imageLoader);
    }

    public void bind(final ActivityAppFootprintItem item, int position, final FootprintActions actions, final boolean allowLongPress) {
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (allowLongPress) {
                    actions.confirmDeleteFootprint(item);
                }
                // Returning true consumes the long press even when deletion is off, so nothing
                // else handles it.
                return true;
            }
        });

        shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actions.openShop(item);
            }
        });

        // Only position 0 hides the topLine view; every other position shows it again, which also
        // resets a row recycled from position 0.
        topLineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        imageLoader.display(item.getIcon(), gameIconView);
        shopNameView.setText(item.getShopName());
        // The text is computed at bind time and stays as it is until the row is bound again.
        String timeDesc = DateUtils2.formatRelativeDateNow(item.getTrackTime());
        this.timeView.setText(timeDesc);
    }
}
