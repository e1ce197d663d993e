/*
 * Shows one theme tile with its image, name and coupon badge, and opens the theme route for that
 * theme when tapped. The factory inflates the tile against its parent, the constructor caches the
 * three views, and bind fills them and sets the click handler. That handler captures the activity
 * given to bind and uses it to start the route.
 */
package cn.alveria.module.guangguang.widget.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.module.guangguang.items.ThemeItem;
import cn.alveria.util.imageloader.ImageLoader;

public class ThemeItemViewHolder extends RecyclerView.ViewHolder {

    ImageView imageView;
    TextView nameView;
    View couponView;

    ImageLoader imageLoader;

    public static ThemeItemViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.guangguang_theme_item, parent, false);
        return new ThemeItemViewHolder(view, imageLoader);
    }

    public ThemeItemViewHolder(View view, ImageLoader imageLoader) {
        super(view);
        this.imageLoader = imageLoader;

        imageView = (ImageView) view.findViewById(AppResources.IdRes.imageView);
        nameView = (TextView) view.findViewById(AppResources.IdRes.nameView);
        couponView = view.findViewById(AppResources.IdRes.couponView);
    }

    /**
     * A null item returns before any view is touched, so a recycled tile keeps its earlier content
     * and click handler.
     */
    public void bind(final Activity activity, final ThemeItem item) {
        if (item == null) {
            return;
        }
        imageLoader.displayDefaultNoCrop(item.getImage(), imageView);
        nameView.setText(item.getName());
        // INVISIBLE rather than GONE keeps the tile's layout the same whether or not a coupon
        // badge shows.
        couponView.setVisibility(item.hasCoupon() ? View.VISIBLE : View.INVISIBLE);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler captures item and activity from this bind, so each rebind sends the
                // latest theme's sid.
                Router.getInstance().createRequest("/guangTheme")
                        .putExtra("THEME_ID", item.getSid())
                        .start(activity);
            }
        });
    }
}
