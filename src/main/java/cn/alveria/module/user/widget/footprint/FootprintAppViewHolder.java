/*
 * Row holder for an app footprint, showing the game icon, shop name and formatted time. Long
 * presses and shop taps go to a FootprintItemListener. The constructor is private, so instances
 * come only from create, which inflates footprint_app_item.
 */
package cn.alveria.module.user.widget.footprint;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.module.user.model.AppFootprintItem;
import cn.alveria.util.DateFormatter;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.common.RatioImageView;

public class FootprintAppViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.topLine)
    View topLine;

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.gameIcon)
    RatioImageView gameIcon;

    @BindView(R.id.shopName)
    TextView shopName;

    @BindView(R.id.shopLayout)
    View shopLayout;

    private ImageLoader imageLoader;

    public static FootprintAppViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        // The row uses the parent for its layout parameters but is not attached, because the
        // RecyclerView attaches it itself.
        return new FootprintAppViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.footprint_app_item, parent, false), imageLoader);
    }

    private FootprintAppViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        ButterKnife.bind(this, itemView);
    }

    public void bind(AppFootprintItem item, int position, FootprintItemListener listener) {
        // Listeners are replaced on every bind, so each one reports the position and item of the
        // latest bind, not those of a recycled row.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(position, item);
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
        shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShopClick(position, item);
            }
        });

        // The connector line above a row is hidden only at position 0 and shown for every later
        // row.
        topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        imageLoader.loadImage(item.getGameIcon(), gameIcon);

        shopName.setText(item.getShopName());

        String timeText = DateFormatter.format(item.getTime());
        time.setText(timeText);
    }
}
